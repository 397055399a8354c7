/*
 * Lets a three-response network step give every response to the login interceptor before building
 * the combined result. Subclasses supply the combination in buildResult, and createResult is the
 * only caller of it shown here.
 */
package com.belreto.pharmacy.support.network.action;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.company.common.network.action.NetworkFunction3;
import com.company.common.network.bean.ApiResponse;
import com.belreto.pharmacy.support.utils.NetworkInterceptorUtil;

public abstract class PharmacyNetworkFunction3<T1 extends ApiResponse, T2 extends ApiResponse, T3 extends ApiResponse, R extends ApiResponse> extends NetworkFunction3<T1, T2, T3, R> {
    /**
     * Asks the interceptor about t1, then t2, then t3, and stops at the first one it reports as
     * logged out, so at most one redirect is triggered. Every branch returns buildResult with the
     * same arguments, so the checks matter only for their side effect on the interceptor.
     */
    @Override
    public R createResult(@Nullable T1 t1, @Nullable T2 t2, @Nullable T3 t3, @NonNull String key1, @NonNull String key2) {
        // 依次交给拦截器检查每个响应，检查到第一个需要拦截的即停止
        if (NetworkInterceptorUtil.redirectIfLoggedOut(t1)) {
            return buildResult(t1, t2, t3, key1, key2);
        }
        if (NetworkInterceptorUtil.redirectIfLoggedOut(t2)) {
            return buildResult(t1, t2, t3, key1, key2);
        }
        if (NetworkInterceptorUtil.redirectIfLoggedOut(t3)) {
            return buildResult(t1, t2, t3, key1, key2);
        }
        return buildResult(t1, t2, t3, key1, key2);
    }

    /**
     * Builds the merged result from the three responses. Any of them may be null, and it is also
     * called after the interceptor has redirected.
     */
    public abstract R buildResult(@Nullable T1 t1, @Nullable T2 t2, @Nullable T3 t3, @NonNull String key1, @NonNull String key2);
}
