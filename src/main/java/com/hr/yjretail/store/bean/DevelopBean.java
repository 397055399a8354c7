/*
 * Pairs an integer type code with a display label.
 */
package com.hr.yjretail.store.bean;

public class DevelopBean {
    public int type;
    public String label;

    public DevelopBean(int type, String label) {
        this.type = type;
        this.label = label;
    }
}
