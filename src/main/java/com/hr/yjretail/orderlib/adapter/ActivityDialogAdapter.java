/*
 * Binds each promotion activity in a dialog list to one row showing its name and its active date
 * range.
 */
package com.hr.yjretail.orderlib.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.GoodsActivities;

import java.util.List;

public class ActivityDialogAdapter extends BaseRecyclerAdpater<GoodsActivities> {

    public ActivityDialogAdapter(@Nullable List<GoodsActivities> data) {
        super(R.layout.adapter_dialog_activity_item_list, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, GoodsActivities item, int position) {
        helper.setText(R.id.tvTitle_dialog_adapter_activity_item_list, item.activity_name);
        // Builds the range as the start date, the connector " 至 " and the end date, exactly as the
        // model holds them; no date parsing or formatting is done.
        helper.setText(R.id.tvDesc_dialog_adapter_activity_item_list, item.start_date + " 至 " + item.end_date);
    }

}
