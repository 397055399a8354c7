// Stand-in for ShareSDK (cn.sharesdk, MobTech; sharing needs the QQ/WeChat/Weibo apps and a server): no client is ever installed here, and share() only keeps the last params.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * One share target. {@link #isClientValid()} is always false (the apps are not installed on the
 * host); {@link #share(ShareParams)} sends nothing and only keeps the params, which a test reads
 * back with the stand-in's own {@link #getLastShareParams()}.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private ShareParams lastShareParams;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isClientValid() {
        return false;
    }

    public void share(ShareParams params) {
        lastShareParams = params;
    }

    /** Stand-in only: the params of the last share() call, or null. */
    public ShareParams getLastShareParams() {
        return lastShareParams;
    }

    public static class ShareParams {
        private final Map<String, Object> values = new HashMap<>();

        public ShareParams() {
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public String getTitle() {
            return (String) values.get("title");
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public String getText() {
            return (String) values.get("text");
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public String getImageUrl() {
            return (String) values.get("imageUrl");
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public String getUrl() {
            return (String) values.get("url");
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public String getTitleUrl() {
            return (String) values.get("titleUrl");
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public int getShareType() {
            Object type = values.get("shareType");
            return type == null ? 0 : (Integer) type;
        }
    }
}
