/*
 * Data for one pager banner page; title and url drive tap navigation.
 */
package com.mall.liveshop.controls.banner.pager;

public class BannerItemBean {
    int id;
    int sortOrder;
    public String title;
    public String imageUrl;
    String picUrl;
    public String url;

}
