/*
 * Staff list reply: each record has a name, phone, staff and store ids, a job code and a local
 * selection flag.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class StaffListResponse {

    public List<RecordsBean> records;

    public static class RecordsBean {
        /**
         * staff_id : 11231232
         * store_id : 12
         * staff_job : 1
         */

        public String staff_name;
        public String phone_num;
        public String staff_id;
        public String store_id;
        public String staff_job;
        public boolean isChoosed;
    }
}
