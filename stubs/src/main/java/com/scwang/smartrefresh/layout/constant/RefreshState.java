// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served in a usable form: the pull-down refresh states.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum also has load-more states, such as Loading and LoadFinish, which are missing
 * here.
 */
public enum RefreshState {
    None, PullDownToRefresh, PullDownCanceled, ReleaseToRefresh, RefreshReleased, Refreshing, RefreshFinish
}
