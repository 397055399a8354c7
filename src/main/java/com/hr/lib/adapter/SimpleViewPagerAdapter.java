/*
 * Pager adapter over a fixed list of ready-made views. Each page's view is added to the container
 * when instantiated and removed on destroy. Because the view itself is returned as the page key,
 * isViewFromObject matches by identity.
 */
package com.hr.lib.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 功能描述: viewpager适配器
 */

public class SimpleViewPagerAdapter extends PagerAdapter {
    /**
     * The list reference is stored as passed; getCount reads its size on every call.
     */
    private List<View> pageViews;

    public SimpleViewPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so each page view must not already be attached
        // elsewhere when added.
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }
}
