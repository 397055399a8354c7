/*
 * Creates the single GlideLoader on the first request, so every caller shares one set of default
 * images.
 */
package com.company.common.utils.loader;

/**
 * Gives the one image loader of the app; init it once (Application) with the default images.
 * <pre>
 * LoaderFactory.getLoader().init(context, new Options(loadingRes, errorRes));
 * LoaderFactory.getLoader().loadNet(imageView, url);
 * banner.setImageLoader(LoaderFactory.getLoader());
 * </pre>
 */
public class LoaderFactory {

    private static volatile GlideLoader loader;

    public static GlideLoader getLoader() {
        // The outer check skips the lock once the loader exists; the inner one stops a second
        // instance when two threads pass the outer check together, and volatile lets them see the
        // loader fully built.
        if (loader == null) {
            synchronized (LoaderFactory.class) {
                if (loader == null) {
                    loader = new GlideLoader();
                }
            }
        }
        return loader;
    }
}
