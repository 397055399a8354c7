/*
 * Lists stores to switch between, showing each party_name and party_address. Every row but the
 * last gets a divider, the first row gets a tinted background, and some department types get an
 * arrow after the name. The arrow drawable is loaded once in the constructor and shared by all
 * rows.
 */
package com.hr.yjretail.orderlib.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.lib.utils.ResUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.StoreInfo;

public class SwitchStoreAdapter extends BaseRecyclerAdpater<StoreInfo> {
    protected SwitchStoreAdapter() {
        super(0,null);
        arrowDrawable = ResUtils.getDrawable(R.drawable.ic_next);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
    }

    private Drawable arrowDrawable;
    @Override
    protected void convertItem(BaseViewHolder helper, StoreInfo item, int position) {
        // setGone shows the divider when the condition is true, so it is hidden only on the row at
        // getItemCount()-1.
        helper.setGone(R.id.vLine_adapter_switch_store_listitem,position!=getItemCount()-1);
        // Row 0 uses color_f4fbfc and every other row white; both cases are set on every bind, so
        // recycled rows never keep the tint.
        helper.itemView.setBackgroundColor(position==0? ResUtils.getColor(R.color.color_f4fbfc): Color.parseColor("#FFFFFF"));
        TextView tvTitle = helper.getView(R.id.tvTitle_adapter_switch_store_listitem);
        tvTitle.setText(item.party_name);
        // Only dept_type "01" shows arrowDrawable, whose bounds the constructor sets for
        // setCompoundDrawables.
        if("01".equals(item.dept_type)){
            tvTitle.setCompoundDrawables(null,null,arrowDrawable,null);
        }else{
            tvTitle.setCompoundDrawables(null,null,null,null);
        }
        helper.setText(R.id.tvDesc_adapter_switch_store_listitem,item.party_address);

    }
}
