/*
 * One process-wide manager holds the url, save path and client set by chained setters. start
 * passes the manager to the client, which reads url and path back through the package-private
 * getters. install later opens the file at the same save path. Because the instance is shared,
 * settings from an earlier update persist until overwritten.
 */
package com.hr.lib.utils.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.hr.lib.HRApp;

import java.io.File;

/**
 * The app-update download: where from, where to, with which client; then the installer.
 * <pre>
 * AppUpdateManager.getInstance().setUrl(url).setSavePath(path).setClient(new FileDownLoadClient())
 *         .start(action);   // action.onComplete(manager) -> manager.install()
 * </pre>
 */
public class AppUpdateManager {

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * volatile is what makes the double-checked lazy creation in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile AppUpdateManager instance;

    private String url;
    private String savePath;
    private FileDownLoadClient client;

    private AppUpdateManager() {
    }

    public static AppUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AppUpdateManager.class) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }
        return instance;
    }

    public AppUpdateManager setUrl(String url) {
        this.url = url;
        return this;
    }

    public AppUpdateManager setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public AppUpdateManager setClient(FileDownLoadClient client) {
        this.client = client;
        return this;
    }

    String getUrl() {
        return url;
    }

    String getSavePath() {
        return savePath;
    }

    /**
     * Starts downloading url to the save path; progress, completion and failure go to action.
     */
    public void start(AppDownloadAction action) {
        // setClient must have been called first; with no client this throws NullPointerException.
        client.download(this, action);
    }

    /**
     * Opens the downloaded apk in the package installer (ACTION_VIEW, new task). From Android N
     * on the file is handed over through the app's FileProvider (authority
     * &lt;package&gt;.fileprovider).
     */
    public void install() {
        // The application context is not an Activity, which is why FLAG_ACTIVITY_NEW_TASK is
        // needed before startActivity.
        Context context = HRApp.instance;
        File apk = new File(savePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);
        context.startActivity(intent);
    }
}
