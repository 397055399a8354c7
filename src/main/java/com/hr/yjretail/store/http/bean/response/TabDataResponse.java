/*
 * Flat set of counts and amounts for store orders, help orders, take-backs, trading users,
 * referrals and distributions, all carried as numeric text.
 */
package com.hr.yjretail.store.http.bean.response;

public class TabDataResponse {


    /**
     * help_order_product_num : 24524
     * store_order_amt : 20180821
     * take_back_num : 434
     * trade_user_num : 2322
     * store_order_num : 1823
     * help_order_amt : 343
     * new_trade_user_num : 23
     * distribution_num : 323
     * help_order_num : 2432
     * referral_register_num : 4343
     * timeout_distribution_num : 900
     * store_order_product_num : 1764
     */

    public String help_order_product_num;
    /**
     * Amounts are text; parse them before adding store_order_amt and help_order_amt, since + on
     * Strings concatenates.
     */
    public String store_order_amt;
    public String take_back_num;
    public String trade_user_num;
    public String store_order_num;
    public String help_order_amt;
    public String new_trade_user_num;
    public String distribution_num;
    public String help_order_num;
    public String referral_register_num;
    public String timeout_distribution_num;
    public String store_order_product_num;
}
