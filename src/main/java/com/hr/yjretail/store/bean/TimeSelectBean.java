/*
 * A time string paired with its selection state.
 */
package com.hr.yjretail.store.bean;

public class TimeSelectBean {
    public String time;//时间
    public boolean selected;//是否被选

    public TimeSelectBean(String time, boolean selected) {
        this.time = time;
        this.selected = selected;
    }
}
