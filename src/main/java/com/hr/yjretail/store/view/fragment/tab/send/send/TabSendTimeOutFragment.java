/*
 * Shows a pageable, pull-to-refresh list of timed-out deliveries, with no date filter. Pulling
 * down or tapping retry on the empty view calls loadData, which clears the list and requests page
 * 1 from the presenter. Scrolling to the end requests the adapter's current page. The presenter
 * answers in onSendTimeOutResult, which appends the records or ends paging, and tapping a row
 * opens DetailActivity for that delivery.
 */
package com.hr.yjretail.store.view.fragment.tab.send.send;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.detail.DetailExtra;
import com.hr.yjretail.store.bean.detail.TabDetailExtra;
import com.hr.yjretail.store.contract.TabSendTimeOutContract;
import com.hr.yjretail.store.http.bean.response.NoUserGroupResponse;
import com.hr.yjretail.store.utils.TimeShowUtil;
import com.hr.yjretail.store.view.DetailActivity;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.hr.yjretail.store.widget.OnRefreshListener;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;

import java.util.ArrayList;

/**
 * Description:配送超时
 */

public class TabSendTimeOutFragment extends BaseFragment<TabSendTimeOutContract.Presenter> implements TabSendTimeOutContract.View {

    /**
     * Set by the binding class and cleared by its unbind; it carries the refresh behaviour and,
     * through getConvertView, the area where the empty status is shown.
     */
    @BindView(R.id.rv_tab_send_time_out)
    StoreRecyclerView mRv;
    private StoreRecyclerViewAdapter<NoUserGroupResponse.DistributionListBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_send_time_out;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        mRv.enableRefresh(true).setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Rows show only the address and the delivery window; unlike the completion tab, there is
        // no elapsed-time part.
        adapter = new StoreRecyclerViewAdapter<NoUserGroupResponse.DistributionListBean>(R.layout.item_tab_send_time_out, new ArrayList<NoUserGroupResponse.DistributionListBean>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, NoUserGroupResponse.DistributionListBean bean, int position) {
                helper.setText(R.id.tv_item_tab_send_time_out_position, bean.user_address);
                helper.setText(R.id.tv_time_tab_send_time_out_time, TimeShowUtil.formatTimeRange(bean.start_timestamp, bean.end_timestamp));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                // The detail settings match the completion tab's, including the same time-bar
                // label; the extra differs only in the distribution id and the source class set
                // below.
                DetailExtra.TimeBar timeBar = new DetailExtra.TimeBar(true, "配送完成时间");
                DetailExtra.ActionButton actionButton = new DetailExtra.ActionButton(null, null);
                DetailExtra.Head head = new DetailExtra.Head(R.drawable.img_head_background, 145);
                intent.putExtra("extra_params", new DetailExtra("配送详情", true, false, null, timeBar, actionButton, head));
                //设置传递数据
                NoUserGroupResponse.DistributionListBean bean = (NoUserGroupResponse.DistributionListBean) adapter.getItem(position);
                TabDetailExtra extra = new TabDetailExtra(bean.distribution_id);
                extra.activityType = TabSendTimeOutFragment.class;
                intent.putExtra("special_extra_params", extra);
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number comes from the adapter; the fragment itself only ever resets it
                // to 1, in loadData.
                presenter.loadSendTimeOut(adapter.getPage());
            }
        }, mRv);
        adapter.addDataCountHeader(getActivity());
        mRv.setAdapter(adapter);
        loadData();
    }

    /**
     * Resets in a fixed order: empty the list, set page 1, then read that page for the request, so
     * a reload never mixes old and new rows.
     */
    private void loadData() {
        adapter.setNewData(new ArrayList<NoUserGroupResponse.DistributionListBean>());
        adapter.setPage(1);
        presenter.loadSendTimeOut(adapter.getPage());
    }

    @Override
    public void onSendTimeOutResult(boolean success, NoUserGroupResponse response) {
        // Clears a previous empty view and stops the refresh indicator before looking at the
        // answer.
        hideStatus(mRv.getConvertView());
        mRv.finishRefresh();
        // A failed call, or a success whose records list is empty, goes to the else branch; there
        // the adapter ends load-more and gets a listener that shows the empty view with a retry
        // calling loadData.
        if (success && response != null && response.records != null && response.records.size() > 0) {
            adapter.setDataCount(response.total_count);
            adapter.appendPage(response.records);
        } else {
            adapter.loadMoreEndForDataEmpty(new StoreRecyclerViewAdapter.OnDataEmptyForFirstPageListener() {
                @Override
                public void onDataEmpty() {
                    showStatus(mRv.getConvertView(), new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                        @Override
                        public void onRefreshClick() {
                            loadData();
                        }
                    }));
                }
            });
        }
    }
}
