/*
 * Serializable list of product type records, each an id with a description text; both levels are
 * Serializable.
 */
package com.hr.yjretail.store.http.bean.response;

import java.io.Serializable;
import java.util.List;

public class StaffProductTypeListResponse implements Serializable{

    /**
     * records : [{"product_type_id":"2","desc":""}]
     */
    public List<RecordsBean> records;

    public static class RecordsBean implements Serializable{
        /**
         * product_type_id : 2
         * desc :
         */

        public String product_type_id;
        public String desc;
    }
}
