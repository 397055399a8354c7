// Replacement for Banner 1.4 (com.youth.banner:banner), not served in a usable form: told which image was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** @param position index into the image list */
    void OnBannerClick(int position);
}
