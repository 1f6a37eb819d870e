/*
 * Plain data holder for one product offered in a live room: identity, pictures, price, stock,
 * specification and a buyer-chosen quantity.
 */
package com.mall.liveshop.ui.live.bean;

public class LiveShopProductInfoBean {
    public int id;
    public int userId;
    public int specificationId;

    public String primaryPicUrl;
    public String name;
    public String listPicUrl;
    public int unitPrice;
    public int sold;
    public int sortOrder;
    public String unit;
    public int integral;
    public String serialNumber;
    public int position;
    public String model;
    public String specificationValue;
    public int inventory;
    public int isSelected;

    /**
     * Starts at 0; ShopItemBuyPopWindow writes the parsed quantity field here before handing the
     * whole bean to addShoppingCart.
     */
    public int number=0;
}
