/*
 * Builds a two-button alert for a denied permission, and the optional callback reports which path
 * the user took. The settings button launches the app's details screen through RxActivityResult so
 * that the return from it can be observed. Both buttons dismiss the dialog first.
 */
package com.hr.lib.utils.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.hr.lib.R;

import io.reactivex.functions.Consumer;
import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

/**
 * After a permission was denied: a dialog that explains what to allow and offers the app's system
 * settings screen.
 */
public class PermissionDialogUtil {

    /**
     * Shows the dialog (not cancelable). "Cancel" calls onRefused; "settings" opens the app's
     * details screen in the system settings and calls onSettingsReturned when the user comes back.
     */
    public static void showPermissionDialog(final Activity activity, String message, final PermissonDialogCallback callback) {
        // Because the dialog is not cancelable, back presses and outside taps cannot close it.
        // Every exit goes through one of the two buttons and thus through a callback.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(R.string.permission_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onRefused();
                        }
                    }
                })
                .setPositiveButton(R.string.permission_dialog_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openAppSettings(activity, callback);
                    }
                })
                .show();
    }

    /**
     * CheckResult is suppressed because the Disposable returned by subscribe is not kept.
     */
    @SuppressLint("CheckResult")
    private static void openAppSettings(Activity activity, final PermissonDialogCallback callback) {
        // The package: Uri aims the details screen at this app rather than the settings root.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        RxActivityResult.on(activity)
                .startIntent(intent)
                .subscribe(new Consumer<Result<Activity>>() {
                    @Override
                    public void accept(Result<Activity> result) throws Exception {
                        // The result code and data are never read, so any return from the settings
                        // screen counts. The caller must check the permission again itself.
                        if (callback != null) {
                            callback.onSettingsReturned();
                        }
                    }
                });
    }
}
