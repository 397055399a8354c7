/*
 * Describes one share target, made of a display name, a drawable resource id and a Type. The Type
 * enum gives each target (WeChat friend, WeChat moments, QQ, QZone, Weibo) its own lowercase
 * string value.
 */
package com.hr.yjretail.orderlib.bean;

import android.support.annotation.DrawableRes;

public class ShareItem {
    public String name;
    /**
     * Must be a drawable resource id, as the annotation requires.
     */
    @DrawableRes
    public int resid;
    public Type type;

    public ShareItem(String name, int resid, Type type) {
        this.name = name;
        this.resid = resid;
        this.type = type;
    }

    public enum Type {
        WeiXin("weixin"),
        WxZone("wxzone"),
        QQ("qq"),
        QZone("qzone"),
        SinaWeibo("weibo");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    };
}
