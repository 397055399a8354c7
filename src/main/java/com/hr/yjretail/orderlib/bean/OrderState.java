/*
 * Order states with their two-digit server codes; ALL has no code. getStateName turns either a
 * code or a state into its display string.
 */
package com.hr.yjretail.orderlib.bean;

import com.hr.lib.utils.ResUtils;
import com.hr.yjretail.orderlib.R;

public enum  OrderState {
    //01待支付 02待发货 03待收货 04已发货 05退款中 06已退货 07已取消 08已完成 ALL全部
    NotPay("01"),
    NotSend("02"),
    NotGet("03"),
    SendYet("04"),
    ReturnApplyIng("05"),
    ReturnSuccess("06"),
    Cancel("07"),
    Finish("08"),
    ALL(null);

    private final String value;
    public String getValue() {
        return value;
    }
    OrderState(String value) {
        this.value=value;
    }
    /**
     * Compares each known code in turn, so "03" returns the order_not_get string. Null, ALL's null
     * value and any unknown code all fall through to an empty string.
     */
    public static String getStateName(String state){
        if(NotPay.getValue().equals(state))return ResUtils.getString(R.string.order_not_pay);
        if(NotSend.getValue().equals(state))return ResUtils.getString(R.string.order_not_send);
        if(NotGet.getValue().equals(state))return ResUtils.getString(R.string.order_not_get);
        if(SendYet.getValue().equals(state))return ResUtils.getString(R.string.order_send_yet);
        if(ReturnApplyIng.getValue().equals(state))return ResUtils.getString(R.string.order_return_apply_ing);
        if(ReturnSuccess.getValue().equals(state))return ResUtils.getString(R.string.order_return_success);
        if(Cancel.getValue().equals(state))return ResUtils.getString(R.string.order_cancel);
        if(Finish.getValue().equals(state))return ResUtils.getString(R.string.order_finish);
        return "";
    }
    /**
     * state must not be null, since its value is read directly; getStateName(ALL) returns an empty
     * string.
     */
    public static String getStateName(OrderState state){
        return getStateName(state.getValue());
    }
}
