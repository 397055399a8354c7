/*
 * Base single-layout adapter: the library's two-argument convert is routed to a three-argument one
 * that also gets the row's data index. Page bookkeeping is forwarded to a PageHelper bound to this
 * adapter.
 */
package com.company.common.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Single-layout list adapter with page counting: subclasses bind one row in
 * {@link #convert(BaseViewHolder, Object, int)}; the paging calls follow the rule of
 * {@link PageHelper} (page number = next page to ask for, starting at 1).
 */
public abstract class CommonQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Holds the next page number, starting at 1 for each adapter instance.
     */
    private final PageHelper<T> pageHelper = new PageHelper<>(this);

    public CommonQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Layout position counts header views, so subtracting getHeaderLayoutCount gives the data
        // index; layout position 2 with one header is data index 1.
        convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }

    /**
     * Binds one row.
     *
     * @param position the row's index in the data (headers not counted)
     */
    protected abstract void convert(BaseViewHolder helper, T item, int position);

    /**
     * The page to ask for next, as request text ("1" at the start).
     */
    public String getPageNum() {
        return String.valueOf(pageHelper.getPageNum());
    }

    public void setPageNum(int pageNum) {
        pageHelper.setPageNum(pageNum);
    }

    public void addPageData(List<T> data) {
        pageHelper.addPageData(data);
    }

    /**
     * @param firstPage the number of the first page (see PageHelper)
     */
    public void handleEmptyData(OnDataEmptyForFirstPageListener listener, int firstPage) {
        pageHelper.handleEmptyData(listener, firstPage);
    }
}
