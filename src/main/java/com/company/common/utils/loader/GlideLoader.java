/*
 * Keeps one Options object and turns it into Glide RequestOptions on each load, so loadNet and
 * loadResource both use whatever images are set at call time. As the banner library's ImageLoader,
 * it maps each banner path to one of the two.
 */
package com.company.common.utils.loader;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * The app's image loader, on Glide: network pictures and drawable resources into ImageViews,
 * with the loading/error images given to init. It is also the banners' page loader.
 */
public class GlideLoader extends ImageLoader {

    /**
     * Both ids are 0 until init, which means no loading or error image.
     */
    private Options options = new Options(0, 0);

    /**
     * Sets the default loading and error images for every later load.
     */
    public void init(Context context, Options options) {
        // The object is kept, not copied, and its fields are read at every load, so later changes
        // to them show in later loads.
        this.options = options;
    }

    /**
     * Loads the picture at url (loading image meanwhile, error image on failure or empty url).
     */
    public void loadNet(ImageView target, String url) {
        Glide.with(target.getContext())
                .load(url)
                .apply(requestOptions())
                .into(target);
    }

    /**
     * Shows the drawable resource.
     */
    public void loadResource(ImageView target, @DrawableRes int resId) {
        Glide.with(target.getContext())
                .load(resId)
                .apply(requestOptions())
                .into(target);
    }

    /**
     * Banner page: path is a URL (String) or a drawable resource id (Integer).
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            loadResource(imageView, (Integer) path);
        } else {
            // Integer paths are resource ids; anything else goes through toString as a URL, and
            // null is passed on as null.
            loadNet(imageView, path == null ? null : path.toString());
        }
    }

    private RequestOptions requestOptions() {
        RequestOptions requestOptions = new RequestOptions();
        // A zero id adds nothing; each call's returned options are kept so both settings end up in
        // one object.
        if (options.loadingResId != 0) {
            requestOptions = requestOptions.placeholder(options.loadingResId);
        }
        if (options.loadErrorResId != 0) {
            requestOptions = requestOptions.error(options.loadErrorResId);
        }
        return requestOptions;
    }
}
