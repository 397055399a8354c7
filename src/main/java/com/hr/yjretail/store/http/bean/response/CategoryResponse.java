/*
 * Category list reply: each record carries an id, a display name, an image path and a local
 * selection flag.
 */
package com.hr.yjretail.store.http.bean.response;

import java.util.List;

public class CategoryResponse {


    /**
     * records : [{"category_id":"1","category_name":"水果生鲜","image_url":"image/20180808/4/00/04c0683d3d5244b4932c962edfbd551f.png"},{"category_id":"2","category_name":"奶品烘焙","image_url":"image/20180808/4/00/04c0683d3d5244b4932c962edfbd551f.png"}]
     */

    public List<RecordsBean> records;

    public static class RecordsBean {
        /**
         * category_id : 1
         * category_name : 水果生鲜
         * image_url : image/20180808/4/00/04c0683d3d5244b4932c962edfbd551f.png
         */

        public String category_id;
        public String category_name;
        /**
         * A relative path in the sample, not a full address.
         */
        public String image_url;
        /**
         * Selection state that is not in the sample reply; false by default.
         */
        public boolean isChoosed;
    }
}
