/*
 * Pharmacy order states, each wrapping the order library's OrderState so that codes and names come
 * from there; ALL also serves as the fallback for unknown codes and has its own label.
 */
package com.belreto.pharmacy.support.bean;

import android.text.TextUtils;

import com.belreto.pharmacy.support.R;
import com.hr.lib.utils.ResUtils;
import com.hr.yjretail.orderlib.bean.OrderState;

/**
 * 药房订单状态；状态码与名称同订单库的 OrderState
 */
public enum OrderStatus {
    NotPay(OrderState.NotPay),
    NotSend(OrderState.NotSend),
    NotGet(OrderState.NotGet),
    SendYet(OrderState.SendYet),
    Cancel(OrderState.Cancel),
    Finish(OrderState.Finish),
    ALL(OrderState.ALL);

    private final OrderState state;

    OrderStatus(OrderState state) {
        this.state = state;
    }

    public String getValue() {
        return state.getValue();
    }

    /**
     * ALL 名为“全部”（同订单库列表），其余同 OrderState
     */
    public static String getStateName(OrderStatus status) {
        // For example, getStateName(NotPay) returns OrderState's name for NotPay, while ALL reads
        // the pharmacy's own string resource.
        return status == ALL ? ResUtils.getString(R.string.ordre_all) : OrderState.getStateName(status.state);
    }

    public static String getStateName(String status) {
        return OrderState.getStateName(status);
    }

    /**
     * 根据状态码取状态，未知的状态码（含 null）为 ALL
     */
    public static OrderStatus create(String value) {
        for (OrderStatus status : values()) {
            // TextUtils.equals compares by content and accepts null on either side, so the scan
            // needs no null check of its own.
            if (TextUtils.equals(status.getValue(), value)) {
                return status;
            }
        }
        return ALL;
    }
}
