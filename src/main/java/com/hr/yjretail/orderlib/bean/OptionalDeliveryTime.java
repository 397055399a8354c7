/*
 * One baseDate with its list of selectable delivery windows.
 */
package com.hr.yjretail.orderlib.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 时间区间
 */
public class OptionalDeliveryTime implements Serializable {
    public List<Quantum> quantumList;
    public long baseDate;
}
