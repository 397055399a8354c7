// Stand-in for ShareSDK (cn.sharesdk, MobTech; sharing needs the QQ/WeChat/Weibo apps and a server): the platform's name.
package cn.sharesdk.wechat.friends;

public final class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
