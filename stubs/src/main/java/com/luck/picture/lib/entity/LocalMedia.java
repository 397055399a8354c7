// Replacement for PictureSelector 2 (com.github.LuckSiege.PictureSelector:PictureSelector), not served in a usable form: one picked media item.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;

    /** {@code path}: a file path for file:// picks, else the content uri as a string. */
    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
