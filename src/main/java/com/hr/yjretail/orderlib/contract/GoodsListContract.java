/*
 * Shows a paged list of goods for the category the view supplies, loading the first page on attach
 * and on refresh and the next page on load-more. Each response appends its records to the adapter,
 * clearing first on refresh, and a short page marks the end of paging. After every request the
 * empty view is created if needed and filled with either an empty-goods or a no-network message.
 * Clicking an item opens the goods detail screen with its ids.
 */
package com.hr.yjretail.orderlib.contract;

import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.lib.contract.BaseRefreshContract;
import com.hr.lib.utils.NetworkUtil;
import com.hr.lib.utils.ResUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.adapter.GoodsListAdapter;
import com.hr.yjretail.orderlib.bean.Category;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.http.HttpUtils;
import com.hr.yjretail.orderlib.http.HttpWithoutNullViewCallback;
import com.hr.yjretail.orderlib.http.ListResponse;
import com.hr.yjretail.orderlib.view.GoodsDetailActivity;
import com.hr.yjretail.orderlib.widget.EmptyViewBuilder;

import java.util.ArrayList;

public interface GoodsListContract {

	class Presenter extends BaseRefreshContract.Presenter<View> {
		/**
		 * Serves as both the request page size and the divisor for the next page number, and a
		 * page shorter than this ends paging.
		 */
		private int pageSize = 20;

		@Override
		public void onViewAttached() {
			super.onViewAttached();
			loadGoods(true);
		}

		@Override
		protected void onRefresh() {
			loadGoods(true);
		}

		@Override
		protected void onLoadMore() {
			loadGoods(false);
		}

		@Override
		protected BaseQuickAdapter createAdapter() {
			// The blank footer TextView adds bottom spacing of margin_space height under the last
			// item.
			GoodsListAdapter adapter = new GoodsListAdapter(activity, new ArrayList());
			
			//底部留白
			TextView footerView = new TextView(activity);
			footerView.setHeight((int)ResUtils.getDimensionPixelSize(R.dimen.margin_space));
			adapter.addFooterView(footerView);
			return adapter;
		}


		@Override
		protected void onItemClick2(BaseQuickAdapter adapter, android.view.View view, int position) {
			// The cast relies on the adapter being the GoodsListAdapter built in createAdapter.
			GoodsInfo info = ((GoodsListAdapter)adapter).getItem(position);
			Intent intent = new Intent(activity, GoodsDetailActivity.class);
			// The detail screen receives the product id under "goodsId", plus the activity and
			// party ids.
			intent.putExtra("goodsId", info.product_id);
			intent.putExtra("activityId", info.activity_id);
			intent.putExtra("partyId", info.party_id);
			
			activity.startActivity(intent);
		}


		private void loadGoods(final boolean refresh) {
			// Refresh always asks for page 1. Load-more uses integer division, so with 20 items
			// counted 1 + 20/20 = 2, and with 40 it gives 3. Fewer than 20 extra counted rows do
			// not change the page.
			int pageNum = refresh ? 1 : (1 + adapter.getItemCount() / pageSize);
			HttpUtils.searchGoods(view.getCategory().category_id, null, null, pageNum, pageSize, new HttpWithoutNullViewCallback<ListResponse<GoodsInfo>>(view) {

				@Override
				public void onSuccess2(ListResponse<GoodsInfo> result) {
					handleGoods(result);
				}
				
				@Override
				public void onStart() {
					view.showLoading();
				}
				
				public void handleGoods(ListResponse<GoodsInfo> response) {
					// Refresh clears old data before the null check, so a null response on refresh
					// leaves the list empty.
					if(refresh) {
						finishRefresh();
						clearAdapterData();
					}
					if(response == null || response.records == null) {
						return;
					}
					
					getAdapter().addData(response.records);
					
					// For example, 12 records against a pageSize of 20 passes false, while a full
					// 20 passes true.
					if(response.records.size() < pageSize) {
						finishLoadMore(false);
					} else {
						finishLoadMore(true);
					}
				}

				@Override
				public void onError(int returnCode, int errorCode, String errorMsg) {
					showMessage(errorMsg);
					// A failed refresh still ends the refresh state, and a failed page-load is
					// reported as a load-more failure so it can be retried.
					if(refresh) {
						finishRefresh();
					} else {
						loadMoreFailed();
					}
				}
				
				@Override
				public void onFinish() {
					view.hideLoading();
					// Runs after both success and error, so the empty view always matches the
					// latest network state.
					updateEmptyView();
				}
				
				public void updateEmptyView() {
					// The empty view is created only once and is rewritten in place on later
					// calls.
					if(adapter.getEmptyViewCount() == 0) {
						adapter.setEmptyView(EmptyViewBuilder.newFromContext(context).getView());
					}
					
					//更新内容
					if(NetworkUtil.isNetworkAvailable(activity)) {
						EmptyViewBuilder.newFromView(adapter.getEmptyView())
						.setIcon(R.mipmap.empty_goods)
						.setMessage(R.string.goods_list_empty_msg)
						.setSubMessage(R.string.goods_list_empty_sub_msg)
						.setOptionVisible(false);
					} else {
						EmptyViewBuilder.newFromView(adapter.getEmptyView())
						.setIcon(R.mipmap.no_network)
						.setMessage(R.string.no_network)
						.setSubMessage(R.string.no_network_sub_msg)
						.setOptionVisible(false);
					}
					
					adapter.notifyDataSetChanged();
				}
				
			});
		}
		
		@Override
		public boolean isDividerEnabled() {
			return false;
		}

	}

	/**
	 * Supplies the category whose category_id filters searchGoods.
	 */
	interface View extends BaseRefreshContract.View {
		
		public Category getCategory();

	}

}
