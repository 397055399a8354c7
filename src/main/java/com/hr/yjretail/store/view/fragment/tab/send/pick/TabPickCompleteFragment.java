/*
 * Lists finished pick-up distributions in a paged, pull-to-refresh list and opens a detail screen
 * for a tapped row. Setup waits until lazyLoad. From there, loadFirstPage resets the adapter to
 * page 1 and asks the presenter for it, and the adapter's load-more callback requests later pages
 * using adapter.getPage(). The presenter replies through showPickComplete. That method appends a
 * non-empty page, or otherwise lets the adapter end paging and possibly show an empty state whose
 * retry reloads from page 1.
 */
package com.hr.yjretail.store.view.fragment.tab.send.pick;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.detail.DetailExtra;
import com.hr.yjretail.store.bean.detail.TabDetailExtra;
import com.hr.yjretail.store.contract.TabPickCompleteContract;
import com.hr.yjretail.store.http.bean.response.NoUserGroupResponse;
import com.hr.yjretail.store.view.DetailActivity;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.hr.yjretail.store.widget.OnRefreshListener;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;

import java.util.ArrayList;

public class TabPickCompleteFragment extends BaseFragment<TabPickCompleteContract.Presenter> implements TabPickCompleteContract.View {

    @BindView(R.id.rv_tab_pick_complete)
    StoreRecyclerView mRv;
    /**
     * Assigned only in lazyLoad, so loadFirstPage and showPickComplete depend on lazyLoad having
     * run first.
     */
    private StoreRecyclerViewAdapter<NoUserGroupResponse.DistributionListBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_pick_complete;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // Pull-to-refresh restarts from page 1 instead of reloading the current page.
        mRv.enableRefresh(true).setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        adapter = new StoreRecyclerViewAdapter<NoUserGroupResponse.DistributionListBean>(R.layout.item_tab_pick_complete, new ArrayList<NoUserGroupResponse.DistributionListBean>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, NoUserGroupResponse.DistributionListBean item, int position) {
                // Each row shows the address, name and phone of its record.
                helper.setText(R.id.tv_position_item_tab_pick_complete, item.user_address);
                helper.setText(R.id.tv_name_item_tab_pick_complete, item.user_name);
                helper.setText(R.id.tv_phone_item_tab_pick_complete, item.user_phone);
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                DetailExtra.TimeBar timeBar = new DetailExtra.TimeBar(true, "取货完成时间");
                // Both action-button texts are null here, whereas the waiting list passes a title
                // and a confirmation message.
                DetailExtra.ActionButton actionButton = new DetailExtra.ActionButton(null, null);
                DetailExtra.Head head = new DetailExtra.Head(R.drawable.img_head_background, 145);
                DetailExtra extra = new DetailExtra("取货详情", true, false, null, timeBar, actionButton, head);
                intent.putExtra("extra_params", extra);
                NoUserGroupResponse.DistributionListBean item = (NoUserGroupResponse.DistributionListBean) adapter.getItem(position);
                TabDetailExtra tabDetailExtra = new TabDetailExtra(item.distribution_id);
                // Records which list opened the detail screen, alongside the distribution id it
                // should show.
                tabDetailExtra.activityType = TabPickCompleteFragment.class;
                intent.putExtra("special_extra_params", tabDetailExtra);
                // Started with plain startActivity, so no result comes back and this list is not
                // reloaded on return.
                startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number comes from the adapter, which holds the paging state; this
                // fragment only resets it to 1.
                presenter.submitPickComplete(adapter.getPage());
            }
        }, mRv);

        // The count header is given its number through setDataCount when a page arrives.
        adapter.addDataCountHeader(getContext());

        mRv.setAdapter(adapter);
        loadFirstPage();
    }

    private void loadFirstPage() {
        // Order matters: the data is emptied and the page set to 1 before the request, so page 1
        // is fetched and its reply is appended to an empty list.
        adapter.setNewData(new ArrayList<>());
        adapter.setPage(1);
        presenter.submitPickComplete(adapter.getPage());
    }

    @Override
    public void showPickComplete(boolean isSuccess, NoUserGroupResponse noUserGroupResponse) {
        // Any empty-state view is removed before handling the reply, so a successful retry clears
        // it, and the refresh spinner stops whether the call succeeded or not.
        hideStatus(mRv.getConvertView());
        mRv.finishRefresh();

        if (isSuccess) {
            if (noUserGroupResponse != null) {
                // Only a success with at least one record is appended; total_count updates the
                // header number.
                if (noUserGroupResponse.records != null && noUserGroupResponse.records.size() > 0) {
                    adapter.setDataCount(noUserGroupResponse.total_count);
                    adapter.appendPage(noUserGroupResponse.records);
                    return;
                }
            }
        }

        // A failure, a null response, or null or empty records all arrive here, so a failed first
        // load takes the same path as a truly empty list; the adapter decides whether onDataEmpty
        // runs.
        adapter.loadMoreEndForDataEmpty(new StoreRecyclerViewAdapter.OnDataEmptyForFirstPageListener() {
            @Override
            public void onDataEmpty() {
                showStatus(mRv.getConvertView(), new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                    @Override
                    public void onRefreshClick() {
                        // The retry goes through loadFirstPage, so the list and the page number
                        // are reset.
                        loadFirstPage();
                    }
                }));
            }
        });
    }
}
