// Replacement for AndroidUtilCode 1.2x (com.blankj:utilcode), not served in a usable form: places calls and reads the TelephonyManager identifiers.
package com.blankj.utilcode.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

@SuppressLint({"HardwareIds", "MissingPermission"})
@SuppressWarnings("deprecation")
public final class PhoneUtils {

    private PhoneUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** Calls the number at once (needs CALL_PHONE). */
    public static void call(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    // The identifier getters need READ_PHONE_STATE; on newer systems they are refused to ordinary
    // apps, which gives "".

    public static String getDeviceId() {
        try {
            TelephonyManager tm = getTelephonyManager();
            String deviceId = tm == null ? null : tm.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getIMEI() {
        try {
            TelephonyManager tm = getTelephonyManager();
            if (tm == null) return "";
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getMEID() {
        try {
            TelephonyManager tm = getTelephonyManager();
            if (tm == null) return "";
            String meid = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getMeid() : tm.getDeviceId();
            return meid == null ? "" : meid;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getIMSI() {
        try {
            TelephonyManager tm = getTelephonyManager();
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getSimOperatorName() {
        TelephonyManager tm = getTelephonyManager();
        return tm != null ? tm.getSimOperatorName() : null;
    }

    /** The carrier named from the SIM's MCC+MNC; the raw code when it is not a known one. */
    public static String getSimOperatorByMnc() {
        TelephonyManager tm = getTelephonyManager();
        String operator = tm != null ? tm.getSimOperator() : null;
        if (operator == null) return null;
        switch (operator) {
            case "46000":
            case "46002":
            case "46007":
            case "46020":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return operator;
        }
    }
}
