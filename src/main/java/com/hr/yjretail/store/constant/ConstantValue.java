/*
 * Holds the service base URL in a public, non-final static field.
 */
package com.hr.yjretail.store.constant;

public class ConstantValue {

    public static String baseUrl = "https://retail.example/";

}
