/*
 * Distributions grouped by user: count is text, and each entry of userDistributionList wraps its
 * own distributionList of delivery records. Each record carries the order type, customer, delivery
 * ids, status codes, time windows, staff contact and third-party status. It also has two local
 * flags, isChoosed and isBigDivision, both set to false at creation.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class UserGroupResponse {

    /**
     * count : 0
     */

    public String count;
    /**
     * Two-level nesting: read userDistributionList, then each group's distributionList; both are
     * null until assigned.
     */
    public List<UserDistributionListBean> userDistributionList;

    public static class UserDistributionListBean {
        public List<DistributionListBean> distributionList;

        public static class DistributionListBean {
            /**
             * user_id : 20180917000200155
             * order_id : 1806000584
             * distribution_id : 21140a94c6394591a9d1ccfbabfb2664
             * start_timestamp : 1551320175000
             * end_timestamp : 2098575450481
             * distribution_status : O
             * distribution_type : Y
             * hope_delivery_start_time : 1551320174678
             * hope_delivery_end_time : 2098575450481
             * complete_time : 1551582107189
             * lastTime :
             * third_order_status : W
             * third_order_status_desc : 待发货
             * isChoosed : false
             * isBigDivision : false
             */
            public String order_type;
            public String order_type_name;
            public String user_id;
            public String user_phone;
            public String user_name;
            public String user_address;
            public String order_id;
            public String distribution_id;
            public String start_timestamp;
            public String end_timestamp;
            public String lastTime;
            public String distribution_status;
            public String distribution_type;
            public String distribution_staff_phone;
            public String distribution_staff_name;
            /**
             * Thirteen-digit text, such as the end value 2098575450481, which is above int range;
             * parse it with Long.parseLong.
             */
            public String hope_delivery_start_time;
            public String hope_delivery_end_time;
            public String complete_time;
            public String address_locations;
            public String third_order_status;
            public String third_order_status_desc;
            /**
             * The explicit false matches Java's default, so fresh records start unselected and not
             * marked isBigDivision.
             */
            public boolean isChoosed=false;
            public boolean isBigDivision=false;
        }
    }
}
