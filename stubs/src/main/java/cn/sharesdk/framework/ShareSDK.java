// Stand-in for ShareSDK (cn.sharesdk, MobTech; sharing needs the QQ/WeChat/Weibo apps and a server): hands out the Platform of a name, none of which has its app installed here.
package cn.sharesdk.framework;

public class ShareSDK {

    /**
     * Any name gives a new Platform here; ShareSDK returns null for unknown names.
     */
    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
