// Replacement for the image preview library (com.ycjiang:ImagePreview), not served in a usable form: holds the app's IZoomMediaLoader.
package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

public class ZoomMediaLoader {

    private volatile IZoomMediaLoader loader;

    private ZoomMediaLoader() {
    }

    public static ZoomMediaLoader getInstance() {
        return Holder.INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    public IZoomMediaLoader getLoader() {
        return loader;
    }

    private static class Holder {
        private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    }
}
