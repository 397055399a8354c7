// Replacement for the image preview library (com.ycjiang:ImagePreview), not served in a usable form: one image to preview.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;
import android.support.annotation.Nullable;

public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    /** Where the thumbnail sits on screen, or null. */
    Rect getBounds();

    /** A video for this item, or null for a plain image. */
    @Nullable
    String getVideoUrl();
}
