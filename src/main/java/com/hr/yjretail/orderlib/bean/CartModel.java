/*
 * Cart list row that is either a store header or a goods line, fixed by itemType at construction.
 * Only the matching storeInfo or goodsInfo field is meant to be set, and isChecked holds the row's
 * selection.
 */
package com.hr.yjretail.orderlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 购物车模型
 */
public class CartModel implements MultiItemEntity {
    public static final int ItemType_Store=0;
    public static final int ItemType_Goods=1;
    public int itemType;
    @Override
    public int getItemType() {
        return itemType;
    }
    public CartModel(int itemType) {
        this.itemType = itemType;
    }

    public StoreInfo storeInfo;//ItemType_Store
    public GoodsInfo goodsInfo;//ItemType_Goods
    public boolean isChecked;
}
