/*
 * Shows a pageable, pull-to-refresh list of finished deliveries, limited to the date range picked
 * in the time selector. Pulling down, picking a new range or tapping retry on the empty view all
 * go through loadData, which clears the list and asks the presenter for page 1. Scrolling to the
 * end asks for the adapter's current page with the same range. The presenter answers in
 * onSendCompleteResult, which appends the records or ends paging, and tapping a row opens
 * DetailActivity for that delivery.
 */
package com.hr.yjretail.store.view.fragment.tab.send.send;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.TimeDiffBean;
import com.hr.yjretail.store.bean.detail.DetailExtra;
import com.hr.yjretail.store.bean.detail.TabDetailExtra;
import com.hr.yjretail.store.contract.TabSendCompleteContract;
import com.hr.yjretail.store.http.bean.response.NoUserGroupResponse;
import com.hr.yjretail.store.utils.TimeShowUtil;
import com.hr.yjretail.store.view.DetailActivity;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.hr.yjretail.store.widget.OnRefreshListener;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.hr.yjretail.store.widget.picker.OnSelectCompleteListener;
import com.hr.yjretail.store.widget.picker.TimeSelectLayout;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;

import java.util.ArrayList;

/**
 * 配送完成列表
 */

public class TabSendCompleteFragment extends BaseFragment<TabSendCompleteContract.Presenter> implements TabSendCompleteContract.View {

    /**
     * Date range source; its start and end dates are read in server format for each request, so a
     * later page always uses the range currently shown.
     */
    @BindView(R.id.rl_item_time_select)
    TimeSelectLayout mTimeSelectLayout;

    @BindView(R.id.rv_tab_send_complete)
    StoreRecyclerView mRv;

    /**
     * Created in lazyLoad, not at construction; loadData and onSendCompleteResult both use it, so
     * neither may run before lazyLoad.
     */
    private StoreRecyclerViewAdapter<NoUserGroupResponse.DistributionListBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_send_complete;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // A pull-down refresh drops every loaded page and starts again from page 1.
        mRv.enableRefresh(true).setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // Rows already loaded belong to the old range, so a new range resets the list instead of
        // appending to it.
        mTimeSelectLayout.setOnSelectCompleteListener(new OnSelectCompleteListener() {
            @Override
            public void onSelectComplete() {
                loadData();
            }
        });
        adapter = new StoreRecyclerViewAdapter<NoUserGroupResponse.DistributionListBean>(R.layout.item_tab_send_complete, new ArrayList<NoUserGroupResponse.DistributionListBean>()) {
            @Override
            protected void convertItem(BaseViewHolder holder, NoUserGroupResponse.DistributionListBean bean, int position) {
                // When getTimeAgo returns null, the two elapsed-time views are not set for this
                // row; the address and the time window are set in every case.
                TimeDiffBean timeDiffBean = TimeShowUtil.getTimeAgo(bean.lastTime);
                if (timeDiffBean != null) {
                    holder.setText(R.id.tv_item_tab_complete_time_num, timeDiffBean.startTime);
                    holder.setText(R.id.tv_item_tab_complete_time_text, timeDiffBean.endTime);
                }
                holder.setText(R.id.tv_item_tab_complete_time_position, bean.user_address);
                holder.setText(R.id.tv_item_tab_complete_time_time, TimeShowUtil.formatTimeRange(bean.start_timestamp, bean.end_timestamp));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                // Every row opens the detail screen with the same settings: a visible time bar
                // with its label, an action button with null title and message, and a header image
                // passed with 145; only the distribution id differs.
                DetailExtra.TimeBar timeBar = new DetailExtra.TimeBar(true, "配送完成时间");
                DetailExtra.ActionButton actionButton = new DetailExtra.ActionButton(null, null);
                DetailExtra.Head head = new DetailExtra.Head(R.drawable.img_head_background, 145);
                intent.putExtra("extra_params", new DetailExtra("配送详情", true, false, null, timeBar, actionButton, head));
                NoUserGroupResponse.DistributionListBean bean = (NoUserGroupResponse.DistributionListBean) adapter.getItem(position);
                TabDetailExtra extra = new TabDetailExtra(bean.distribution_id);
                // Tags the extra with this fragment's class, so the detail screen receives which
                // list opened it.
                extra.activityType = TabSendCompleteFragment.class;
                intent.putExtra("special_extra_params", extra);
                startActivity(intent);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Only the page number differs from loadData's request; it is read from the
                // adapter, because this fragment never advances it itself.
                presenter.querySendComplete(mTimeSelectLayout.getStartDateForServerFormat(), mTimeSelectLayout.getEndDateForServerFormat()
                        , adapter.getPage());
            }
        }, mRv);
        adapter.addDataCountHeader(getActivity());
        mRv.setAdapter(adapter);
        loadData();
    }

    /**
     * Order matters: the page is set to 1 before getPage is read, so a reload always asks for page
     * 1 on an empty list.
     */
    private void loadData() {
        adapter.setNewData(new ArrayList<NoUserGroupResponse.DistributionListBean>());
        adapter.setPage(1);
        presenter.querySendComplete(mTimeSelectLayout.getStartDateForServerFormat(), mTimeSelectLayout.getEndDateForServerFormat()
                , adapter.getPage());
    }

    @Override
    public void onSendCompleteResult(boolean success, NoUserGroupResponse response) {
        // Any empty view left from an earlier answer is removed first, and the refresh indicator
        // is stopped whatever the outcome.
        hideStatus(mRv.getConvertView());
        mRv.finishRefresh();
        // A failed call, a null response, null records and an empty records list all take the else
        // branch; for example, a successful answer with zero records for a later page ends
        // load-more instead of appending.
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
