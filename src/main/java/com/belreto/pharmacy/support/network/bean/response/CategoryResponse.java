/*
 * Wraps a list of product categories, each with an id, a name, an image and a selection flag.
 */
package com.belreto.pharmacy.support.network.bean.response;

import java.io.Serializable;
import java.util.List;

public class CategoryResponse extends PharmacyApiResponse {

    public DataBean data;

    public static class DataBean {
        public List<RecordsBean> records;

        /**
         * Only the records are Serializable, so a single category can be stored or passed on
         * without its wrapper.
         */
        public static class RecordsBean implements Serializable{

            public String category_id;
            public String category_name;
            public String image_url;
            /**
             * Selection state defaults to false.
             */
            public boolean isSelected;

        }
    }
}
