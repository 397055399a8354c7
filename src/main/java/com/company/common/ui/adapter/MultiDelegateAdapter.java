/*
 * Base adapter where the view type comes from the row itself: getDefItemViewType asks getItemType
 * for the row at that position, and onCreateDefViewHolder inflates the layout that getLayoutId
 * gives for that type.
 */
package com.company.common.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * List adapter whose rows choose their own layout: {@link #getItemType(Object)} gives a row's
 * type, {@link #getLayoutId(int)} the layout for a type; rows are bound in convert.
 */
public abstract class MultiDelegateAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public MultiDelegateAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected abstract int getItemType(T item);

    @LayoutRes
    protected abstract int getLayoutId(int itemType);

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData().get(position));
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The type-to-layout mapping must cover every type that getItemType can return.
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }
}
