/*
 * Reuses BottomListDialog's layout, title and close icon, but fills the list with its own
 * ReturnReasonAdapter of KeyValue reasons. Taps on a reason go to a separate listener typed for
 * KeyValue, which is set through an overload of setOnItemClickListener. The window setup is
 * replaced so the dialog sits centered, slightly narrower than the screen, without BottomDialog's
 * bottom gravity or animation.
 */
package com.hr.yjretail.orderlib.view.dialog;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.adapter.ReturnReasonAdapter;
import com.hr.yjretail.orderlib.bean.KeyValue;
import com.hr.yjretail.orderlib.utils.Utils;

import java.util.List;

public class ReturnReasonDialog extends BottomListDialog {

    /**
     * Kept apart from the inherited string listener because the two callbacks take different item
     * types; the adapter installed here calls only this one.
     */
    private ReturnReasonDialog.OnItemClickListener reasonClickListener;
    private ReturnReasonAdapter adapter;
    private Activity activity;
    public ReturnReasonDialog(Activity activity, List<KeyValue> reasons) {
        super(activity);
        // Stored before setupWindow needs it; that method runs from onCreate, after the
        // constructor has finished.
        this.activity = activity;
        // Styles the layout's root view as a rounded white card.
        getContainer().getChildAt(0).setBackgroundResource(R.drawable.white_round4dp_bg);
        setDividerVisible(false);
        setTitle(R.string.return_reason_info_choise);
        adapter = new ReturnReasonAdapter(reasons);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (reasonClickListener != null)
                    reasonClickListener.onItemClick(ReturnReasonDialog.this, position, ((ReturnReasonAdapter)adapter).getItem(position));
            }
        });
        setAdapter(adapter);
    }

    public void setOnItemClickListener(ReturnReasonDialog.OnItemClickListener itemClickListener) {
        this.reasonClickListener = itemClickListener;
    }

    public void selectReason(KeyValue reason){
        adapter.setSelected(reason);
    }

    @Override
    protected void setupWindow(){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The screen width minus 40dp, truncated to whole pixels. For example, 1080 wide at
        // density 3 gives 1080 - 120 = 960.
        params.width = Utils.getScreenWidth(activity) - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getContext().getResources().getDisplayMetrics());
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface OnItemClickListener {
        void onItemClick(BottomListDialog dialog, int position, KeyValue item);
    }

}
