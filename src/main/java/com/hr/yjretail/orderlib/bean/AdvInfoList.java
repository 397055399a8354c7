/*
 * Home-page row of type ItemType_BrandAdvList holding advertisements; the list starts empty.
 */
package com.hr.yjretail.orderlib.bean;

import java.util.ArrayList;
import java.util.List;

public class AdvInfoList extends HomeModel {
    public List<com.selraren.mobileframe.model.AdvInfo> listData=new ArrayList<>();
    public AdvInfoList(){
        itemType= HomeModel.ItemType_BrandAdvList;
    }
}
