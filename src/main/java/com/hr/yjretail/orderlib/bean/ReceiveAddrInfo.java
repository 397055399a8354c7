/*
 * Delivery address record with contact details, region names and codes, map location and detail
 * fields. PoiAdapter.buildAddress fills only the province, city, area and location_address fields
 * from a map result. formatAddress reads those fields plus province_code to build a single line of
 * address text.
 */
package com.hr.yjretail.orderlib.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class ReceiveAddrInfo implements Serializable {
    public String address_id;
    public boolean default_flag;
    public String receive_name;
    public String receive_phone;
    public String receive_address;
    public String address;

    public String locations;
    public String province_name;
    public String province_code;
    public String city_code;
    public String city_name;
    public String area_code;
    public String area_name;
    public String location_name;
    public String location_address;
    public String location_type_code;//地点类型编码
    public String location_type_name;//地点类型
    public String poi_id;//poi id
    public String detail_address;//详细地址
}
