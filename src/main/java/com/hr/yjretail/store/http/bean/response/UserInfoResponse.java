/*
 * Customer info list: each record has user, staff and store names and phones, an address id,
 * locations, registration time, receiving address and referral code.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class UserInfoResponse {

    public List<RecordsBean> records;

    public static class RecordsBean {
        /**
         * user_id : 客户ID
         * user_name : 张三
         * phone_num : 电话号码
         * store_name :
         * address_id : 账户唯一标识
         * locations :
         * register_time :
         * receive_address : 地址1 地址2
         * referral_code : j10c
         */

        public String staff_name;
        public String staff_job_name;
        public String user_id;
        /**
         * staff_phone belongs to the staff member; the customer's number is phone_num.
         */
        public String staff_phone;
        public String user_name;
        public String phone_num;
        public String store_name;
        public String address_id;
        public String locations;
        public String register_time;
        public String receive_address;
        public String referral_code;
    }
}
