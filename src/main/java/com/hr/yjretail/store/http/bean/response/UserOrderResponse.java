/*
 * Order recipient reply: user id, account phone, and the receiving name, address and phone.
 */
package com.hr.yjretail.store.http.bean.response;

public class UserOrderResponse {

    /**
     * user_id : 6
     * receive_name : 张三
     * receive_phone : 电话号码
     */

    public String phone_num;
    public String user_id;
    public String receive_name;
    public String receive_address;
    public String receive_phone;
}
