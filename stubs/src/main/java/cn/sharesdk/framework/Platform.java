// Stand-in for ShareSDK (cn.sharesdk, MobTech; sharing needs the QQ/WeChat/Weibo apps and a server): no client is ever installed here, and share() sends nothing.
package cn.sharesdk.framework;

/**
 * One share target. {@link #isClientValid()} is always false (the apps are not installed on the
 * host); {@link #share(ShareParams)} sends nothing.
 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    Platform() {
    }

    public boolean isClientValid() {
        return false;
    }

    public void share(ShareParams params) {
    }

    /** What the app fills in for a share; nothing here sends it on. */
    public static class ShareParams {

        public ShareParams() {
        }

        /**
         * Setters here drop their values; ShareSDK's ShareParams keeps each one for share() to
         * send.
         */
        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setUrl(String url) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setShareType(int shareType) {
        }
    }
}
