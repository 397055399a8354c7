/*
 * Home-page row of type ItemType_CategoryList carrying categories; its list starts empty rather
 * than null.
 */
package com.hr.yjretail.orderlib.bean;

import java.util.ArrayList;
import java.util.List;

public class CategoryList extends HomeModel {
    public List<Category> listData = new ArrayList<>();
    public CategoryList() {
        itemType = HomeModel.ItemType_CategoryList;
    }
}
