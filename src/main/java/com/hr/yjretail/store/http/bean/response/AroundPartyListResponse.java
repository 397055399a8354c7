/*
 * Serializable list of nearby parties, each with id, name, address, a distance text and a local
 * selection flag.
 */
package com.hr.yjretail.store.http.bean.response;

import java.io.Serializable;
import java.util.List;

public class AroundPartyListResponse implements Serializable {

    public List<RecordsBean> records;

    public static class RecordsBean implements Serializable{
        /**
         * party_id : 1
         * party_name : 集团
         * distance : 5.67km
         */

        public String party_id;
        public String party_name;
        public String party_address;
        /**
         * Holds unit text like 5.67km, not a bare number.
         */
        public String distance;

        public boolean isChoosed;
    }
}
