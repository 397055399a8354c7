/*
 * Row data for a developer or about list: a title-value pair, a switch with its text and state, or
 * just a flag saying whether a switch is present.
 */
package com.hr.yjretail.store.bean;

public class DevelopAboutBean {
    public String title;
    public String value;
    public boolean hasSwitch;
    public boolean switchOn;
    public String switchText;

    public DevelopAboutBean(String title, String value) {
        this.title = title;
        this.value = value;
    }

    /**
     * @param switchOn 是否开启
     */
    public DevelopAboutBean(boolean switchOn, String switchText) {
        this.switchOn = switchOn;
        this.switchText = switchText;
        this.hasSwitch = true;
    }

    /**
     * @param hasSwitch 是否带开关
     */
    public DevelopAboutBean(boolean hasSwitch) {
        this.hasSwitch = hasSwitch;
    }
}
