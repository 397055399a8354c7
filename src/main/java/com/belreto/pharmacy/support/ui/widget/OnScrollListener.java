/*
 * Scroll callbacks a page sends, passing itself so one listener can tell pages apart.
 */
package com.belreto.pharmacy.support.ui.widget;

public interface OnScrollListener {
    void onScroll(OnScreenPageListener pageView, int scrollY);

    void onScrollToBottom(OnScreenPageListener pageView);

    void onScrollToTop(OnScreenPageListener pageView);
}
