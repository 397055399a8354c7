/*
 * A toolbar whose center title names the current order status and opens a drop-down sheet listing
 * six statuses. showSheet builds a fresh sheet on each open, colors the row matching orderStatus
 * differently from the rest, flips the title arrow up and wires each row to a handler. On
 * dismissal the time is recorded and the arrow flips back down. A row handler closes the sheet
 * and, only when a listener is set, stores the new status, retitles the toolbar and reports the
 * change. The back key closes an open sheet through the toolbar's own key listener.
 */
package com.belreto.pharmacy.support.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.company.common.utils.ResUtils;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.bean.OrderStatus;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyToolbar;

import site.telvatix.dialog.ui.widget.TopSheet;

public class OrderListToolbar extends PharmacyToolbar {
    /**
     * Replaced by a new instance on every open and null before the first, in which case
     * isSheetShowing returns false and dismissSheet does nothing.
     */
    private TopSheet topSheet;
    /**
     * Starts at zero, so the first tap always passes the 500 ms check in showSheet.
     */
    private long lastDismissTime;
    private OnStatusChangeListener statusChangeListener;
    /**
     * Defaults to ALL; showSheet compares each row against it to choose the row color.
     */
    private OrderStatus orderStatus = OrderStatus.ALL;

    public interface OnStatusChangeListener {
        void onStatusChange(OrderStatus status);
    }

    public OrderListToolbar(Context context) {
        super(context);
        parseAttributes(context, null);
    }

    public OrderListToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public OrderListToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    /**
     * Changes the status and title without calling the listener, so only choices made in the sheet
     * are reported.
     */
    public void setOrderStatus(OrderStatus status) {
        orderStatus = status;
        setCenterText(OrderStatus.getStateName(status));
    }

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    /**
     * The attribute set is not read; each constructor calls this only to make a tap on the center
     * title open the sheet.
     */
    private void parseAttributes(Context context, AttributeSet attrs) {
        setCenterClickListener(this::showSheet);
    }

    private void showSheet(View view) {
        // Taps within 500 ms of the last dismissal are dropped. Example: dismissed at 10,000 ms, a
        // tap at 10,300 gives 300 < 500 and is ignored, while one at 10,600 opens the sheet.
        if (TimeUtils.getNowMills() - lastDismissTime < 500) {
            return;
        }
        setCenterTextDrawables(null, null, ResUtils.getDrawable(R.drawable.icon_order_list_arrow_up), null);
        // Inflated without a parent on each open, so row colors always reflect the status current
        // at that moment.
        View topSheetView = LayoutInflater.from(getContext()).inflate(R.layout.top_sheet_order_list_toolbar, null, false);
        View shadowView = topSheetView.findViewById(R.id.view_order_list_toolbar_shadow);
        TextView tvAll = topSheetView.findViewById(R.id.tv_order_list_toolbar_all_order);
        tvAll.setTextColor(ResUtils.getColor(orderStatus == OrderStatus.ALL ? R.color.pharmacy_font_0186e8 : R.color.pharmacy_font_56555b));
        tvAll.setText(OrderStatus.getStateName(OrderStatus.ALL));
        TextView tvNotPay = topSheetView.findViewById(R.id.tv_order_list_toolbar_wait_pay);
        tvNotPay.setTextColor(ResUtils.getColor(orderStatus == OrderStatus.NotPay ? R.color.pharmacy_font_0186e8 : R.color.pharmacy_font_56555b));
        tvNotPay.setText(OrderStatus.getStateName(OrderStatus.NotPay));
        TextView tvNotSend = topSheetView.findViewById(R.id.tv_order_list_toolbar_wait_send_goods);
        tvNotSend.setTextColor(ResUtils.getColor(orderStatus == OrderStatus.NotSend ? R.color.pharmacy_font_0186e8 : R.color.pharmacy_font_56555b));
        tvNotSend.setText(OrderStatus.getStateName(OrderStatus.NotSend));
        TextView tvNotGet = topSheetView.findViewById(R.id.tv_order_list_toolbar_wait_take_self);
        tvNotGet.setTextColor(ResUtils.getColor(orderStatus == OrderStatus.NotGet ? R.color.pharmacy_font_0186e8 : R.color.pharmacy_font_56555b));
        tvNotGet.setText(OrderStatus.getStateName(OrderStatus.NotGet));
        TextView tvSendYet = topSheetView.findViewById(R.id.tv_order_list_toolbar_wait_receive_goods);
        tvSendYet.setTextColor(ResUtils.getColor(orderStatus == OrderStatus.SendYet ? R.color.pharmacy_font_0186e8 : R.color.pharmacy_font_56555b));
        tvSendYet.setText(OrderStatus.getStateName(OrderStatus.SendYet));
        TextView tvFinish = topSheetView.findViewById(R.id.tv_order_list_toolbar_complete);
        tvFinish.setTextColor(ResUtils.getColor(orderStatus == OrderStatus.Finish ? R.color.pharmacy_font_0186e8 : R.color.pharmacy_font_56555b));
        tvFinish.setText(OrderStatus.getStateName(OrderStatus.Finish));
        shadowView.setOnClickListener(this::onShadowClick);
        tvAll.setOnClickListener(this::onAllClick);
        tvNotPay.setOnClickListener(this::onWaitPayClick);
        tvNotSend.setOnClickListener(this::onWaitSendClick);
        tvNotGet.setOnClickListener(this::onTakeSelfClick);
        tvSendYet.setOnClickListener(this::onReceiveClick);
        tvFinish.setOnClickListener(this::onCompleteClick);
        // Full width and content height, dropped down beneath the tapped title view.
        topSheet = new TopSheet(topSheetView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topSheet.showAsDropDown(view);
        topSheet.setOnDismissListener(this::onSheetDismissed);
        // Focus in touch mode lets the toolbar receive key events, which onSheetKey uses to close
        // the sheet on back.
        setFocusableInTouchMode(true);
        setOnKeyListener(this::onSheetKey);
    }

    private void onShadowClick(View view) {
        dismissSheet();
    }

    private void onAllClick(View view) {
        // The sheet closes first in each row handler; with no listener set, a tap just closes it
        // and orderStatus stays as it was.
        dismissSheet();
        if (statusChangeListener != null) {
            setOrderStatus(OrderStatus.ALL);
            statusChangeListener.onStatusChange(orderStatus);
        }
    }

    private void onWaitPayClick(View view) {
        dismissSheet();
        if (statusChangeListener != null) {
            setOrderStatus(OrderStatus.NotPay);
            statusChangeListener.onStatusChange(orderStatus);
        }
    }

    private void onWaitSendClick(View view) {
        dismissSheet();
        if (statusChangeListener != null) {
            setOrderStatus(OrderStatus.NotSend);
            statusChangeListener.onStatusChange(orderStatus);
        }
    }

    private void onTakeSelfClick(View view) {
        dismissSheet();
        if (statusChangeListener != null) {
            setOrderStatus(OrderStatus.NotGet);
            statusChangeListener.onStatusChange(orderStatus);
        }
    }

    private void onReceiveClick(View view) {
        dismissSheet();
        if (statusChangeListener != null) {
            setOrderStatus(OrderStatus.SendYet);
            statusChangeListener.onStatusChange(orderStatus);
        }
    }

    private void onCompleteClick(View view) {
        dismissSheet();
        if (statusChangeListener != null) {
            setOrderStatus(OrderStatus.Finish);
            statusChangeListener.onStatusChange(orderStatus);
        }
    }

    /**
     * Runs on each dismissal of the sheet, including those from rows, the shadow and the back key,
     * so the time guard and the arrow reset apply to all of them.
     */
    private void onSheetDismissed() {
        lastDismissTime = TimeUtils.getNowMills();
        setCenterTextDrawables(null, null, ResUtils.getDrawable(R.drawable.icon_order_list_arrow_down), null);
    }

    private boolean onSheetKey(View view, int keyCode, KeyEvent event) {
        // Consumes only the back key's ACTION_DOWN while the sheet is showing; every other key,
        // the matching ACTION_UP, and back with no sheet all return false so normal handling
        // continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSheetShowing()) {
                dismissSheet();
                return true;
            }
            return false;
        }
        return false;
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public boolean isSheetShowing() {
        if (topSheet != null) {
            return topSheet.isShowing();
        }
        return false;
    }

    public void dismissSheet() {
        if (topSheet != null) {
            topSheet.dismiss();
        }
    }
}
