// Replacement for the image preview library (com.ycjiang:ImagePreview), not served in a usable form: told when a preview image has loaded or failed.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {

    void onResourceReady();

    /** @param errorDrawable shown in place of the image, or null for none */
    void onLoadFailed(Drawable errorDrawable);
}
