/*
 * Customs details for cross-border goods; tax_money is a nullable Double, so it stays null when
 * absent.
 */
package com.hr.yjretail.orderlib.bean;

import java.io.Serializable;

public class CrossBorderSimpleInfo implements Serializable {
    public String geo_name;//国家名字
    public String logo_image;//国家logo
    public String channel_name;//渠道名字
    public Double tax_money;//预估税费
}
