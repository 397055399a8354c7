/*
 * Lets the host change the module's API base URL after startup, using the same setter that
 * PharmacyApplication.initialize calls.
 */
package com.hr.yjretail.store.support.utils;

import com.belreto.pharmacy.support.network.retrofit.PharmacyApi;

/**
 * 用来将主APP的动态配置联动到组件的动态配置里
 */

public class PharmacyServiceConnector {

    public static void setApiUrl(String url) {
        PharmacyApi.setBaseUrl(url);
    }
}
