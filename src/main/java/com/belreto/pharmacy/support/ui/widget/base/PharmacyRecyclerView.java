/*
 * Recycler view base type that defaults to a vertical list with no overscroll effect and can be
 * wrapped in a SmartRefreshLayout for pull-to-refresh. setRefreshEnabled does the wrapping through
 * CommonRecyclerView.wrapIn; the other refresh helpers reach the wrapper through getConvertView
 * and act only when it is a SmartRefreshLayout, so refresh must be enabled before a listener is
 * set or a refresh is finished.
 */
package com.belreto.pharmacy.support.ui.widget.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.company.common.ui.widget.base.CommonRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * RecyclerView基类
 */
public class PharmacyRecyclerView extends CommonRecyclerView {

    public PharmacyRecyclerView(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PharmacyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PharmacyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Set after super, so this overrides any overScrollMode or layout manager given in XML;
        // callers may still replace the manager later.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 设置下拉刷新
     */
    public PharmacyRecyclerView setRefreshEnabled(boolean enabled) {
        // Only true acts; false leaves any wrapper in place. Each true call creates a new
        // SmartRefreshLayout and passes it to wrapIn.
        if (enabled) {
            wrapIn(new SmartRefreshLayout(getContext()));
        }
        return this;
    }

    /**
     * 设置下拉刷新监听
     */
    public PharmacyRecyclerView setOnRefreshListener(OnRefreshListener listener) {
        // Without a SmartRefreshLayout wrapper the listener is dropped silently; this is still
        // returned for chaining.
        if (getConvertView() != null && getConvertView() instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) getConvertView()).setOnRefreshListener(listener);
        }
        return this;
    }

    /**
     * 获取SmartRefreshLayout对象
     */
    public SmartRefreshLayout getSmartRefreshLayout() {
        if (getConvertView() != null && getConvertView() instanceof SmartRefreshLayout) {
            return (SmartRefreshLayout) getConvertView();
        }
        // Null means no refresh wrapper is present.
        return null;
    }

    /**
     * 取消刷新的状态
     */
    public PharmacyRecyclerView finishRefresh() {
        if (getConvertView() != null && getConvertView() instanceof SmartRefreshLayout) {
            ((SmartRefreshLayout) getConvertView()).finishRefresh();
        }
        return this;
    }
}
