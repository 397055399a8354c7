/*
 * Order actions whose labels come from string resources through ResUtils. Each label is read once,
 * when the enum is first used, and then kept for the life of the process.
 */
package com.hr.yjretail.orderlib.bean;

import com.hr.lib.utils.ResUtils;
import com.hr.yjretail.orderlib.R;

public enum OrderOption {
    Cancel(ResUtils.getString(R.string.order_opt_cancel)),
    GoPay(ResUtils.getString(R.string.order_opt_pay)),

    ApplyReturn(ResUtils.getString(R.string.order_opt_return)),
    Receive(ResUtils.getString(R.string.order_opt_receive));



    private final String value;
    public String getValue() {
        return value;
    }
    OrderOption(String value) {
        this.value=value;
    }
}
