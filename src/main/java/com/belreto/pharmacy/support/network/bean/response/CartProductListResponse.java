/*
 * Wraps the cart contents in two parts: invalid items as a flat list, and valid items grouped by
 * pharmacy.
 */
package com.belreto.pharmacy.support.network.bean.response;

import java.util.List;

/**
 * 功能描述：购物车列表结果
 */

public class CartProductListResponse extends PharmacyApiResponse {

    public DataBean data;

    public static class DataBean {

        /**
         * Invalid items are not grouped by pharmacy.
         */
        public List<ProductResponse> invalidCartList;
        public List<CartListBean> cartList;

        /**
         * One pharmacy group, with its contact details and the products in it.
         */
        public static class CartListBean {
            public String party_id;
            public String party_name;
            public String party_address;
            public String party_contact_name;
            public String party_contact_phone;
            public String dept_type;
            public String help_staff_id;
            public String user_id;

            /**
             * Uses the shared ProductResponse type, so the same per-item fields serve the cart,
             * product lists and order confirmation.
             */
            public List<ProductResponse> cartPorductList;
        }
    }
}
