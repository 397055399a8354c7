// Replacement for Luban 1.x (top.zibin:Luban), not served in a usable form: compresses images to JPEG in the cache dir on a worker thread, callbacks on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * {@code with(context).load(path).ignoreBy(kb).setCompressListener(l).launch()}: each path
 * (a file path or a content:// uri string) is decoded with power-of-two sampling until its
 * longer side is at most 1280 px, turned upright from its EXIF orientation, and written as a
 * JPEG under {@code cacheDir/luban_disk_cache}. A file of ignoreBy kB or less is handed back as
 * it is (a content uri is first copied to the cache dir). onStart comes first, then onSuccess
 * or onError once per path.
 */
public class Luban {
    private static final String CACHE_DIR = "luban_disk_cache";
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<String> paths;
    private final int ignoreKb;
    private final OnCompressListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Luban(Builder builder) {
        this.context = builder.context;
        this.paths = builder.paths;
        this.ignoreKb = builder.ignoreKb;
        this.listener = builder.listener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private void launch() {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        // A new thread for each launch, so separate launches compress side by side, unlike Luban,
        // which queues all of its work on AsyncTask's serial executor.
        new Thread("luban") {
            @Override
            public void run() {
                for (final String path : paths) {
                    try {
                        final File file = compress(path);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(file);
                                }
                            }
                        });
                    } catch (final Throwable e) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onError(e);
                                }
                            }
                        });
                    }
                }
            }
        }.start();
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private boolean isUri(String path) {
        return path.startsWith("content://") || path.startsWith("file://");
    }

    private InputStream open(String path) throws IOException {
        if (isUri(path)) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(path));
            if (in == null) {
                throw new IOException("cannot open " + path);
            }
            return in;
        }
        return new java.io.FileInputStream(path);
    }

    private long length(String path) throws IOException {
        if (!isUri(path)) {
            return new File(path).length();
        }
        long total = 0;
        InputStream in = open(path);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                total += n;
            }
        } finally {
            in.close();
        }
        return total;
    }

    private File newCacheFile(String suffix) throws IOException {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + suffix);
    }

    private File compress(String path) throws IOException {
        if (path == null || path.length() == 0) {
            throw new IOException("empty path");
        }
        if (length(path) <= ignoreKb * 1024L) {
            if (!isUri(path)) {
                return new File(path);
            }
            File copy = newCacheFile(".jpg");
            InputStream in = open(path);
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return copy;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = open(path);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        // The sample size doubles until the longer side is at most 1280 px, so a 4000 px side gets
        // 4 (4000, 2000, 1000). Luban picks its step from the aspect ratio instead, and leaves a
        // near-square image under 1664 px unsampled.
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = open(path);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        int degrees = isUri(path) ? 0 : rotationOf(path);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        File target = newCacheFile(".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }

    private static int rotationOf(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private int ignoreKb = 100;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreKb = kb;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            new Luban(this).launch();
        }
    }
}
