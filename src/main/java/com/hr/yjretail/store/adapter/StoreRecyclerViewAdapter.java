/*
 * Base adapter for the store's paged lists. It tracks the page to request next: appendPage adds
 * results, advances the page and ends the load-more state, and loadMoreEndForDataEmpty decides
 * whether an empty result means an empty screen or the end of the list. An optional header shows a
 * count text through a held TextView.
 */
package com.hr.yjretail.store.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hr.lib.adapter.BaseRecyclerAdpater;
import com.hr.yjretail.store.R;

import java.util.Collection;
import java.util.List;

public abstract class StoreRecyclerViewAdapter<M> extends BaseRecyclerAdpater<M> {
    /**
     * 用于联网分页请求时控制当前请求页数
     * <p>
     * 默认为1
     *
     * @see #nextPage()
     */
    private int page = 1;
    /**
     * Set only by addDataCountHeader and null until then, so setDataCount does nothing before that
     * header is added.
     */
    private TextView dataCountView;

    public StoreRecyclerViewAdapter(int layoutResId, @Nullable List<M> data) {
        super(layoutResId, data);
        setNotDoAnimationCount(3);
        openLoadAnimation(SCALEIN);
        isFirstOnly(true);
    }

    /**
     * 添加显示数量Header
     *
     * @param context Content
     */
    public void addDataCountHeader(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_data_count, null, false);
        dataCountView = view.findViewById(R.id.tv_item_data_count_num);
        addHeaderView(view);
    }

    /**
     * 设置显示的数量文字
     *
     * @param count 数量文字
     */
    public void setDataCount(String count) {
        if (dataCountView != null) dataCountView.setText(count);
    }

    /**
     * 设置当前请求页数
     *
     * @param page 请求页数
     * @see #page 请求页数的简单介绍
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * 页码加一
     *
     * @see #page 请求页数的简单介绍
     */
    public void nextPage() {
        page++;
    }

    /**
     * 返回正在请求的页码
     *
     * @see #page 请求页数的简单介绍
     */
    public int getPage() {
        return page;
    }

    /**
     * 追加数据，页码加一，并结束本次加载更多
     *
     * @param list 数据集合
     */
    public void appendPage(Collection<? extends M> list) {
        // Order matters: page starts at 1 and advances only after data arrives, so it names the
        // next page to fetch; e.g. after the first page loads, page becomes 2.
        addData(list);
        nextPage();
        loadMoreComplete();
    }

    /**
     * 分页请求返回空数据时调用：第一页通知监听，否则结束加载更多
     *
     * @param listener 监听
     */
    public void loadMoreEndForDataEmpty(OnDataEmptyForFirstPageListener listener) {
        // page is still 1 only if nothing was appended since construction or the last setPage(1).
        // A refresh must reset it first, or an empty refresh ends load-more instead of calling the
        // listener. A null listener is skipped.
        if (getPage() == 1) {//当前加载的是第一页,刚进入页面出现的情况（整理的数据为空）
            if (listener != null) {
                listener.onDataEmpty();
            }
        } else {
            loadMoreEnd();//当页码超过第一页,则表示用户继续下一页的情况（整理的数据为空）
        }
    }

    /**
     * 第一页空数据的事件监听
     */
    public interface OnDataEmptyForFirstPageListener {
        void onDataEmpty();//第一页加载返回空数据
    }

    /**
     * 用于给当前适配器添加HeaderView
     *
     * @param context 上下文
     * @param resLayoutId 布局id
     */
    public void addHeaderLayout(Context context, @LayoutRes int resLayoutId) {
        addHeaderView(LayoutInflater.from(context).inflate(resLayoutId, null, false));
    }
}
