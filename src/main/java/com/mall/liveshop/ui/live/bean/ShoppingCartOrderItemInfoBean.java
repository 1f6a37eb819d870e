/*
 * Plain data holder for one shopping cart row; ShopItemBuyPopWindow builds it from the "orderItem"
 * JSON and uses its id to submit an order.
 */
package com.mall.liveshop.ui.live.bean;

public class ShoppingCartOrderItemInfoBean {
    public int id;

    public int userId;

    public int goodsId;

    public int integral;

    public String goodsName;

    public String orderId;

    public double price;

    public int number;

    public int status;

    public String primaryPicUrl;

    public int isIntegralShop;

    public double totalMoney;

    public int isChecked;
}
