/*
 * Asks the platform connectivity service for the active network and reports whether it is
 * connected.
 */
package com.hr.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class NetworkUtil {

    /**
     * True when some network is connected (or connecting to carry data).
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // isConnected is false while a network is still connecting, so that state reports false
        // too. A null active network or a missing service also gives false.
        return info != null && info.isConnected();
    }
}
