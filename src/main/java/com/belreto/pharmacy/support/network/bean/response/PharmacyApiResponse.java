/*
 * Serves as the base for the pharmacy responses and supplies the return code, message and success
 * code through ApiResponse. Subclasses add a typed data field.
 */
package com.belreto.pharmacy.support.network.bean.response;

import com.company.common.network.bean.ApiResponse;

/**
 * 功能描述：代替ApiResponse，在这里统一定义返回码、说明、成功
 */

public class PharmacyApiResponse implements ApiResponse {

    public String code;
    public String msg;
    public boolean success;
    public boolean failed;
    public String biz_code;

    /**
     * Returns the raw code field, which is null if it was never set.
     */
    @Override
    public String getReturnCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    /**
     * Returns the fixed value "100" for every response. The success and failed flags are not read
     * by any of the three methods here.
     */
    @Override
    public String getSuccessCode() {
        return "100";
    }
}
