package com.hr.lib.http;

import com.hr.lib.bean.ResponseBody;

/**
 * 网络响应 数据过滤
 * 返回 true 时直接结束请求，不走进业务方法
 */


public interface HttpResponseFilter {

    /**
     * Returning true ends the request here: only onFinish is called, never onSuccess or onError.
     */
    boolean intercept(ResponseBody responseBody);
}
