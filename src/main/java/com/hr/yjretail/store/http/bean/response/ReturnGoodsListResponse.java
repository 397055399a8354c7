/*
 * Paged list of return requests: counts as text, and records that hold return, user and order ids,
 * customer contact, status and type codes, reason and applicant details.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class ReturnGoodsListResponse {

    /**
     * total_count : 3
     * total_page : 2
     */

    public String total_count;
    public String total_page;
    public List<ReturnListBean> records;

    public static class ReturnListBean {
        /**
         * return_id : 12
         * user_id : 21
         * user_name : 张三
         * return_status : 1
         * return_type : 2
         * return_reason : 不合适
         * return_apply_time : 1111
         */

        public String return_id;
        public String user_id;
        public String user_phone;
        public String user_name;
        public String user_address;
        /**
         * Status and type are numeric codes carried as strings; compare them with equals.
         */
        public String return_status;
        public String return_type;
        public String return_reason;
        public String return_apply_name;
        public String return_apply_time;
        public String order_id;


    }
}
