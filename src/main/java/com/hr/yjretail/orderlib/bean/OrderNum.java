/*
 * Per-state order counts, each an int defaulting to 0.
 */
package com.hr.yjretail.orderlib.bean;

public class OrderNum {
    public int unpay;
    public int wait_send;
    public int already_send;
    public int return_midway;
}
