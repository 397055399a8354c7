/*
 * Describes one order in full: order info, logistics, returns, invoice, products and shipment. The
 * data bean also carries a card type taken from a card class's annotation, and it can make shallow
 * copies of itself.
 */
package com.belreto.pharmacy.support.network.bean.response;

import com.company.common.ui.widget.card.CardOption;
import com.company.common.ui.widget.card.MultiCard;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：订单详情响应bean
 */

public class OrderDetailResponse extends PharmacyApiResponse implements Serializable {

    public DataBean data;

    /**
     * Cloneable lets clone use the shallow field copy of Object.clone. Serializable covers the
     * whole nested tree.
     */
    public static class DataBean implements Serializable, Cloneable {

        /**
         * Stays null until setCard runs, and is copied along by copy.
         */
        private String cardType;

        /**
         * Fails fast with a RuntimeException when setCard has not been called, on this instance or
         * on the one it was copied from, rather than returning null.
         */
        public String getCardType() {
            if (cardType == null) {
                throw new RuntimeException("cardType未设置，请先调用setCard方法");
            }
            return cardType;
        }

        /**
         * Reads the class's declared annotations, which include only those kept at runtime, and
         * requires the first to be a CardOption. For example, a class whose first annotation is a
         * CardOption with type "x" sets cardType to "x". A class with no annotations, or with a
         * different annotation first, throws IllegalArgumentException, and cardType keeps its
         * previous value.
         */
        public <T extends MultiCard> void setCard(Class<T> cardClass) {
            if (cardClass.getDeclaredAnnotations() == null
                    || cardClass.getDeclaredAnnotations().length == 0
                    || !(cardClass.getDeclaredAnnotations()[0] instanceof CardOption)) {
                throw new IllegalArgumentException("cardClass 第一个注解必须是CardOption");
            }
            this.cardType = ((CardOption) cardClass.getDeclaredAnnotations()[0]).type();
        }

        @Override
        protected Object clone() {
            DataBean orderDetailResponse = null;
            try {
                orderDetailResponse = (DataBean) super.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return orderDetailResponse;
        }

        /**
         * The copy shares the same nested beans and lists with the original, so changing a list
         * element through one is seen through the other; only reassigning a field is independent.
         */
        public DataBean copy() {
            return (DataBean) clone();
        }


        public OderDetailsResponseVOBean oderDetailsResponseVO;
        public OrderLogisticsVOBean orderLogisticsVO;
        public OrderInfoVOBean orderInfoVO;
        public OrderDetailInvoiceVOBean orderDetailInvoiceVO;//发票
        public List<OrderPorductListBean> orderPorductList;
        public ShipmentResponse shipmentContent;



        /**
         * Order summary fields, all strings except lastTime.
         */
        public static class OrderInfoVOBean implements Serializable {
            public String order_id;
            public String order_type;
            public String order_type_name;
            public String order_num;
            public String user_id;
            public String user_name;
            public String user_address;
            public String party_id;
            public String party_name;
            public String party_address;
            public String party_contact_name;
            public String party_contact_phone;
            public String party_type;
            public String order_amt;
            public String third_order_status_desc;//第三方订单状态
            public String order_tax;//税金
            public String discount_amt;
            public String order_status;
            public String pay_method;
            public String help_staff_id;
            public String pay_amt;
            public String user_phone;
            public String receive_phone;
            public String pay_time;
            public String delivery_type;
            public String create_time;
            public String failed_reason;//失败原因
            public String delivery_warehouse_name;//发货仓库名称

            public String third_order_code;//第三方订单号

            /**
             * A primitive long, so it reads 0 when not set.
             */
            public long lastTime;//剩余时间
        }

        /**
         * Return request details. The returned products are untyped Objects.
         */
        public static class OderDetailsResponseVOBean implements Serializable {
            public String return_id;
            public String return_reason;
            public String return_apply_time;
            public String return_num;
            public String return_image;
            public String user_name;
            public String return_apply_name;
            public String user_address;
            public String user_phone;
            public List<Object> returnProductList;
        }

        /**
         * Holds delivery staff, express number and name, the self-pickup code and contact, and the
         * hoped-for delivery window, all as strings.
         */
        public static class OrderLogisticsVOBean implements Serializable {
            public String express_code;//快递单号
            public String hope_delivery_start_time;
            public String hope_delivery_end_time;
            public String distribution_staff_name;
            public String distribution_staff_phone;
            public String distribution_status;
            public String user_address;
            public String user_name;
            public String user_phone;
            public String receive_phone;
            public String take_self_code;//自提码
            public String self_pick_contact;
            public String self_pick_phone;
            public String self_pick_address;
            public String express_name;
        }

        /**
         * Unlike the other beans, these invoice fields use camelCase names.
         */
        public static class OrderDetailInvoiceVOBean implements Serializable {
            public String enterpriseName;
            public String identificationNumber;
            public String contractTel;
            public String email;
        }

        /**
         * One ordered product, with original, actual and activity prices as strings and a
         * per-product status.
         */
        public static class OrderPorductListBean implements Serializable {
            public String list_image_url;
            public String product_id;
            public String product_name;
            public String org_price;
            public String actual_price;
            public String quantity;
            public String party_id;
            public String product_type_id;  //商品类型id
            public String product_type_name;         //商品类型
            public String title_mark;                   //标签
            public String order_id;
            public String order_product_id;
            public String product_status;

            public String activity_id;
            public String activity_type;
            public String activity_price;
            public String activity_name;
            public String activity_mark_image;
        }
    }
}
