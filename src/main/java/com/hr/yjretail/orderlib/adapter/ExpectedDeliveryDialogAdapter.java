/*
 * Lists selectable delivery dates in a dialog and highlights one of them. The highlighted index is
 * kept here, and setting it redraws every row.
 */
package com.hr.yjretail.orderlib.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selraren.mobileframe.util.DateUtil;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.OptionalDeliveryTime;

import java.util.List;

public class ExpectedDeliveryDialogAdapter extends BaseRecyclerAdpater<OptionalDeliveryTime> {

    /**
     * Starts at 0, so the first date is highlighted until a new one is set. The index is not
     * checked against the list size.
     */
    private int selectedPosition = 0;

    public ExpectedDeliveryDialogAdapter(@Nullable List<OptionalDeliveryTime> data) {
        super(R.layout.adapter_dialog_expected_delivery_time_item_layout, data);
    }


    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Rebinds all rows, so the old row loses its highlight and the new one gains it in one pass.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convertItem(BaseViewHolder helper, OptionalDeliveryTime item, int position) {
        // The row's icon is set gone on every bind, so it never shows in this list.
        helper.setGone(R.id.iv_adapter_dialog_expected_delivery_day_item_layout, false);

        TextView textView = helper.getView(R.id.text_adapter_dialog_expected_delivery_day_item_layout);
        // Shows only the date part of baseDate, e.g. 2 March of some year as "yyyy-03-02".
        textView.setText(DateUtil.format(item.baseDate, "yyyy-MM-dd"));
        textView.getPaint().setFakeBoldText(position == this.selectedPosition);
        // The selected row gets bold dark text on a white background; the others get grey text on
        // a light grey background.
        textView.setTextColor(Color.parseColor(position == this.selectedPosition? "#222222": "#666666"));

        helper.itemView.setBackgroundColor(Color.parseColor(position == this.selectedPosition? "#FFFFFF": "#F5F5F5"));
    }


}
