/*
 * Paged reply of department gross profit per balance period, with total record and page counts as
 * text.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class DeptGrossResponse {

    /**
     * records : [{"gross_profit_amt":"1求管","balance_month":"2","balance_time":"3"}]
     * total_count : 3
     * total_page : 4
     */

    public String total_count;
    /**
     * Both counts are strings; parse them before numeric use.
     */
    public String total_page;
    public List<RecordsBean> records;

    public static class RecordsBean {
        /**
         * gross_profit_amt : 1求管
         * balance_month : 2
         * balance_time : 3
         */

        public String gross_profit_amt;
        public String balance_month;
        public String balance_time;
    }
}
