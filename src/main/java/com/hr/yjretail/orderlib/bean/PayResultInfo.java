/*
 * Payment record returned by the server, with every field, including the total amount and the
 * times, kept as a string.
 */
package com.hr.yjretail.orderlib.bean;

import java.io.Serializable;

public class PayResultInfo implements Serializable {
    public String id;
    public String pay_trade_num;
    public String payment_type;
    public String pay_total_amt;
    public String pay_status;
    public String receive_account;
    public String app_key;
    public String payment_method;
    public String update_time;
    public String payment_account;
    public String request_data;
    public String notify_data;
    public String create_time;
}
