// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served in a usable form: the refresh layout as seen by headers and listeners.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Only these two methods are declared here; the library's RefreshLayout has many more, such as
 * autoRefresh and finishLoadMore.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Ends a running refresh and hides the header. */
    RefreshLayout finishRefresh();
}
