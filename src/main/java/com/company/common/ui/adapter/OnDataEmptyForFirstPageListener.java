/*
 * Single-callback listener that paging adapters call from handleEmptyData when the first page
 * comes back empty.
 */
package com.company.common.ui.adapter;

/**
 * Told by a paging adapter's handleEmptyData that the first page came back empty (the list has
 * nothing to show at all), e.g. to lay an empty-status page over the list.
 */
public interface OnDataEmptyForFirstPageListener {

    void onDataEmptyForFirstPage();
}
