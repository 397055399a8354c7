/*
 * Payment methods with their two-digit codes, read through getValue.
 */
package com.hr.yjretail.orderlib.bean;

public enum PayType {
    WeiXin("01"), AliPay("02"), Bank("03"), Score("04");
    private final String value;

    public String getValue() {
        return value;
    }
    PayType(String value) {
        this.value=value;
    }
}
