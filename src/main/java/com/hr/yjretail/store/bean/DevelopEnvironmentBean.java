package com.hr.yjretail.store.bean;

/**
 * One environment choice; selected marks the active one and is false unless set.
 */
public class DevelopEnvironmentBean {
    public String url;
    public boolean selected;

    /**
     * @param url 环境
     */
    public DevelopEnvironmentBean(String url) {
        this.url = url;
    }

    /**
     * @param url         环境
     * @param showCircle  是否选中
     */
    public DevelopEnvironmentBean(String url, boolean showCircle) {

        this.url = url;
        this.selected = showCircle;
    }
}
