/*
 * Carries the order confirmation data: total amounts, buyer and invoice options, the receiving
 * address, and one block per pharmacy with its products, candidate stores, delivery options and
 * shipment details. The wrapper, the data and every nested type implement Serializable, so the
 * whole tree can be passed on in one piece.
 */
package com.belreto.pharmacy.support.network.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：确认订单响应
 */

public class OrderConfirmResponse extends PharmacyApiResponse implements Serializable {

    public DataBean data;

    public static class DataBean implements Serializable {
        /**
         * Amounts at both levels are boxed Doubles that stay null when not set, unlike the string
         * amounts such as discount_amt and tax_amt.
         */
        public Double order_amount;
        public Double order_amt;
        public String buyer_name;
        public String buyer_id_card;
        public String invoice_notes;
        /**
         * A primitive flag, false by default, kept next to the buyer name and ID card fields.
         */
        public boolean is_show_buyer;
        /**
         * Holds the address id, receiver name, phone and address for the chosen address.
         */
        public UserReceiveAddressVOBean userReceiveAddressVO;
        public List<ProductListBean> productList;

        public static class UserReceiveAddressVOBean implements Serializable {
            public String address_id;
            public String receive_name;
            public String receive_phone;
            public String receive_address;
        }

        /**
         * One pharmacy block, with its own totals, tax, discount and limits, its cart products and
         * any stores to choose from.
         */
        public static class ProductListBean implements Serializable {
            public String party_id;
            public String party_name;
            public String dept_type;
            public String party_address;
            public String discount_amt;
            public String party_contact_name;
            public String party_contact_phone;
            public Double order_amount;
            public Double order_amt;
            public String tax_amt;
            /**
             * Reuses ProductResponse, the same item type used by the cart.
             */
            public List<ProductResponse> shoppingCartList;
            /**
             * Each Store has its own contact, type, distance and scope fields, separate from the
             * block's own party fields.
             */
            public List<Store> store_list;

            public String delivery_info;
            /**
             * Delivery time entries are untyped Objects, so callers must check each element's type
             * before using it.
             */
            public List<Object> delivery_time;
            public String buy_tips;
            public String order_type;
            /**
             * The maximum amount is a string, unlike the Double order totals.
             */
            public String max_amt;
            public ShipmentResponse shipmentContent;

            public static class Store implements Serializable {

                public String party_id;
                public String party_name;
                public String party_address;
                public String contact_name;
                public String telephone;
                public String dept_type;
                public String distance;
                public String scope_type_id;
            }

        }

    }
}
