/*
 * Wraps the payment result record: ids, times, channel, type, accounts, status, trade numbers and
 * total amount.
 */
package com.belreto.pharmacy.support.network.bean.response;

import java.io.Serializable;

/**
 * 功能描述：支付结果响应
 */

public class PayResultResponse extends PharmacyApiResponse implements Serializable {

    public DataBean data;

    /**
     * Serializable along with its wrapper, so it can be passed on whole.
     */
    public static class DataBean implements Serializable {

        public String id;
        public String create_time;
        public String update_time;
        public String app_key;
        public String payment_channel;
        public String payment_type;
        public String payment_account;
        public String receive_account;
        public String pay_status;
        public String pay_group_sn;
        public String pay_trade_num;
        public String payment_method;
        /**
         * The total amount is a string.
         */
        public String pay_total_amt;
    }
}
