/*
 * Abstract View-typed specialisation of the common LazyPagerAdapter, adding only a private
 * SparseArray of views.
 */
package com.hr.lib.adapter;

import android.util.SparseArray;
import android.view.View;

public abstract class LazyPagerAdapter extends com.company.common.ui.adapter.LazyPagerAdapter<View> {

    private SparseArray<View> views = new SparseArray<>();

}
