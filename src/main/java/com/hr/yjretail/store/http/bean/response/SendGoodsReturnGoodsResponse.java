/*
 * Paged return list reply: counts as text, and records like those of ReturnGoodsListResponse that
 * add a handler name, a take time and a local isChoosed selection flag.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class SendGoodsReturnGoodsResponse {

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
         * order_id : 1
         * return_handel_name : 取货人姓名
         * take_time : 1529551688365
         * isChoosed : false
         */

        public String return_id;
        public String user_id;
        public String user_phone;
        public String user_name;
        public String user_address;
        public String return_status;
        public String return_type;
        public String return_reason;
        public String return_apply_name;
        public String return_apply_time;
        public String order_id;
        public String return_handel_name;
        /**
         * Thirteen-digit text in the sample (1529551688365), beyond int range, so parse it as a
         * long.
         */
        public String take_time;
        /**
         * Defaults to false and is toggled locally for selection.
         */
        public boolean isChoosed;
    }
}
