/*
 * Single-layout quick adapter that turns the holder's adapter position into a data index by
 * subtracting the header count. It then hands holder, item and index to convertItem for subclasses
 * to bind.
 */
package com.hr.lib.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseRecyclerAdpater<M> extends BaseQuickAdapter<M, BaseViewHolder> {

    public BaseRecyclerAdpater(int layoutResId, @Nullable List<M> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, M item) {
        // With two headers, adapter position 5 gives index 3.
        int index = helper.getAdapterPosition() - getHeaderLayoutCount();
        convertItem(helper, item, index);
    }

    protected abstract void convertItem(BaseViewHolder helper, M item, int position);
}
