package com.company.common.base;

import android.support.annotation.StringRes;

import io.reactivex.ObservableTransformer;

/**
 * 基类View接口
 *
 */
public interface CommonView {

    /**
     * 显示Toast
     */
    void showToast(String msg);

    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();

    /**
     * 绑定生命周期并切换线程
     */
    <T> ObservableTransformer<T, T> bindToLifecycle();

    /**
     * 当前Activity
     */
    CommonActivity getCommonActivity();

    /**
     * Resource.getString
     */
    String getStringRes(@StringRes int resId);
}
