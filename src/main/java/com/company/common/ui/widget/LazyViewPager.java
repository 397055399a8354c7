/*
 * Routes ViewPager page events through one internal listener. That listener forwards each event to
 * a single outer listener and, when the adapter is a LazyPagerAdapter, calls lazyLoad for the page
 * just selected. The first onPageScrolled callback also loads page 0 if it is current, which
 * covers a first page shown without an onPageSelected call.
 */
package com.company.common.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.company.common.ui.adapter.LazyPagerAdapter;

/**
 * 页面被选中时通知LazyPagerAdapter加载对应页面的ViewPager
 */
public class LazyViewPager extends ViewPager {

    /**
     * Holds at most one caller listener; it receives each event before the lazy-load handling
     * runs.
     */
    private OnPageChangeListener outerListener;
    private boolean isFirstScroll = true;

    public LazyViewPager(Context context) {
        super(context);

        // Registered through super, because the overridden addOnPageChangeListener only stores the
        // outer listener.
        initInternalListener();
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initInternalListener();
        applyAttributes(context, attrs);
    }

    /**
     * 初始化.
     */
    private void initInternalListener() {
        //内部处理 viewPager onPageScrolled、onPageSelected 事件逻辑，并转发给调用方的监听。
        super.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, final int positionOffsetPixels) {
                if (LazyViewPager.this.outerListener != null) {
                    LazyViewPager.this.outerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                if (LazyViewPager.this.isFirstScroll) {
                    int curItem = LazyViewPager.this.getCurrentItem();
                    //处理viewpager首次滑动加载数据
                    if (curItem == 0) {
                        PagerAdapter pagerAdapter = LazyViewPager.this.getAdapter();
                        if (pagerAdapter != null && pagerAdapter instanceof LazyPagerAdapter) {
                            LazyPagerAdapter lazyPagerAdapter = (LazyPagerAdapter) pagerAdapter;
                            lazyPagerAdapter.lazyLoad(lazyPagerAdapter.getPageItem(0), 0);
                        }
                    }
                }

                // Cleared after the first callback whatever the current item is, so the page-0
                // load is tried only once per view instance.
                LazyViewPager.this.isFirstScroll = false;
            }

            @Override
            public void onPageSelected(int position) {
                if (LazyViewPager.this.outerListener != null) {
                    LazyViewPager.this.outerListener.onPageSelected(position);
                }
                PagerAdapter pagerAdapter = LazyViewPager.this.getAdapter();
                // Any other adapter type skips lazy loading; the outer listener has already been
                // notified.
                if (pagerAdapter != null && pagerAdapter instanceof LazyPagerAdapter) {
                    LazyPagerAdapter lazyPagerAdapter = (LazyPagerAdapter) pagerAdapter;
                    lazyPagerAdapter.lazyLoad(lazyPagerAdapter.getPageItem(position), position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (LazyViewPager.this.outerListener != null) {
                    LazyViewPager.this.outerListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * 只保存一个外部监听，后设置的监听会覆盖之前的
     *
     * @param listener listener
     */
    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // Replaces rather than adds, so passing null removes the caller's listener while internal
        // lazy loading keeps working.
        this.outerListener = listener;
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
    }
}
