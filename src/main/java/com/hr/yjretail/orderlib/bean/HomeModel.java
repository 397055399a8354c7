/*
 * Base for home page rows, giving each row the itemType that a multi-type adapter reads;
 * subclasses set it in their constructors. The type constants run from 1 to 6, so the default
 * value 0 matches none of them.
 */
package com.hr.yjretail.orderlib.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 首页模型
 */
public class HomeModel implements MultiItemEntity, Serializable {
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public static final int ItemType_IndexNavigation = 1;
    public static final int ItemType_RecommendGoods = 2;
    public static final int ItemType_BrandAdvList = 3;
    public static final int ItemType_CategoryList=4;
    public static final int ItemType_CategoryGoods=5;
    public static final int ItemType_EmptyStore = 6;

}
