/*
 * Start and end times, kept as unparsed strings.
 */
package com.hr.yjretail.store.bean;

public class TimeDiffBean {
    /**
     * 开始时间
     */
    public String startTime;

    /**
     * 结束时间
     */
    public String endTime;
}
