/*
 * Extends the list presenter with pull-to-refresh and load-more. A pull on the view's
 * EasyRefreshLayout records the time and calls onRefresh, and the adapter's load-more request
 * calls onLoadMore. Subclasses report back through finishRefresh, finishLoadMore or loadMoreFailed
 * once their data arrives. finishRefresh keeps the refresh state showing for at least the header's
 * animation duration, which initHeaderView stores as the refresh interval.
 */
package com.hr.lib.contract;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.hr.lib.views.RefreshHeaderView;

/**
 * View 和 Presenter 协议
 * 可以下拉刷新列表（Refresh + RecyclerView）
 */
public interface BaseRefreshContract {

    interface View extends BaseRecyclerContract.View {

        EasyRefreshLayout getRefreshLayout();
    }

    abstract class Presenter<V extends View> extends BaseRecyclerContract.Presenter<V> {

        EasyRefreshLayout refreshLayout;
        private long lastRefreshTime;
        /**
         * Minimum time in milliseconds the refresh state stays visible; 0 or less turns off the
         * wait in finishRefresh.
         */
        private long refreshInterval;

        @Override
        public void onViewAttached() {
            // Must run first: it creates recyclerView and adapter, which the load-more setup below
            // needs.
            super.onViewAttached();
            refreshLayout = view.getRefreshLayout();
            if (refreshLayout != null) {
                // The layout's own load-more is turned off; load-more is driven by the adapter
                // instead.
                refreshLayout.setLoadMoreModel(LoadModel.NONE);
                refreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
                    @Override
                    public void onRefreshing() {
                        lastRefreshTime = System.currentTimeMillis();
                        onRefresh();
                    }

                    @Override
                    public void onLoadMore() {
                    }
                });
            }

            if (adapter != null && recyclerView != null) {
                adapter.setLoadMoreView(createLoadMoreView());
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        onLoadMore();
                    }
                }, recyclerView);
            }

            if (refreshLayout != null) {
                initHeaderView();
            }
        }

        protected void initHeaderView() {
            RefreshHeaderView headerView = new RefreshHeaderView(activity);
            // The header's animation length becomes the minimum refresh display time.
            setRefreshInterval(headerView.getAnimationDuration());
            setHeaderView(headerView);
        }

        protected void setHeaderView(android.view.View headerView) {
            // The header is set in a posted Runnable, so it is applied later from the layout's
            // message queue, not during onViewAttached.
            view.getRefreshLayout().post(new Runnable() {
                @Override
                public void run() {
                    view.getRefreshLayout().setRefreshHeadView(headerView);
                }
            });
        }

        public void setRefreshInterval(long refreshInterval) {
            this.refreshInterval = refreshInterval;
        }

        protected void finishRefresh() {
            // Example: a refresh started at 1000 ms with an 800 ms interval and finished at 1300
            // ms has run 300 ms, so this reposts itself after 500 ms; at 1800 ms the elapsed 800
            // is not below 800 and the layout completes. Before any refresh lastRefreshTime is 0,
            // so it completes at once.
            if (refreshInterval > 0 && System.currentTimeMillis() - lastRefreshTime < refreshInterval) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishRefresh();
                    }
                }, refreshInterval - (System.currentTimeMillis() - lastRefreshTime));
            } else {
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }
            }
        }

        protected void finishLoadMore(boolean hasMore) {
            if (adapter != null) {
                if (hasMore) {
                    // When the load-more view count is 0, a fresh one is set before the page is
                    // marked complete and the loading state shown again.
                    if (adapter.getLoadMoreViewCount() == 0) {
                        adapter.setLoadMoreView(createLoadMoreView());
                    }
                    adapter.loadMoreComplete();
                    adapter.notifyLoadMoreToLoading();
                } else {
                    // No more pages: ends load-more, passing true as BaseQuickAdapter's gone flag.
                    adapter.loadMoreEnd(true);
                }
            }
        }

        protected void loadMoreFailed() {
            if (adapter != null) {
                adapter.loadMoreFail();
            }
        }

        protected void setLoadMoreEnabled(boolean enabled) {
            if (adapter != null) {
                adapter.setEnableLoadMore(enabled);
            }
        }

        protected void setPullToRefreshEnabled(boolean enabled) {
            refreshLayout.setEnablePullToRefresh(enabled);
        }

        protected abstract void onRefresh();

        protected abstract void onLoadMore();

        protected LoadMoreView createLoadMoreView() {
            return new SimpleLoadMoreView();
        }

    }
}
