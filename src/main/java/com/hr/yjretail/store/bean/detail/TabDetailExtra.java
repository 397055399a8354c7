/*
 * Adds a distribution id; the constructor leaves the inherited activityType null.
 */
package com.hr.yjretail.store.bean.detail;

public class TabDetailExtra extends SpecialDetailExtra {

    public String distributionId;

    public TabDetailExtra(String distributionId) {
        this.distributionId = distributionId;
    }
}
