/*
 * Shows a two-column bottom picker: the left list holds the days (OptionalDeliveryTime) and the
 * right list holds the time slots (Quantum) of the selected day. showDeliveryTimes stores the
 * days, binds the day list with an initial selection, then binds that day's slots. Tapping a day
 * marks it selected and rebuilds the slot list with nothing selected. Tapping a slot reports the
 * day adapter's current selection and the slot index to OnItemClickListener, without closing the
 * dialog.
 */
package com.hr.yjretail.orderlib.view.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.adapter.ExpectedDeliveryDialogAdapter;
import com.hr.yjretail.orderlib.adapter.SubExpectedDeliveryDialogAdapter;
import com.hr.yjretail.orderlib.bean.OptionalDeliveryTime;
import com.hr.yjretail.orderlib.bean.Quantum;

import java.util.List;

public class ExpectedDeliveryDialog extends BottomDialog implements View.OnClickListener {

    protected RecyclerView leftList, rightList;
    protected TextView titleView;
    private ExpectedDeliveryDialogAdapter dayAdapter;
    private SubExpectedDeliveryDialogAdapter quantumAdapter;
    /**
     * Shared by showDeliveryTimes and the day-click handler, which reads the tapped day's slot
     * list from it.
     */
    private List<OptionalDeliveryTime> deliveryTimes;
    protected OnItemClickListener itemClickListener;

    public ExpectedDeliveryDialog(Context context) {
        super(context, R.layout.dialog_expected_delivery_time);
        titleView = (TextView) getContainer().findViewById(R.id.tvTitle_dialog_expected_delivery_time);
        getContainer().findViewById(R.id.ivClose_dialog_expected_delivery_time).setOnClickListener(this);
        leftList = (RecyclerView) getContainer().findViewById(R.id.recycleViewLeft_dialog_expected_delivery_time);
        rightList = (RecyclerView) getContainer().findViewById(R.id.recycleVievRight_dialog_expected_delivery_time);
        leftList.setLayoutManager(new LinearLayoutManager(getContext()));
        rightList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * When the list is non-empty, selectDay must be a valid index into it, or get throws. A null
     * or empty list returns early, which leaves any adapters bound earlier in place.
     */
    public void showDeliveryTimes(List<OptionalDeliveryTime> deliveryTimes, int selectDay, int selectQuantum) {
        this.deliveryTimes = deliveryTimes;
        if (this.deliveryTimes == null || this.deliveryTimes.isEmpty())
            return;
        bindDayList(selectDay);
        // If the chosen day has no slots, the right list keeps whatever adapter it already had,
        // which is none on the first call.
        if (this.deliveryTimes.get(selectDay).quantumList == null || this.deliveryTimes.get(selectDay).quantumList.isEmpty())
            return;
        bindQuantumList(this.deliveryTimes.get(selectDay).quantumList, selectQuantum);
    }

    private void bindDayList(int select) {
        // Each bind creates a new adapter, so selection state from an earlier call is not carried
        // over.
        dayAdapter = new ExpectedDeliveryDialogAdapter(deliveryTimes);
        dayAdapter.setSelectedPosition(select);
        leftList.setAdapter(dayAdapter);
        leftList.scrollToPosition(select);
        dayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dayAdapter.setSelectedPosition(position);
                // Passing -1 clears the slot selection after the day changes.
                bindQuantumList(deliveryTimes.get(position).quantumList, -1);
            }
        });
    }

    private void bindQuantumList(List<Quantum> quantums, int select) {
        quantumAdapter = new SubExpectedDeliveryDialogAdapter(quantums);
        quantumAdapter.setSelectedPosition(select);
        rightList.setAdapter(quantumAdapter);
        rightList.scrollToPosition(select);
        quantumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(ExpectedDeliveryDialog.this, dayAdapter.getSelectedPosition(), position);
            }
        });
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        titleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivClose_dialog_expected_delivery_time)
            dismiss();
    }

    public interface OnItemClickListener {
        void onItemClick(ExpectedDeliveryDialog dialog, int dayPosition, int quantumPoisition);
    }

}
