/*
 * Wraps a page of advertising records, each with an image, a jump target and a start and end date.
 */
package com.belreto.pharmacy.support.network.bean.response;

import java.util.List;

public class AdvertisingPositionResponse extends PharmacyApiResponse {

    public DataBean data;

    public static class DataBean {
        /**
         * The total count and total page values are strings, so callers must parse them before
         * doing arithmetic.
         */
        public String total_count;
        public String total_page;
        public List<RecordsBean> records;

        /**
         * The jump type and jump value are kept as raw strings with no typing applied.
         */
        public static class RecordsBean {
            public String start_date;
            public String party_id;
            public String advertising_id;
            public String image_url;
            public String jump_type;
            public String jump_value;
            public String end_date;

        }
    }
}
