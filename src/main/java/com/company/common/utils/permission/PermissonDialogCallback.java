package com.company.common.utils.permission;

/**
 * Answer to the permission dialog of {@link PermissionDialogUtil}.
 */
public interface PermissonDialogCallback {

    /**
     * The user declined to go to the settings.
     */
    void onCancel();

    /**
     * The user went to the app's settings screen and has come back: try again.
     */
    void onRetry();
}
