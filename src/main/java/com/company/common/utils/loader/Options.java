/*
 * Plain holder read by GlideLoader at every load; the fields are public and may change after
 * construction, and 0 in either means no image.
 */
package com.company.common.utils.loader;

import android.support.annotation.DrawableRes;

/**
 * Images shown while a picture loads and when it fails.
 */
public class Options {

    @DrawableRes
    public int loadingResId;
    @DrawableRes
    public int loadErrorResId;

    public Options(@DrawableRes int loadingResId, @DrawableRes int loadErrorResId) {
        this.loadingResId = loadingResId;
        this.loadErrorResId = loadErrorResId;
    }
}
