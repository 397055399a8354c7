/*
 * One row of the payment-method list: its code, label, icon, selection flag and the order number
 * text.
 */
package com.belreto.pharmacy.support.bean;

/**
 * 支付方式列表的一项
 */
public class OrderPayWayBean {
    /**
     * 支付方式：01 微信，02 支付宝
     */
    public String payMethod;
    public String orderNumStr;
    public String wayTitle;
    public int iconRes;
    public boolean isSelect;
}
