/*
 * Checks a shared ApiResponse for return code "102" and, on a match, opens the login screen
 * through PharmacyARouter. The boolean tells the caller whether that redirect happened.
 */
package com.belreto.pharmacy.support.utils;

import android.text.TextUtils;

import com.company.common.network.bean.ApiResponse;
import com.belreto.pharmacy.support.utils.arouter.PharmacyARouter;

public class NetworkInterceptorUtil {
    /**
     * 根据接口返回的错误码判断是否需要跳转到登录界面
     */
    public static boolean redirectIfLoggedOut(ApiResponse apiResponse) {
        if (apiResponse != null && TextUtils.equals("102",
                apiResponse.getReturnCode())) {
            PharmacyARouter.getInstance().navigateToLogin();
            return true;
        }
        return false;
    }
}
