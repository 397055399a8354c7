// Replacement for AndroidUtilCode 1.2x (com.blankj:utilcode), not served in a usable form: runtime permission requests through a transparent helper activity, reported to a FullCallback.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * permission(..).callback(..).request(): when every permission is already granted, onGranted is
 * called at once; otherwise {@link PermissionActivity} (declared in the manifest, transparent)
 * asks for the missing ones and the result goes to onGranted (all granted) or onDenied.
 */
public final class PermissionUtils {

    private static PermissionUtils sInstance;

    private final Set<String> mPermissions;
    private FullCallback mFullCallback;
    private List<String> mPermissionsRequest;
    private List<String> mPermissionsGranted;
    private List<String> mPermissionsDenied;
    private List<String> mPermissionsDeniedForever;

    private PermissionUtils(String... permissions) {
        // Permissions are kept exactly as passed, only with duplicates dropped. The library works
        // differently: it expands permission-group names into their member permissions and drops
        // any permission the manifest does not declare.
        mPermissions = new LinkedHashSet<>(Arrays.asList(permissions));
        sInstance = this;
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public static boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public PermissionUtils callback(FullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    public void request() {
        mPermissionsGranted = new ArrayList<>();
        mPermissionsRequest = new ArrayList<>();
        mPermissionsDenied = new ArrayList<>();
        mPermissionsDeniedForever = new ArrayList<>();
        for (String permission : mPermissions) {
            if (isGranted(permission)) {
                mPermissionsGranted.add(permission);
            } else {
                mPermissionsRequest.add(permission);
            }
        }
        if (mPermissionsRequest.isEmpty()) {
            requestCallback();
        } else {
            sInstance = this;
            Intent intent = new Intent(Utils.getApp(), PermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(intent);
        }
    }

    private void onRequestPermissionsResult(Activity activity) {
        for (String permission : mPermissionsRequest) {
            if (isGranted(permission)) {
                mPermissionsGranted.add(permission);
            } else {
                mPermissionsDenied.add(permission);
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    mPermissionsDeniedForever.add(permission);
                }
            }
        }
        requestCallback();
    }

    private void requestCallback() {
        if (mFullCallback != null) {
            if (mPermissionsDenied.isEmpty()) {
                mFullCallback.onGranted(mPermissionsGranted);
            } else {
                mFullCallback.onDenied(mPermissionsDeniedForever, mPermissionsDenied);
            }
            mFullCallback = null;
        }
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /** Transparent activity that asks the system for the pending request's permissions and finishes. */
    public static class PermissionActivity extends Activity {

        private static final int REQUEST_CODE = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (sInstance == null || sInstance.mPermissionsRequest == null) {
                finish();
                return;
            }
            if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> request = sInstance.mPermissionsRequest;
                requestPermissions(request.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (sInstance != null && sInstance.mPermissionsRequest != null) {
                PermissionUtils pending = sInstance;
                sInstance = null;
                pending.onRequestPermissionsResult(this);
            }
            finish();
        }
    }
}
