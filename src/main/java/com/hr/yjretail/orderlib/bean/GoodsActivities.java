/*
 * One promotion activity attached to goods, with its type, badge image, page link, start and end
 * dates kept as strings, and a nullable promotion price.
 */
package com.hr.yjretail.orderlib.bean;

import java.io.Serializable;

public class GoodsActivities implements Serializable {
    public String activity_id;
    public String activity_name;
    public String activity_type;
    public String activity_type_name;
    public String activity_model_desc;
    public String activity_mark_image;
    public String activity_page_url;
    public String start_date;
    public String end_date;
    public Double promotion_price;
}
