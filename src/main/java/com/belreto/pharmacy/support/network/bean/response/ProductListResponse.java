/*
 * Wraps a list of products of the shared ProductResponse type.
 */
package com.belreto.pharmacy.support.network.bean.response;

import java.util.List;

public class ProductListResponse extends PharmacyApiResponse {

    public DataBean data;

    public static class DataBean {
        public List<ProductResponse> records;
    }
}
