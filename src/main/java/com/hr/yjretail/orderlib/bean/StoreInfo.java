/*
 * Serializable store record. CartContract fills every field from cart JSON except distance, which
 * it never sets.
 */
package com.hr.yjretail.orderlib.bean;

import java.io.Serializable;

public class StoreInfo implements Serializable {
    public String user_id;
    public String dept_type;
    public String party_address;
    public String party_contact_name;
    public String party_contact_phone;
    public String party_id;
    public String party_name;
    public int distance;
}
