/*
 * Serializable base for detail extras; activityType holds a raw Class.
 */
package com.hr.yjretail.store.bean.detail;

import java.io.Serializable;

public class SpecialDetailExtra implements Serializable {

    public Class activityType;
}
