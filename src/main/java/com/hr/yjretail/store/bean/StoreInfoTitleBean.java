/*
 * A form field title with a flag that marks it required.
 */
package com.hr.yjretail.store.bean;

public class StoreInfoTitleBean {
    public String title;
    public boolean required;//是否必填，默认false

    public StoreInfoTitleBean(String title, boolean required) {
        this.required = required;
        this.title = title;
    }
}
