/*
 * Status view for an empty store list: the store-empty layout when connected, otherwise a network
 * error layout whose refresh button calls the given listener. Connectivity is read once in the
 * constructor, so a later change does not alter which layout this instance uses.
 */
package com.belreto.pharmacy.support.ui.widget.status;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyButton;

import site.telvatix.core.ui.widget.AbstractStatus;

/**
 * 空状态即可
 */

public class StoreEmptyStatus extends AbstractStatus {

    private OnRefreshClickListener refreshListener;
    private boolean isConnected = false;

    public StoreEmptyStatus(Context context, OnRefreshClickListener onRefreshClickListener) {
        super(context);
        this.refreshListener = onRefreshClickListener;
        isConnected = NetworkUtils.isConnected();
    }

    @Override
    public int getLayoutId() {
        return isConnected ? R.layout.pharmacy_status_store_empty : R.layout.pharmacy_status_network_error;
    }

    @Override
    public void onBindView(View self) {
        super.onBindView(self);
        // Only the network error layout gets a click handler here; the store-empty layout has no
        // button wired.
        if (!isConnected) {
            PharmacyButton button_refresh = self.findViewById(R.id.btn_network_error_refresh);
            button_refresh.setOnClickListener(v -> onRetryClick(v));
        }
    }

    private void onRetryClick(View v) {
        // With a null listener the retry button does nothing.
        if (refreshListener != null) {
            refreshListener.onRefreshClick();
        }
    }

}
