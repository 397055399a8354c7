/*
 * Code entry matched by code_key and shown by code_name.
 */
package com.hr.yjretail.orderlib.bean;

/**
 * 键值对
 */
public class KeyValue {
    public String code_key;
    public String code_value;
    public String code_name;
}
