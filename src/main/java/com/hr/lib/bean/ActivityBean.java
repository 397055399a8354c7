/*
 * Serializable holder for a ButterKnife Unbinder, set once in the constructor and exposed through
 * getUnbinder.
 */
package com.hr.lib.bean;

import butterknife.Unbinder;

import java.io.Serializable;

public class ActivityBean implements Serializable{

    private Unbinder mUnbinder;

    public ActivityBean(Unbinder mUnbinder){
        this.mUnbinder = mUnbinder;
    }

    public Unbinder getUnbinder() {
        return mUnbinder;
    }
}
