/*
 * Interprets order fields for the order screens: it checks for the to-be-paid status and for
 * cross-border order types, and turns Chinese status labels into two-digit status codes. The two
 * code mappings share codes 01 to 03 and 08, but differ on 04 and on the return states.
 */
package com.hr.yjretail.store.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StatusUtil {

    /**
     * 判断当前订单状态是否为待支付（该标签页不分页，可批量支付）
     */
    public static boolean isEmptyStatus(String status) {
        return TextUtils.equals(status, "待支付");
    }

    /**
     * 判断当前订单是否为跨境订单
     */
    public static boolean isCrossBorderOrder(String orderType) {
        // The list is rebuilt on every call; a null or unknown type is not contained, so the
        // result is false.
        List<String> list = new ArrayList<>();
        list.add("cross_border_bonded_order");
        list.add("cross_border_direct_order");
        list.add("cross_border_order");
        return list.contains(orderType);
    }

    /**
     * 将中文订单状态转换为旧的订单状态码
     * <p>
     * 注意：旧的订单状态码与 {@link #toOrderStatusCode(String)} 的不相同
     *
     * @param status 中文状态参数
     * @return 状态代码
     */
    @Deprecated
    public static String toLegacyOrderStatusCode(String status) {
        String la_status;
        // A switch on a String throws NullPointerException when status is null, so a label must be
        // passed. Unmatched labels fall to default and get the same code as "全部".
        switch (status) {
            case "全部":
                la_status = "";
                break;
            case "待支付":
                la_status = "01";
                break;
            case "待发货":
                la_status = "02";
                break;
            case "待自提":
                la_status = "03";
                break;
            // In this legacy table 04 means shipped, and the return states have their own codes,
            // 05 and 06; code 07 is never produced.
            case "已发货":
                la_status = "04";
                break;
            case "退货申请中":
                la_status = "05";
                break;
            case "退货成功":
                la_status = "06";
                break;
            case "已完成":
                la_status = "08";
                break;
            default:
                la_status = "";
                break;
        }
        return la_status;
    }

    /**
     * 将中文订单状态转换为订单状态码
     *
     * @param status 中文状态参数
     * @return 状态代码
     */
    public static String toOrderStatusCode(String status) {
        String la_status;
        switch (status) {
            case "全部":
                la_status = "";
                break;
            case "待支付":
                la_status = "01";
                break;
            case "待发货":
                la_status = "02";
                break;
            case "待自提":
                la_status = "03";
                break;
            // Here 04 is the awaiting-receipt label, and the return labels are not listed, so they
            // map like "全部".
            case "待收货":
                la_status = "04";
                break;
            case "已完成":
                la_status = "08";
                break;
            default:
                la_status = "";
                break;
        }
        return la_status;
    }

}
