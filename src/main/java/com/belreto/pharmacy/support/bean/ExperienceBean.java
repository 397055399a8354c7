/*
 * Holds the combined result of the experience area: one field per response of the three requests,
 * with code and msg inherited from PharmacyApiResponse.
 */
package com.belreto.pharmacy.support.bean;

import com.belreto.pharmacy.support.network.bean.response.AdvertisingPositionResponse;
import com.belreto.pharmacy.support.network.bean.response.AroundPartyListResponse;
import com.belreto.pharmacy.support.network.bean.response.PharmacyApiResponse;
import com.belreto.pharmacy.support.network.bean.response.ProductListResponse;

/**
 * 体验区数据：广告位、周边药店、商品列表三个请求合并后的结果；code、msg 由合并函数给出
 */
public class ExperienceBean extends PharmacyApiResponse {
    public AdvertisingPositionResponse advertisingPositionResponse;
    public AroundPartyListResponse aroundPartyListResponse;
    public ProductListResponse productListResponse;
}
