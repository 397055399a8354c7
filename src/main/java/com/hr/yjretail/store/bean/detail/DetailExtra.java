/*
 * Bundles the display settings for an order detail screen: title, whether to show a phone icon and
 * a card, button text, and three nested groups for the time bar, action prompt and header. Every
 * field is public and set once by the constructors, which take values as given and check nothing.
 * The outer class and each nested class implement Serializable, so a whole DetailExtra can be
 * serialized.
 */
package com.hr.yjretail.store.bean.detail;

import java.io.Serializable;

public class DetailExtra implements Serializable {

    /**
     * Two fixed header heights, 145 and 190; the Head constructor accepts any int, so nothing ties
     * headHeight to these values.
     */
    public static final int HEAD_HEIGHT_145 = 145;
    public static final int HEAD_HEIGHT_190 = 190;

    public String title; // 页面标题
    public boolean hasPhoneIcon; // 是否显示电话图标
    public boolean hasCardView; // 是否显示卡片
    public String buttonText; // 操作按钮文字
    public TimeBar timeBar; // 时间条
    public ActionButton actionButton; // 操作提示
    public Head head; // 详情头部

    public DetailExtra(String title, boolean hasPhoneIcon, boolean hasCardView, String buttonText, TimeBar timeBar, ActionButton actionButton, Head head) {
        this.title = title;
        this.hasPhoneIcon = hasPhoneIcon;
        this.hasCardView = hasCardView;
        this.buttonText = buttonText;
        this.timeBar = timeBar;
        this.actionButton = actionButton;
        this.head = head;
    }

    /**
     * Nested types must be Serializable themselves, because serializing DetailExtra also
     * serializes the TimeBar, ActionButton and Head it holds and would fail on a non-serializable
     * one.
     */
    public static class TimeBar implements Serializable {

        public boolean hasTimeBar;
        public String timeBarDes;

        public TimeBar(boolean hasTimeBar, String timeBarDes) {
            this.hasTimeBar = hasTimeBar;
            this.timeBarDes = timeBarDes;
        }
    }

    public static class Head implements Serializable {

        public int backgroud;
        public int headHeight;

        public Head(int backgroud, int headHeight) {
            this.backgroud = backgroud;
            this.headHeight = headHeight;
        }
    }

    public static class ActionButton implements Serializable {

        public String title;
        public String msg;

        public ActionButton(String title, String msg) {
            this.title = title;
            this.msg = msg;
        }
    }
}
