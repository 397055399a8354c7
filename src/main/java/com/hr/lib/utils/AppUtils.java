package com.hr.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.hr.lib.HRApp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class AppUtils {

    public static String getAppPackageName() {
        PackageInfo packageInfo = getPackageInfo();
        // Null when getPackageInfo failed; the same holds for getAppVersionName.
        return packageInfo != null ? packageInfo.packageName : null;
    }

    public static String getAppVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        return packageInfo != null ? packageInfo.versionName : null;
    }

    public static PackageInfo getPackageInfo() {
        try {
            // Flags 0 request only the basic PackageInfo fields, which include packageName and
            // versionName.
            return HRApp.instance.getPackageManager().getPackageInfo(HRApp.instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lint's missing-permission check is suppressed, so holding the phone-state permission is left
     * to the caller.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        return AppUtils.getTelephonyManager().getDeviceId();
    }

    public static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) HRApp.instance.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getMetaData(String name) {
        try {
            // GET_META_DATA is needed for appInfo.metaData to be filled; null comes back when
            // there is no meta-data bundle, the package lookup fails, or the key has no string
            // value.
            ApplicationInfo appInfo = HRApp.instance.getPackageManager().getApplicationInfo(AppUtils.getAppPackageName(), PackageManager.GET_META_DATA);
            if (null != appInfo.metaData) {
                return appInfo.metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Interfaces and their addresses are scanned in enumeration order and the
                    // first non-loopback IPv4 address wins, so with several active interfaces the
                    // result depends on that order.
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        // Returned when no such address exists or the interface list cannot be read.
        return "0.0.0.0";
    }
}
