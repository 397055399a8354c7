// Stand-in for ShareSDK (cn.sharesdk, MobTech; sharing needs the QQ/WeChat/Weibo apps and a server): the platform's name.
package cn.sharesdk.tencent.qq;

public final class QQ {
    public static final String NAME = "QQ";

    private QQ() {
    }
}
