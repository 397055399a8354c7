/*
 * Order list row that is a store header, a goods line or an action bar depending on itemType, with
 * its raw fields kept in a fastjson JSONObject.
 */
package com.hr.yjretail.orderlib.bean;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderListModel implements MultiItemEntity {
    public static final int ItemType_Store=0;
    public static final int ItemType_Goods=1;
    public static final int ItemType_Option = 2;
    private int itemType;
    @Override
    public int getItemType() {
        return itemType;
    }
    public OrderListModel(int itemType, JSONObject data) {
        this.itemType = itemType;
        this.data=data;
    }
    public JSONObject data;
    public boolean isChecked;

    /**
     * True only for the exact text cross_border_bonded_order; null or any other value gives false.
     */
    public static boolean isCrossOrder(String order_type){
        return "cross_border_bonded_order".equals(order_type);
    }
}
