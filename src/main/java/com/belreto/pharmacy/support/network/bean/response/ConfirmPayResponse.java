/*
 * Wraps the payment confirmation data as a string-to-string map.
 */
package com.belreto.pharmacy.support.network.bean.response;

import java.util.Map;

/**
 * 功能描述：确认支付回调
 */

public class ConfirmPayResponse extends PharmacyApiResponse {

    public Map<String, String> data;

}
