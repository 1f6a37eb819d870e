/*
 * Plain data holder for one placed order: buyer, delivery details, price parts, status, serial and
 * times.
 */
package com.mall.liveshop.ui.live.bean;

public class OrderItemInfoBean {

    public int userId;

    public String consignee;

    public String address;

    public String mobile;

    public double goodsPrice;

    public double freightPrice;

    public double orderPrice;

    public int orderStatus;

    public String payTime;

    public String orderSN;

    public String createTime;
}
