/*
 * Splits a request's outcome into success, business error and transport failure, and sends each to
 * its own abstract hook. Business errors pass through the login interceptor first, so a subclass
 * never sees an error that the interceptor already redirected.
 */
package com.belreto.pharmacy.support.network.action;

import android.support.annotation.NonNull;

import com.company.common.base.CommonPresenter;
import com.company.common.base.CommonView;
import com.company.common.network.action.NetworkObserver;
import com.company.common.network.bean.ApiResponse;
import com.belreto.pharmacy.support.utils.NetworkInterceptorUtil;

public abstract class PharmacyNetworkObserver<T extends CommonView, R extends ApiResponse> extends NetworkObserver<T, R> {

    /**
     * Passes the presenter to the base observer, which holds the view the callbacks receive.
     */
    public PharmacyNetworkObserver(CommonPresenter<T> pharmacyBasePresenter) {
        super(pharmacyBasePresenter);
    }

    @Override
    public void onSuccess(@NonNull T view, @NonNull R result) {
        onResponseSuccess(view, result);
    }

    /**
     * If the interceptor reports the result as logged out, it returns here and no hook runs;
     * otherwise the error result goes to onValidResponse.
     */
    @Override
    public void onBusinessError(@NonNull T view, @NonNull R result) {
        if (NetworkInterceptorUtil.redirectIfLoggedOut(result)) {
            return;
        }
        onValidResponse(view, result);
    }

    @Override
    public void onFailure(@NonNull T view, @NonNull Throwable e) {
        onRequestError(view, e);
    }

    /**
     * Receives results the base class treats as successful, with no interceptor check.
     */
    public abstract void onResponseSuccess(@NonNull T view, @NonNull R result);


    /**
     * Receives only business-error results that the login interceptor did not redirect.
     */
    public abstract void onValidResponse(@NonNull T view, @NonNull R result);


    /**
     * Receives the throwable when the request itself fails.
     */
    public abstract void onRequestError(@NonNull T view, @NonNull Throwable e);
}
