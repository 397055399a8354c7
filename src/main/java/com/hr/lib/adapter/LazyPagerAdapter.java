package com.hr.lib.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;

public abstract class LazyPagerAdapter extends PagerAdapter {

    /**
     * Pages are kept keyed by position; no methods read this map.
     */
    private SparseArray<View> views = new SparseArray<>();

}
