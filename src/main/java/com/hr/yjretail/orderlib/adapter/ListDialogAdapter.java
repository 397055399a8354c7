/*
 * Shows a plain list of strings in a dialog, one text row per entry.
 */
package com.hr.yjretail.orderlib.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.yjretail.orderlib.R;

import java.util.List;

public class ListDialogAdapter extends BaseRecyclerAdpater<String> {

    public ListDialogAdapter(@Nullable List<String> data) {
        super(R.layout.adapter_list_dialog_item_layout, data);
    }

    @Override
    protected void convertItem(BaseViewHolder helper, String item, int position) {
        // Sets the string exactly as given, with no formatting or trimming.
        helper.setText(R.id.text_adapter_list_dialog_item_layout, item);
    }

}
