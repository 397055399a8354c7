/*
 * Holds one share's fields as public strings: ids, title, description, link, user and media URL.
 */
package com.hr.yjretail.orderlib.bean;

public class ShareInfo {

    public String activity_id;

    public String product_id;

    public String party_id;

    public String title;

    public String description;
    public String url;

    public String user_id;

    public String media_url;
}
