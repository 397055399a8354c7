/*
 * The callback contract between FileDownLoadClient and the screen: progress ticks, then either
 * onError or onComplete, which hands back the manager for install.
 */
package com.hr.lib.utils.download;

/**
 * What the screen hears of an app-update download; called on the main thread.
 */
public interface AppDownloadAction {

    /**
     * @param percent 0..100; 0 while the total size is unknown
     */
    void onProgress(int soFarBytes, int totalBytes, int percent);

    /**
     * The file is complete at the manager's save path; {@link AppUpdateManager#install()} opens
     * it in the package installer.
     */
    void onComplete(AppUpdateManager clientHelper);

    void onError(Throwable t);
}
