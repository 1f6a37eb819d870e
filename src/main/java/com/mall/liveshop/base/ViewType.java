/*
 * Only the TextView value makes getRightView show the right view.
 */
package com.mall.liveshop.base;

// 标题栏右侧控件类型
public enum ViewType {
    TextView
}
