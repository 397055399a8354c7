/*
 * Forwards every toast to the base library's short toast; the resource variants resolve the string
 * first, and success toasts look the same as info toasts.
 */
package com.hr.yjretail.orderlib.utils;

import android.content.Context;

/**
 * Toasts of the order library, on top of the base short toast.
 */
public class ToastUtils {

    public static void showInfoToast(Context context, String message) {
        com.hr.lib.utils.ToastUtils.showShort(context, message);
    }

    public static void showInfoToastResource(Context context, int resId) {
        showInfoToast(context, context.getString(resId));
    }

    public static void showSuccessToastResource(Context context, int resId) {
        com.hr.lib.utils.ToastUtils.showShort(context, context.getString(resId));
    }
}
