/*
 * Shows the dialog through com.hr.lib's own PermissionDialogUtil and translates its callback: a
 * refusal becomes onCancel, and a return from the settings becomes onRetry.
 */
package com.company.common.utils.permission;

import android.app.Activity;

/**
 * The permission dialog of com.hr.lib.utils.permission.PermissionDialogUtil, answered through
 * this package's callback (onCancel / onRetry).
 */
public class PermissionDialogUtil {

    public static void showPermissionDialog(Activity activity, String message, final PermissonDialogCallback callback) {
        com.hr.lib.utils.permission.PermissionDialogUtil.showPermissionDialog(activity, message,
                new com.hr.lib.utils.permission.PermissonDialogCallback() {
                    @Override
                    public void onRefused() {
                        // The callback is called without a null check, so one must be given.
                        callback.onCancel();
                    }

                    @Override
                    public void onSettingsReturned() {
                        callback.onRetry();
                    }
                });
    }
}
