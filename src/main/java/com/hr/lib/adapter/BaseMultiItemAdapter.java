package com.hr.lib.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Multi-type adapter that hands subclasses the item position with the header count
 * removed.
 */
public abstract class BaseMultiItemAdapter<M extends MultiItemEntity> extends BaseMultiItemQuickAdapter<M, BaseViewHolder> {

    public BaseMultiItemAdapter(List data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, M item) {
        convertEntity(helper, item);
    }

    /**
     * Only the header count is subtracted, so with one header and one footer, adapter
     * position 3 gives index 2.
     */
    protected void convertEntity(BaseViewHolder helper, M item) {
        int index = helper.getAdapterPosition()  - getHeaderLayoutCount();
        convertMultiItem(helper, item, helper.getItemViewType(), index);
    }

    protected abstract void convertMultiItem(BaseViewHolder helper, M item, int itemType, int position);

}
