// Stand-in for ShareSDK (cn.sharesdk, MobTech; sharing needs the QQ/WeChat/Weibo apps and a server): the platform's name.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
