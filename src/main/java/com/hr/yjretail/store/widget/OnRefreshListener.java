/*
 * Callback that StorePullHeadView invokes when its refresh animation starts.
 */
package com.hr.yjretail.store.widget;

public interface OnRefreshListener {
    void onRefresh();
}
