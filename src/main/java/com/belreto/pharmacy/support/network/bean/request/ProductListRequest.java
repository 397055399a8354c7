/*
 * Holds the filters, paging and sort fields for a product list query.
 */
package com.belreto.pharmacy.support.network.bean.request;

import java.util.List;

public class ProductListRequest {

    public String category_id;//分类Id
    public String party_id;//门店ID
    /**
     * The page size and page number are strings, not numbers.
     */
    public String page_size;
    public String page_num;
    public List<String> sort_fields;
    public String user_id;
    public String product_type_id;
    public String category_name;//分类名
    public String search_key;
}
