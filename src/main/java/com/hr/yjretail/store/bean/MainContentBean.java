/*
 * Holds a typed title and a count that the constructor leaves at 0.
 */
package com.hr.yjretail.store.bean;

public class MainContentBean {
    public int type;
    public String title;
    public int count;

    public MainContentBean(int type, String title) {
        this.title = title;
        this.type = type;

    }
}
