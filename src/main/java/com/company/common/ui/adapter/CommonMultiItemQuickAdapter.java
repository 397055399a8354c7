/*
 * Thin base over BaseMultiItemQuickAdapter that always starts with a null list, so rows are
 * supplied later through the base adapter's data calls.
 */
package com.company.common.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Multi-layout list adapter: rows are MultiItemEntity, each type's layout registered with
 * addItemType(type, layout); starts without data.
 */
public abstract class CommonMultiItemQuickAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public CommonMultiItemQuickAdapter() {
        super(null);
    }
}
