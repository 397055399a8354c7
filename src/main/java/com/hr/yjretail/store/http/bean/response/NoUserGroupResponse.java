/*
 * Paged distribution list reply: total count and page count as text, plus records that describe
 * each delivery with order, customer, staff, status codes and time window. Each record also
 * carries a local isChoosed flag and a lastTime field that the sample keys leave out.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class NoUserGroupResponse {

    /**
     * total_count : 11
     * total_page : 2
     */

    public String total_count;
    public String total_page;
    public List<DistributionListBean> records;

    public static class DistributionListBean {
        /**
         * user_id : 20180821000200146
         * order_id : 20180821000200146
         * distribution_id : aea94ff7581a4a18af8a8f2c58350873
         * start_timestamp : 1528538341713
         * end_timestamp : 1615245693644
         * distribution_status : W
         * distribution_type : Y
         * hope_delivery_start_time : 12612653075
         * hope_delivery_end_time : 12512653075
         * complete_time : 546913963
         * address_locations :
         * isChoosed : false
         */
        public String lastTime;
        public String user_id;
        public String user_phone;
        public String user_name;
        public String user_address;
        public String order_id;
        public String distribution_id;
        public String start_timestamp;
        public String end_timestamp;
        /**
         * Single-letter status code such as W; compare it as a string.
         */
        public String distribution_status;
        public String distribution_type;
        public String distribution_staff_phone;
        public String distribution_staff_name;
        /**
         * In the sample the start value exceeds the end, so code that reads these should not
         * assume start precedes end.
         */
        public String hope_delivery_start_time;
        public String hope_delivery_end_time;
        public String complete_time;
        public String address_locations;

        public boolean isChoosed;
    }
}
