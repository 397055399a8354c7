/*
 * Subclass with no added behavior that re-exposes the library pager adapter in this package; the
 * pages are the given views.
 */
package com.company.common.ui.adapter;

import android.view.View;

import java.util.List;

/**
 * Pager over a fixed list of views; the same adapter as com.hr.lib.adapter.SimpleViewPagerAdapter.
 */
public class SimpleViewPagerAdapter extends com.hr.lib.adapter.SimpleViewPagerAdapter {

    public SimpleViewPagerAdapter(List<View> pageViews) {
        super(pageViews);
    }
}
