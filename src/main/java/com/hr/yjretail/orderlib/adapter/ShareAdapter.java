/*
 * Shows share targets as rows, each with an icon taken from the item's resource id and its name.
 * The adapter keeps no state of its own beyond the list it is given.
 */
package com.hr.yjretail.orderlib.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.ShareItem;

import java.util.List;

public class ShareAdapter extends BaseRecyclerAdpater<ShareItem> {

    public ShareAdapter(@Nullable List<ShareItem> datas) {
        super(R.layout.adapter_share_item_layout, datas);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, ShareItem item, int position) {
        helper.setImageResource(R.id.ivImg_adapter_share_item_layout,item.resid);
        helper.setText(R.id.tvName_adapter_share_item_layout,item.name);
    }
}
