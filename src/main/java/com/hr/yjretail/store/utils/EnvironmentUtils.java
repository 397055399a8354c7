/*
 * Tells which server the app points at by comparing ConstantValue.baseUrl with fixed production
 * and gray-release addresses, as an exact string match that includes the trailing slash.
 */
package com.hr.yjretail.store.utils;

import android.text.TextUtils;

import com.hr.yjretail.store.constant.ConstantValue;

/**
 * 当前环境判断
 */

public class EnvironmentUtils {

    /**
     * 是否是正式环境
     */
    public static boolean isProduction() {
        return TextUtils.equals("https://store.shop.example/", ConstantValue.baseUrl);
    }

    /**
     * 是否是灰度环境
     */
    public static boolean isRegress() {
        return TextUtils.equals("https://regress-store.shop.example/", ConstantValue.baseUrl);
    }

}
