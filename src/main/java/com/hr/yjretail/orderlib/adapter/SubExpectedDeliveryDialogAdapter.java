/*
 * Lists delivery time windows as begin-end text and marks at most one row, chosen by
 * setSelectedPosition, which redraws all rows.
 */
package com.hr.yjretail.orderlib.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selraren.mobileframe.util.DateUtil;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.Quantum;

import java.util.List;

public class SubExpectedDeliveryDialogAdapter extends BaseRecyclerAdpater<Quantum> {
    /**
     * -1 selects no row, since positions start at 0.
     */
    private int selectedPosition = -1;
    public SubExpectedDeliveryDialogAdapter(@Nullable List<Quantum> datas) {
        super(R.layout.adapter_dialog_expected_delivery_time_item_layout, datas);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convertItem(BaseViewHolder helper, Quantum item, int position) {
        TextView textView = helper.getView(R.id.text_adapter_dialog_expected_delivery_day_item_layout);
        helper.setVisible(R.id.iv_adapter_dialog_expected_delivery_day_item_layout,position==selectedPosition);
        // Both ends use the pattern HH:mm, so a window from 9:00 to 10:30 shows as "09:00-10:30".
        textView.setText(DateUtil.format(item.beginTime,"HH:mm")+"-"+DateUtil.format(item.endTime,"HH:mm"));
        // The selected row gets fake-bold text in #222222 and the others normal weight in #666666.
        // Both styles are set on every bind, so a recycled row never keeps the other row's style.
        textView.getPaint().setFakeBoldText(position==selectedPosition);
        textView.setTextColor(Color.parseColor(position==selectedPosition?"#222222":"#666666"));
    }
}
