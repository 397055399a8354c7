/*
 * Order confirmation row whose itemType, one of eight constants from 0 to 7, decides which field
 * group holds data: address, store, goods, delivery choice, discount, buyer, tax or shipping note.
 * Fields that a row's type does not use stay at their defaults.
 */
package com.hr.yjretail.orderlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderConfirmModel implements MultiItemEntity, Serializable {
    public static final int ItemType_ReceiveAddr = 0;
    public static final int ItemType_Store = 1;
    public static final int ItemType_Goods = 2;
    public static final int ItemType_ReceiveType=3;//配送方式
    public static final int ItemType_Discount = 4;//优惠折扣
    public static final int ItemType_Buy_Person = 5;
    public static final int ItemType_Taxation=6;
    public static final int ItemType_Excess=7;
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public OrderConfirmModel(int itemType) {
        this.itemType = itemType;
    }

    public ReceiveAddrInfo receiveAddrInfo;//ItemType_ReceiveAddr
    public StoreInfo storeInfo;//ItemType_Store
    public GoodsInfo goodsInfo;//ItemType_Goods

    public GoodsInfo.Shipment shipmentContent;//ItemType_Excess
    //ItemType_ReceiveType
    public String delivery_info;
    public String choiseReceiveType;//配送方式
    public Quantum choiseOptionalDeliveryTime;//已经选择的时间段
    /**
     * Both positions default to 0, the first index, until they are set.
     */
    public int timePosition;//上门配送的时间集合位置
    public int subTimePosition;//当前门店配送的时间集合的位置
    /**
     * Each entry is one OptionalDeliveryTime with its own Quantum list, and
     * choiseOptionalDeliveryTime holds the window picked from them.
     */
    public ArrayList<OptionalDeliveryTime> optionalDeliveryTime;//可选择的时间段

    //Discount
    public Double discount;//优惠折扣

    //ItemType_Buy_Person
    public boolean is_show_buyer;
    public String buyer_name;
    public String buyer_id_card;
    public String buy_tips;//购买提示

    //Taxation
    public Double tax_amt;//税费
}
