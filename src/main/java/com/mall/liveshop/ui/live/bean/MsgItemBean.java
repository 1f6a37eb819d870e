/*
 * Plain data holder for one chat or command message in a live room.
 */
package com.mall.liveshop.ui.live.bean;

public class MsgItemBean {
    public int cmd;
    public int userid;
    public int roomid;
    public String headimage;
    public String nickname;
    public String msg;
    public int userLevel;
}
