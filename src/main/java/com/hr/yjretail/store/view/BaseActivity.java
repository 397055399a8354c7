/*
 * Base for store screens: after the library activity's onCreate it attaches the presenter and then
 * calls init, so setup in init can rely on both.
 */
package com.hr.yjretail.store.view;

import android.os.Bundle;

import com.hr.lib.mvp.BasePresenter;

/**
 * Base of the store screens. By the time {@link #init()} runs the content view of getLayoutId is
 * set and bound, and the presenter made from the type argument is attached, so init may use both.
 */
public abstract class BaseActivity<P extends BasePresenter> extends com.hr.lib.views.BaseActivity<P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before init, because subclasses call presenter methods from init.
        attachPresenter();
        init();
    }

    /**
     * Sets up the screen; subclasses call super.init() first.
     */
    public void init() {
    }
}
