/*
 * Wraps a list of nearby pharmacies, with name, address, type and distance.
 */
package com.belreto.pharmacy.support.network.bean.response;

import java.util.List;

public class AroundPartyListResponse extends PharmacyApiResponse {

    public DataBean data;

    public static class DataBean {
        public List<RecordsBean> records;
        public static class RecordsBean {

            public String party_id;
            public String party_name;
            public String party_address;
            public String dept_type;
            /**
             * Distance is held as a string.
             */
            public String distance;

            /**
             * A selection flag that defaults to false on each record.
             */
            public boolean isSelect;
        }

    }
}
