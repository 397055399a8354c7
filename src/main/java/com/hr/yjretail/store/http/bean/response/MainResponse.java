/*
 * Home counters for items waiting to be taken, returned, delivered or distributed, each carried as
 * numeric text.
 */
package com.hr.yjretail.store.http.bean.response;

public class MainResponse {

    /**
     * wait_take_num : 1
     * wait_return_num : 2
     * wait_delivery_num : 3
     */

    public String wait_take_num;
    public String wait_return_num;
    public String wait_delivery_num;
    public String wait_distribution;
}
