/*
 * Base activity of the pharmacy screens: after CommonActivity's onCreate runs, subclasses get an
 * initPresenter hook, and replaceFragment swaps one fragment into a container view.
 */
package com.belreto.pharmacy.support.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.company.common.base.CommonActivity;
import com.company.common.base.CommonPresenter;

/**
 * 药房组件的基类Activity
 */
public abstract class PharmacyActivity<T extends CommonPresenter> extends CommonActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so whatever CommonActivity sets up there is ready when the
        // hook runs.
        initPresenter();
    }

    /**
     * Runs right after the presenter is created and attached; subclasses set it up further here.
     */
    protected void initPresenter() {
    }

    /**
     * 替换容器中的Fragment
     */
    protected void replaceFragment(int containerViewId, Fragment fragment) {
        // The fragment's simple class name becomes its tag; commitAllowingStateLoss lets the swap
        // go through even after the activity's state is saved.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerViewId, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }
}
