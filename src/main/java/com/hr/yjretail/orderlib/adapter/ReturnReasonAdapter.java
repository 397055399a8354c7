/*
 * Shows return reasons as a list in which only the row whose code_key equals the selected
 * KeyValue's key shows the choice icon. setSelected redraws every row, and a null selection marks
 * none.
 */
package com.hr.yjretail.orderlib.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.KeyValue;

import java.util.List;

public class ReturnReasonAdapter extends BaseRecyclerAdpater<KeyValue> {
    private KeyValue selected;
    public void setSelected(KeyValue selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    public ReturnReasonAdapter(List<KeyValue> data) {
        super(R.layout.adapter_dialog_return_reason_item_layout,data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, KeyValue item, int pos) {
        helper.setText(R.id.text_adpater_dialog_return_reason_item_layout,item.code_name);
        // Matching by code_key rather than by reference lets a KeyValue from another list instance
        // still mark its row.
        helper.setVisible(R.id.ivChoise_adpater_dialog_return_reason_item_layout,
                selected!=null&&selected.code_key.equals(item.code_key));
    }
}
