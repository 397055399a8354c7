/*
 * Searches goods by keyword in pages of 20 and shows them in a SearchAdapter; tapping a result
 * opens GoodsDetailActivity. setKeyword starts a fresh search, pull-to-refresh repeats it, and
 * load-more fetches the next page. After each request the empty view is restyled to a no-results
 * or no-network state, depending on network availability.
 */
package com.hr.yjretail.orderlib.contract;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.lib.contract.BaseRefreshContract;
import com.hr.lib.utils.NetworkUtil;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.adapter.SearchAdapter;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.http.HttpUtils;
import com.hr.yjretail.orderlib.http.HttpWithoutNullViewCallback;
import com.hr.yjretail.orderlib.http.ListResponse;
import com.hr.yjretail.orderlib.view.GoodsDetailActivity;
import com.hr.yjretail.orderlib.widget.EmptyViewBuilder;

import java.util.ArrayList;

public interface SearchGoodsContract {
    interface View extends BaseRefreshContract.View {
        EditText getSearchInput();
    }

    class Presenter extends BaseRefreshContract.Presenter<View> {
        /**
         * Page size; it also derives the next page number from the row count and detects the last
         * page.
         */
        private int pageSize = 20;
        private String keyword;

        @Override
        protected void onRefresh() {
            // With no keyword, the refresh ends at once and the input's hint is shown as a
            // message, so the input must have a hint set.
            if (TextUtils.isEmpty(keyword)) {
                finishRefresh();
                showMessage(view.getSearchInput().getHint().toString());
            } else {
                loadGoods(true);
            }
        }

        @Override
        protected void onLoadMore() {
            loadGoods(false);
        }

        @Override
        protected BaseQuickAdapter createAdapter() {
            return new SearchAdapter(activity, new ArrayList<GoodsInfo>());
        }

        @Override
        protected void onItemClick2(BaseQuickAdapter adapter, android.view.View view, int position) {
            GoodsInfo goodsInfo = (GoodsInfo) adapter.getItem(position);
            Intent intent = new Intent(activity, GoodsDetailActivity.class);
            // Passes the product, activity and party ids under these extra keys.
            intent.putExtra("goodsId", goodsInfo.product_id);
            intent.putExtra("activityId",goodsInfo.activity_id);
            intent.putExtra("partyId",goodsInfo.party_id);
            activity.startActivity(intent);
        }

        @Override
        public void onViewAttached() {
            super.onViewAttached();
        }

        /**
         * Stores the keyword, then loads page 1 with refresh semantics.
         */
        public void setKeyword(String keyword) {
            this.keyword = keyword;
            loadGoods(true);
        }

        @Override
        public boolean isDividerEnabled() {
            return false;
        }

        private void loadGoods(boolean refresh) {
            // The page is derived from the rows held: 40 rows with pageSize 20 gives 1 + 40/20 =
            // 3.
            int pageNum = 1;
            if (!refresh) {
                pageNum += adapter.getItemCount() / pageSize;
            }
            HttpUtils.searchGoods(null, null, keyword, pageNum, pageSize, new HttpWithoutNullViewCallback<ListResponse<GoodsInfo>>(view) {
                @Override
                public void onSuccess2(ListResponse<GoodsInfo> o) {
                    addGoods(o);
                }

                @Override
                public void onStart2() {
                    view.showLoading();
                }

                public void addGoods(ListResponse<GoodsInfo> goodsList) {
                    // Old rows are cleared only when the response arrives, so they stay visible
                    // while loading.
                    if (refresh) {
                        clearAdapterData();
                        finishRefresh();
                    }
                    if (goodsList != null && goodsList.records != null) {
                        getAdapter().addData(goodsList.records);
                        // A short page ends paging; a full page keeps load-more on, even if it was
                        // the last one.
                        if (goodsList.records.size() < pageSize) {
                            finishLoadMore(false);
                        } else {
                            finishLoadMore(true);
                        }
                    }
                }

                @Override
                public void onError2(int resultCode, int errorCode, String message) {
                    showMessage(message);
                    // A failed refresh only stops the spinner; a failed load-more marks load-more
                    // as failed.
                    if (refresh) {
                        finishRefresh();
                    } else {
                        loadMoreFailed();
                    }
                }

                @Override
                public void onFinish2() {
                    view.hideLoading();
                    showEmptyState();
                }

                public void showEmptyState() {
                    // The empty view is created once and then restyled on every finish, since
                    // network state can change between requests.
                    if (adapter.getEmptyViewCount() == 0) {
                        android.view.View emptyView = EmptyViewBuilder.newFromContext(context).getView();
                        adapter.setEmptyView(emptyView);
                    }
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        EmptyViewBuilder.newFromView(adapter.getEmptyView())
                                .setIcon(R.mipmap.empty_search)
                                .setMessage(R.string.search_empty)
                                .setSubMessage(R.string.search_empty_sub_msg)
                                .setOptionVisible(false);
                    } else {
                        EmptyViewBuilder.newFromView(adapter.getEmptyView())
                                .setIcon(R.mipmap.no_network)
                                .setMessage(R.string.no_network)
                                .setSubMessage(R.string.no_network_sub_msg)
                                .setOptionVisible(false);
                    }
                }
            });
        }
    }
}
