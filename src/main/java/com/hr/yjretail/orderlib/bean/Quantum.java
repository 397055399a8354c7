/*
 * Delivery window as two long time values, shown by SubExpectedDeliveryDialogAdapter as HH:mm.
 */
package com.hr.yjretail.orderlib.bean;

import java.io.Serializable;

/**
 * 时间区间
 */
public class Quantum implements Serializable {
    public long beginTime;
    public long endTime;
}
