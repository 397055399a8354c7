/*
 * Shows a PopupWindow, not a Dialog, that drops down below an anchor view and lists order states
 * from OrderStateChoiseAdapter. A tapped item goes to OnItemClickListener with its position and
 * string. A click on the content view's root dismisses the popup. Its height is recomputed at each
 * drop-down so it fills the screen below the anchor.
 */
package com.hr.yjretail.orderlib.view.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.adapter.OrderStateChoiseAdapter;
import com.hr.yjretail.orderlib.utils.Utils;

public class OrderStateChoiseDialog extends PopupWindow implements View.OnClickListener {

    /**
     * Kept for inflating the layout, building the adapter and measuring the screen height.
     */
    private Activity activity;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    public OrderStateChoiseDialog(Activity context) {
        super(context);
        activity = context;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Sets a fully transparent background, since ColorDrawable(0) has zero alpha.
        setBackgroundDrawable(new ColorDrawable(0));
        // Being focusable lets the popup take input focus, so the back key closes it instead of
        // reaching the activity.
        setFocusable(true);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_order_state_choise_layout, null);
        setContentView(v);
        recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView_dialog_order_state_choise_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        OrderStateChoiseAdapter adapter = new OrderStateChoiseAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null) {
                    // The cast assumes the adapter's items are Strings.
                    itemClickListener.onItemClick(OrderStateChoiseDialog.this, position, (String) adapter.getItem(position));
                }
            }
        });
        // The root view gets its own click listener, so clicks that list items do not consume
        // dismiss the popup.
        getContentView().setOnClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // The space below the anchor. For example, a screen height of 1920, an anchor top of 300
        // in the window and an anchor height of 100 give 1520.
        int residueScreenHeight = Utils.getScreenHeight(activity) - location[1] - anchor.getHeight();
        setHeight(residueScreenHeight);
        // Only this overload sets the height; the other show methods keep whatever height was set
        // last.
        super.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        if (v == getContentView()) {
            dismiss();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(OrderStateChoiseDialog dialog, int position, String item);
    }

}
