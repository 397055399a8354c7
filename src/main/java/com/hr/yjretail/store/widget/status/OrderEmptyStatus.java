/*
 * Status page for the order tab; it supplies only a layout, status_order_empty, and AbstractStatus
 * handles everything else.
 */
package com.hr.yjretail.store.widget.status;

import android.content.Context;

import com.hr.yjretail.store.R;

import site.telvatix.core.ui.widget.AbstractStatus;

/**
 * Shown on the order tab while no customer is found: asks for the customer's phone number.
 */
public class OrderEmptyStatus extends AbstractStatus {

    public OrderEmptyStatus(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.status_order_empty;
    }
}
