/*
 * Contract for a scrollable page that reports edge events to registered listeners.
 */
package com.hr.yjretail.orderlib.widget;

public interface OnScreenPageListener {
    boolean isFirstScreen();

    void addOnScrollListener(OnScrollListener listener);
}
