/*
 * Plain data holder for one live room listing: host, title, cover, play and push URLs, tags,
 * counters, status, linked goods id and a selection flag.
 */
package com.mall.liveshop.ui.live.bean;

public class LiveShopInfoBean{
    public int userId;
    public String nikeName;
    public String avatar;
    public String title;
    public String coverUrl;
    public String playUrl;
    public String pushUrl;
    public String location;
    public String tags;
    public int type;
    public int watchNumber;
    public int likeNumber;
    public int status;
    public int goodsId;
    public boolean isSelected;
}
