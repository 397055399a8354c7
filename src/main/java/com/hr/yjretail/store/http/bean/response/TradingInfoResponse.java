/*
 * Per-user trading amounts: each record holds a user id, phone, name and trade amount as text.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class TradingInfoResponse {

    public List<RecordsBean> records;

    public static class RecordsBean {
        /**
         * user_id : 20
         * user_name : 测试
         * trade_amt : 100
         */

        public String user_id;
        public String user_phone;
        public String user_name;
        public String trade_amt;
    }
}
