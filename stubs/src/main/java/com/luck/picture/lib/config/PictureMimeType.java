// Replacement for PictureSelector 2 (com.github.LuckSiege.PictureSelector:PictureSelector), not served in a usable form: media type selectors.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
