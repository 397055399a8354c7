/*
 * Serializable paged profit history: total and page counts as text and a list of ProfitsResponse
 * records, one per balance month.
 */
package com.hr.yjretail.store.http.bean.response;

import java.io.Serializable;
import java.util.List;

public class ProfitsHistoryResponse implements Serializable{

    /**
     * total_count : 0
     * total_page : 0
     * records : [{"gross_profit":"0.00","actual_profit":"0.00","service_profit":"0.00","distribution_profit":"0.00","help_order_profit":"0.00","distribution_num":"0","balance_month":"2","last_month_cost":"0.00","this_month_cost":"0.00"}]
     */

    public String total_count;
    /**
     * The sample shows a total of 0 alongside one record, so the counts may not match the list
     * size.
     */
    public String total_page;
    public List<ProfitsResponse> records;

}
