package com.company.common.ui.adapter;

import android.support.v4.view.PagerAdapter;

/**
 * Pager adapter whose pages are filled only when first selected (LazyViewPager calls lazyLoad with
 * the page's item on selection, and for page 0 on the first scroll).
 */
public abstract class LazyPagerAdapter<T> extends PagerAdapter {

    /**
     * The item (view, fragment, ...) of the page at position.
     */
    public abstract T getPageItem(int position);

    /**
     * Fills the page's item; called when the page is selected.
     */
    public abstract void lazyLoad(T pageItem, int position);
}
