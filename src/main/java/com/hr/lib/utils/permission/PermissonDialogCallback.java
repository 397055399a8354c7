package com.hr.lib.utils.permission;

/**
 * Answer to the permission dialog of {@link PermissionDialogUtil}.
 */
public interface PermissonDialogCallback {

    /**
     * The user declined to go to the settings.
     */
    void onRefused();

    /**
     * The user went to the app's settings screen and has come back (the permissions may or may
     * not have been granted there).
     */
    void onSettingsReturned();
}
