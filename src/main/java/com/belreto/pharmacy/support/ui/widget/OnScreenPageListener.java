/*
 * Lets a scrollable page accept listeners for its scroll events.
 */
package com.belreto.pharmacy.support.ui.widget;

public interface OnScreenPageListener {

    void addOnScrollListener(OnScrollListener listener);
}
