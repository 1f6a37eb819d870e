/*
 * Holds one photo entry for an album picker: absolute file path, selection state and an id.
 */
package com.mall.liveshop.controls.album.photo;

public class PhotoUpImageItem {
    public String imagePath = "";//图片绝对路径
    public boolean isSelected;//是否选中
    public String imageId;
}
