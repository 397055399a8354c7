/*
 * Recycler view that can be wrapped in an EasyRefreshLayout for pull-to-refresh. Calls must come
 * in this order: enableRefresh(true) first, then setRefreshListener, which installs a
 * StorePullHeadView, then finishRefresh after each load. Each setter returns this so the calls can
 * be chained.
 */
package com.hr.yjretail.store.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.hr.lib.widget.BaseRecyclerView;

public class StoreRecyclerView extends BaseRecyclerView {

    private StorePullHeadView headView;

    public StoreRecyclerView(@NonNull Context context) {
        super(context);
    }

    public StoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StoreRecyclerView enableRefresh(boolean enable) {
        if (enable) {
            // Load-more is switched off, so only pull-down refresh is active. Passing false does
            // nothing and does not remove an existing wrapper.
            setParentView(new EasyRefreshLayout(getContext()));
            getParentView().setLoadMoreModel(LoadModel.NONE);
        }
        return this;
    }

    @Override
    public EasyRefreshLayout getParentView() {
        return (EasyRefreshLayout) super.getParentView();
    }

    public StoreRecyclerView setRefreshListener(OnRefreshListener listener) {
        // Without an earlier enableRefresh(true), there is no parent, and no header or listener is
        // installed.
        EasyRefreshLayout easyRefreshLayout = getParentView();
        if (easyRefreshLayout != null) {
            headView = new StorePullHeadView(getContext(), listener, this);
            easyRefreshLayout.setRefreshHeadView(headView);
        }
        return this;
    }

    public StoreRecyclerView finishRefresh() {
        // Needs the header created by setRefreshListener; the header closes once its animation has
        // also ended.
        headView.requestComplete();
        return this;
    }
}
