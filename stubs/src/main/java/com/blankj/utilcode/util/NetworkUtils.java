// Replacement for AndroidUtilCode 1.2x (com.blankj:utilcode), not served in a usable form: connectivity state and the device's IP address.
package com.blankj.utilcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class NetworkUtils {

    private NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** First non-loopback address of an interface that is up; null if there is none. */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress inetAddress : Collections.list(ni.getInetAddresses())) {
                    if (inetAddress.isLoopbackAddress()) continue;
                    String hostAddress = inetAddress.getHostAddress();
                    boolean isIPv4 = inetAddress instanceof Inet4Address;
                    if (useIPv4) {
                        if (isIPv4) return hostAddress;
                    } else if (!isIPv4) {
                        int index = hostAddress.indexOf('%');
                        return index < 0 ? hostAddress.toUpperCase() : hostAddress.substring(0, index).toUpperCase();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
