/*
 * Base for the store's fragments. It inflates the layout from getLayoutId once and hands back the
 * same root view on later onCreateView calls, detaching it from any old parent first. It turns the
 * parent's lazyLoad(boolean) into a no-argument lazyLoad that runs on the first load only. It also
 * shows non-empty messages as short toasts and looks up child views in the cached root.
 */
package com.hr.yjretail.store.view.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.hr.lib.mvp.BasePresenter;

public abstract class BaseFragment<T extends BasePresenter> extends com.hr.lib.views.BaseFragment<T> {
    private View mRootView = null;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (null == mRootView) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            // A cached root can still be attached to the container from the previous view
            // creation; Android does not let a view with a parent be added again, so it is
            // detached before being returned.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (null != parent) {
                parent.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void showMessage(String content) {
        if (!TextUtils.isEmpty(content)) {
            ToastUtils.showShort(content);
        }
    }

    @Override
    public void lazyLoad(boolean isFirst) {
        super.lazyLoad(isFirst);
        // Subclasses override the no-argument lazyLoad for one-time setup, so later visibility
        // changes do not repeat it.
        if (isFirst) {
            lazyLoad();
        }
    }

    public void lazyLoad() {
    }

    public <V extends View> V findView(@IdRes int resId) {
        return mRootView.findViewById(resId);
    }
}
