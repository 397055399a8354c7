/*
 * Base fragment of the pharmacy screens: onCreateView inflates the layout from getLayoutId, keeps
 * the root for findView and calls initViews before returning it. Visibility changes from three
 * sources (resume, show or hide, and a pager's user-visible hint) all reach the single
 * onVisibilityChanged hook.
 */
package com.belreto.pharmacy.support.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.company.common.base.CommonFragment;
import com.company.common.base.CommonPresenter;

/**
 * 药房组件的基类Fragment: inflates getLayoutId() and runs initViews() before onViewCreated.
 */
public abstract class PharmacyFragment<T extends CommonPresenter> extends CommonFragment<T> {

    private View rootView;

    public abstract int getLayoutId();

    /**
     * 初始化控件，在布局加载后、onViewCreated之前调用
     */
    public abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // Valid only after onCreateView has run, since rootView is null before that.
        return (V) rootView.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts as visible only when not hidden by a transaction and not marked invisible by a
        // pager, so a background tab does not hear true on resume.
        if (!isHidden() && getUserVisibleHint()) {
            onVisibilityChanged(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may set the hint before the view exists; the hook is skipped then, and onResume
        // reports visibility once the view is up.
        if (rootView != null) {
            onVisibilityChanged(isVisibleToUser);
        }
    }

    /**
     * 可见状态变化：显示（含每次回到前台）或隐藏时调用
     */
    public void onVisibilityChanged(boolean isVisible) {
    }
}
