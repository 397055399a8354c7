/*
 * Page counter plus load-more calls, shared by the paging adapters; each adapter owns one instance
 * tied to itself.
 */
package com.company.common.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * The paging rule shared by the adapters of this package. The page number is the page to ask for
 * next, 1 at the start:
 * <ul>
 * <li>addPageData(rows): non-empty rows are appended, the page number moves on and load-more waits
 * for the next page; empty or null rows end load-more (as handleEmptyData does);</li>
 * <li>handleEmptyData(listener, firstPage): nothing (more) came: when the page asked for was the
 * first one (the page number still equals firstPage) the listener hears onDataEmptyForFirstPage
 * and the load-more row goes away; on a later page load-more ends with its end-of-list row;</li>
 * <li>resetLoadState(): load-more waits again (after an end or a failure).</li>
 * </ul>
 */
final class PageHelper<T> {

    static final int FIRST_PAGE = 1;

    private final BaseQuickAdapter<T, ?> adapter;
    /**
     * Next page to request; it advances only when a non-empty page is added.
     */
    private int pageNum = FIRST_PAGE;

    PageHelper(BaseQuickAdapter<T, ?> adapter) {
        this.adapter = adapter;
    }

    int getPageNum() {
        return pageNum;
    }

    void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    void addPageData(List<T> data) {
        if (data == null || data.isEmpty()) {
            // An empty page is checked against page 1 with no listener: still at page 1, load-more
            // ends with the footer gone; on a later page, the end row shows.
            handleEmptyData(null, FIRST_PAGE);
            return;
        }
        adapter.addData(data);
        // For example, after pages 1 and 2 are added the number is 3, the page to request next.
        pageNum++;
        adapter.loadMoreComplete();
    }

    void handleEmptyData(OnDataEmptyForFirstPageListener listener, int firstPage) {
        if (pageNum == firstPage) {
            // true makes the load-more footer gone, since an empty first list has no end row to
            // show.
            adapter.loadMoreEnd(true);
            if (listener != null) {
                listener.onDataEmptyForFirstPage();
            }
        } else {
            adapter.loadMoreEnd();
        }
    }

    void resetLoadState() {
        adapter.loadMoreComplete();
    }
}
