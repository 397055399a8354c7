// Replacement for the image preview library (com.ycjiang:ImagePreview), not served in a usable form: the app's image loader the preview screen uses.
package com.previewlibrary.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

public interface IZoomMediaLoader {

    void displayImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull MySimpleTarget simpleTarget);

    void displayGifImage(@NonNull Fragment context, @NonNull String path, ImageView imageView, @NonNull MySimpleTarget simpleTarget);

    /** The page's fragment stopped. */
    void onStop(@NonNull Fragment context);

    /** The preview screen closed. */
    void clearMemory(@NonNull Context c);
}
