/*
 * Goods data used by home page rows, the cart, search and order screens, carrying listing, price,
 * activity, origin, customs and shipping details. Prices are nullable Doubles, so a missing value
 * stays null. SearchAdapter shows activity_price when it is present and sale_price otherwise. The
 * class extends HomeModel so the same object can serve as a home page row, with itemType set by
 * whoever builds it.
 */
package com.hr.yjretail.orderlib.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品信息
 */
public class GoodsInfo extends HomeModel implements Serializable {
    public String party_id;
    public String specification;//商品规格
    public String owner_party_type;//商品渠道
    public String distribution_info;//配送文案
    public String distribution_mark_image;//配送logo

    public String comments;//评价数
    public String product_id;//商品信息ID
    public String product_name;//商品名称
    public String brand_name;//品牌
    public String product_type_id;//商品分类ID
    public String list_image_url;
    public int inventory_quantity;//库存


    public String cart_record_id;
    public String shelf_life;//保质时长
    public Double into_cart_price;//加入购物车时的单价
    public Double sale_price;//原价
    public Double activity_price;//现价
    public int quantity;//加入购物车的数量

    public String activity_id;//活动id
    public GoodsActivities current_prom_ifn;
    public String activity_mark_image;//活动标签

    public ArrayList<GoodsAttr> attr_list;
    public String long_description;//商品描述
    public ArrayList<String> detail_image_list;//商品详情图列表(多个)

    public static class MadeWhere implements Serializable {//商品产地
        public String id;
        public String made_where;
        public String logo_image;
    }
    public MadeWhere made_where;//商品产地 以及产地logo
    public CrossBorderSimpleInfo crossBorderSimpleInfoResponseVO;//海关信息
    public static class Shipment implements Serializable {
        public String shipment_fee;//运费
        public String shipment_fee_content;//运费文案
        public String other_content;//其他
    }
    public Shipment shipment;//运费信息

    public ArrayList<GoodsActivities> prod_prom_info_list;//赠品活动列表

    public Double discount_amt;//优惠减免金额
    /**
     * quantity starts at 1, so a newly built item counts as one unit, while inventory_quantity
     * keeps the int default of 0.
     */
    public GoodsInfo(){
        quantity=1;
    }
}
