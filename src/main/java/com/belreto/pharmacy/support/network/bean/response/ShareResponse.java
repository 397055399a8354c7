/*
 * Wraps share content: link, title, description, media, and the related user, product, activity
 * and pharmacy ids.
 */
package com.belreto.pharmacy.support.network.bean.response;

public class ShareResponse extends PharmacyApiResponse {

    public DataBean data;

    public static class DataBean {

        public String url;
        public String title;
        public String description;
        public String user_id;
        public String media_url;
        public String product_id;
        public String activity_id;
        public String party_id;
    }
}
