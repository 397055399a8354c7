/*
 * Shared reply envelope; CheckUpdateResponse extends it and inherits these status fields.
 */
package com.hr.yjretail.store.http.bean.response;

public class ApiResponse {
    public String success;
    public String failed;
    public String biz_code;
    public String code;
    public String msg;

    public String getReturnCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    /**
     * Constant "100", independent of every field, so "100".equals(getReturnCode()) tests code.
     */
    public String getSuccessCode() {
        return "100";
    }
}
