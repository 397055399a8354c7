// Replacement for PictureSelector 2 (com.github.LuckSiege.PictureSelector:PictureSelector), not served in a usable form: selection constants.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
