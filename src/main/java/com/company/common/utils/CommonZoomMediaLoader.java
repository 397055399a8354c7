/*
 * Image loader for the preview library, backed by Glide. Still images load as bitmaps and GIFs as
 * GifDrawables into the given ImageView, with each load tied to the fragment's lifecycle. Each
 * load reports only success or failure to the library's MySimpleTarget, passing on no drawable or
 * error. onStop and clearMemory let the library pause that fragment's requests and free Glide's
 * memory cache.
 */
package com.company.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

public class CommonZoomMediaLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(@NonNull Fragment fragment, @NonNull String url, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        Glide.with(fragment)
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {

                        simpleTarget.onLoadFailed(null);
                        // Returning false lets Glide continue its normal failure handling on the
                        // ImageView, such as showing an error placeholder if one is set.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {

                        simpleTarget.onResourceReady();
                        // Returning false lets Glide still set the bitmap on the ImageView; the
                        // callback only signals that loading finished.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void displayGifImage(@NonNull Fragment fragment, @NonNull String url, ImageView imageView, @NonNull final MySimpleTarget simpleTarget) {
        Glide.with(fragment)
                .asGif()
                .load(url)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate())
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<GifDrawable> target, boolean b) {

                        simpleTarget.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable gifDrawable, Object o, Target<GifDrawable> target, DataSource dataSource, boolean b) {

                        simpleTarget.onResourceReady();
                        return false;
                    }
                })

                .into(imageView);
    }


    @Override
    public void onStop(@NonNull Fragment fragment) {
        Glide.with(fragment).onStop();
    }

    @Override
    public void clearMemory(@NonNull Context context) {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(context).clearMemory();
    }
}
