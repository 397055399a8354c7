/*
 * One name and value pair from a goods item's attribute list.
 */
package com.hr.yjretail.orderlib.bean;

import java.io.Serializable;

public class GoodsAttr implements Serializable {
    public String attr_name;
    public String attr_value;
}
