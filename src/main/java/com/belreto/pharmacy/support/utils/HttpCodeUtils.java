/*
 * Decides whether a parsed API response means the session is invalid. This is true only when the
 * top-level code is "103" and biz_code is one of six listed values. Null responses, other codes,
 * and empty or unlisted biz codes all give false.
 */
package com.belreto.pharmacy.support.utils;

import android.text.TextUtils;

import com.belreto.pharmacy.support.network.bean.response.PharmacyApiResponse;

public class HttpCodeUtils {

    /**
     * 根据接口返回的错误码判断是否该跳至登录界面重新登录
     */
    public static boolean isSessionInvalid(PharmacyApiResponse response) {
        if (response == null) return false;
        if (TextUtils.equals("103", response.code)) {
            // Checking for empty first keeps the string switch below from throwing on a null
            // biz_code.
            if (!TextUtils.isEmpty(response.biz_code)) {
                switch (response.biz_code) {
                    case "11000":
                    case "11010":
                    case "11020":
                    case "11030":
                    case "11040":
                    case "16100":
                        return true;
                    default:
                        break;

                }
            }

        }
        return false;
    }
}
