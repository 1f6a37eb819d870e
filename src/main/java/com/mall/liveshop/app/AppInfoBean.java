package com.mall.liveshop.app;

public class AppInfoBean {
    // 版本号
    public String versionName;
    // status=0: 可下载可取消  status=1: 可下载不可取消
    public int status;
    // 新版本APP地址
    public String url;
    // 更新描述
    public String des;


}
