// Replacement for AndroidUtilCode 1.2x (com.blankj:utilcode), not served in a usable form: shows short toasts on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void showShort(final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
        }
    }

    private static void show(CharSequence text) {
        if (sToast != null) sToast.cancel();
        sToast = Toast.makeText(Utils.getApp(), text == null ? "null" : text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
