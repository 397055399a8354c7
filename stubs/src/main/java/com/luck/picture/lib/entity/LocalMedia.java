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

    /** The system picker neither crops nor compresses, so there is no cut or compressed copy. */
    public boolean isCut() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCompressPath() {
        return null;
    }
}
