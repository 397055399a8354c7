/*
 * Payment request result holding the order number text, the amount due and the allowed payment
 * method codes.
 */
package com.hr.yjretail.orderlib.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ForPayResponseInfo implements Serializable {
    public String orderNumStr;
    public Double pay_amt;
    public ArrayList<String> payMethodList;
}
