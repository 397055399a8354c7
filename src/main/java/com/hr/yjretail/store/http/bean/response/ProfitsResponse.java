/*
 * One Serializable profit record for a balance month: gross, actual, service, distribution and
 * help-order profit, the distribution count, and last and this month cost.
 */
package com.hr.yjretail.store.http.bean.response;

import java.io.Serializable;

public class ProfitsResponse implements Serializable{
    /**
     * gross_profit : 0.00
     * actual_profit : 0.00
     * service_profit : 0.00
     * distribution_profit : 0.00
     * help_order_profit : 0.00
     * distribution_num : 0
     * balance_month : 2
     * last_month_cost : 0.00
     * this_month_cost : 0.00
     */

    public String gross_profit;
    /**
     * Amounts are two-decimal text such as 0.00; use BigDecimal when summing them.
     */
    public String actual_profit;
    public String service_profit;
    public String distribution_profit;
    public String help_order_profit;
    public String distribution_num;
    public String balance_month;
    public String last_month_cost;
    public String this_month_cost;
}
