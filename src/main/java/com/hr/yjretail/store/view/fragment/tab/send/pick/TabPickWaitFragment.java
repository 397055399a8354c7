/*
 * Lists distributions still waiting for pick-up, lets the user choose a row and submit it as
 * picked up, and refreshes after success. lazyLoad sets up the list and loads page 1 through
 * loadFirstPage. The presenter answers with onNoUserGroupResult, which appends a non-empty page or
 * lets the adapter end paging and show an empty state. A row tap opens the detail screen, and the
 * list reloads when that screen returns RESULT_OK. The choose icon toggles an isChoosed flag on
 * each item; clickComplete turns flagged rows into request maps and, after a confirm dialog, calls
 * submitPickList, whose outcome arrives in onSubmitResult.
 */
package com.hr.yjretail.store.view.fragment.tab.send.pick;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.utils.loader.LoaderFactory;
import com.hr.lib.widget.YiJiaActionButton;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.detail.DetailExtra;
import com.hr.yjretail.store.bean.detail.TabDetailExtra;
import com.hr.yjretail.store.contract.TabPickWaitContract;
import com.hr.yjretail.store.http.bean.response.NoUserGroupResponse;
import com.hr.yjretail.store.view.DetailActivity;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.hr.yjretail.store.widget.OnRefreshListener;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

public class TabPickWaitFragment extends BaseFragment<TabPickWaitContract.Presenter> implements TabPickWaitContract.View {

    /**
     * Hosts the empty-state view through hideStatus and showStatus, whereas the completed list
     * uses the list's own convert view.
     */
    @BindView(R.id.ll_root_view_tab_pick_wait)
    LinearLayout mLlRootView;
    @BindView(R.id.rv_tab_pick_wait)
    StoreRecyclerView mRv;

    /**
     * Created in lazyLoad; clickComplete and the result callbacks read it, so they assume lazyLoad
     * has already run.
     */
    private StoreRecyclerViewAdapter<NoUserGroupResponse.DistributionListBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_pick_wait;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        mRv.enableRefresh(true).setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        adapter = new StoreRecyclerViewAdapter<NoUserGroupResponse.DistributionListBean>(R.layout.item_tab_pick_wait, new ArrayList<NoUserGroupResponse.DistributionListBean>()) {

            @Override
            protected void convertItem(BaseViewHolder helper, NoUserGroupResponse.DistributionListBean item, int position) {
                // Registers the choose icon for child clicks, so taps on it reach onItemChildClick
                // rather than the row click.
                helper.addOnClickListener(R.id.iv_choose_item_tab_pick_wait);

                // The selection lives on the bean itself, so it is lost whenever loadFirstPage
                // replaces the data.
                if (item.isChoosed) {
                    LoaderFactory.getLoader().loadResource((ImageView) helper.getView(R.id.iv_choose_item_tab_pick_wait), R.drawable.ic_tab_send_wait_selected);
                } else {
                    LoaderFactory.getLoader().loadResource((ImageView) helper.getView(R.id.iv_choose_item_tab_pick_wait), R.drawable.ic_tab_send_wait_unselected);
                }

                helper.setText(R.id.tv_position_item_tab_pick_wait, item.user_address);
                helper.setText(R.id.tv_name_item_tab_pick_wait, item.user_name);
                helper.setText(R.id.tv_phone_item_tab_pick_wait, item.user_phone);
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.iv_choose_item_tab_pick_wait:
                        // single choice: clear all, then toggle the tapped item
                        NoUserGroupResponse.DistributionListBean item = (NoUserGroupResponse.DistributionListBean) adapter.getItem(position);
                        // The old state is read before the loop clears it. Tapping a selected row
                        // gives !true, which deselects it; tapping an unselected row clears the
                        // others and selects it, so at most one row stays flagged.
                        boolean isChoosed = item.isChoosed;

                        for (NoUserGroupResponse.DistributionListBean bean : (List<NoUserGroupResponse.DistributionListBean>) adapter.getData()) {
                            bean.isChoosed = false;
                        }
                        item.isChoosed = !isChoosed;
                        // The whole list is redrawn because the previously selected row may be
                        // anywhere in it.
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                DetailExtra.TimeBar timeBar = new DetailExtra.TimeBar(false, null);
                // The title and message match the confirm dialog in clickComplete.
                DetailExtra.ActionButton actionButton = new DetailExtra.ActionButton("取货完成", "请确认您是否已完成订单取货");
                DetailExtra.Head head = new DetailExtra.Head(R.drawable.img_head_background, 145);
                DetailExtra extra = new DetailExtra("取货详情", true, false, "取货完成", timeBar, actionButton, head);
                intent.putExtra("extra_params", extra);
                NoUserGroupResponse.DistributionListBean item = (NoUserGroupResponse.DistributionListBean) adapter.getItem(position);
                TabDetailExtra tabDetailExtra = new TabDetailExtra(item.distribution_id);
                tabDetailExtra.activityType = TabPickWaitFragment.class;
                intent.putExtra("special_extra_params", tabDetailExtra);
                // Started through RxActivityResult so the returned result can be observed; only
                // RESULT_OK reloads from page 1, and any other result leaves the list as it is.
                RxActivityResult.on(getActivity())
                        .startIntent(intent)
                        .subscribe(new Consumer<Result>() {
                            @Override
                            public void accept(Result o) throws Exception {
                                onResult(o);
                            }
                            // Receives the Result that accept was given, with a typed parameter.
                            public void onResult(Result<FragmentActivity> result) throws Exception {
                                if (result != null) {
                                    if (result.resultCode() == Activity.RESULT_OK) {
                                        loadFirstPage();
                                    }
                                }
                            }
                        });
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Later pages use the same presenter call as the first page, with the page number
                // the adapter holds.
                presenter.loadNoUserGroup(adapter.getPage());
            }
        }, mRv);

        adapter.addDataCountHeader(getActivity());

        mRv.setAdapter(adapter);

        loadFirstPage();
    }

    private void loadFirstPage() {
        // Emptying the data and setting page 1 must come before the request, so the reply is
        // appended to a fresh list.
        adapter.setNewData(new ArrayList<>());
        adapter.setPage(1);
        presenter.loadNoUserGroup(adapter.getPage());
    }

    @Override
    public void onNoUserGroupResult(boolean isSuccess, NoUserGroupResponse noUserGroupResponse) {
        // Removes any empty-state view from the root first, so a reload that now returns records
        // shows the list again.
        hideStatus(mLlRootView);
        mRv.finishRefresh();
        if (isSuccess) {
            if (noUserGroupResponse != null) {
                if (noUserGroupResponse.records != null && noUserGroupResponse.records.size() > 0) {
                    adapter.setDataCount(noUserGroupResponse.total_count);
                    adapter.appendPage(noUserGroupResponse.records);

                    return;
                }
            }
        }

        // Reached on failure, on a null response, or on null or empty records; the adapter decides
        // whether the empty state for the first page is shown.
        adapter.loadMoreEndForDataEmpty(new StoreRecyclerViewAdapter.OnDataEmptyForFirstPageListener() {
            @Override
            public void onDataEmpty() {
                showStatus(mLlRootView, new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                    @Override
                    public void onRefreshClick() {
                        loadFirstPage();
                    }
                }));
            }
        });

    }

    @OnClick(R.id.btn_complete_tab_pick_wait)
    public void clickComplete(View v) {
        // Used only to detect that nothing was chosen; the request itself is built from params.
        ArrayList<NoUserGroupResponse.DistributionListBean> choosed = new ArrayList<>();
        List<NoUserGroupResponse.DistributionListBean> data = adapter.getData();
        // Final so the confirm listener can capture it; each map holds the distribution id,
        // distribution type and order id of one chosen row.
        final ArrayList<Map> params = new ArrayList<>();

        for (NoUserGroupResponse.DistributionListBean bean : data) {
            // Null entries in the data are skipped rather than causing a failure.
            if (bean != null) {
                if (bean.isChoosed) {
                    choosed.add(bean);

                    Map<String, String> map = new HashMap<>();
                    map.put("distribution_id", bean.distribution_id);
                    map.put("distribution_type", bean.distribution_type);
                    map.put("order_id", bean.order_id);
                    params.add(map);
                }
            }
        }

        // With nothing flagged, only a message is shown; no dialog opens and no request is sent.
        if (choosed.size() == 0) {
            showMessage("请先选择");
            return;
        }

        new YiJiaActionButton(getContext())
                .setTitle("取货完成")
                .setMessage("请确认您是否已完成订单取货")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request goes out only after confirmation; the negative button has no
                        // listener, so cancelling sends nothing.
                        presenter.submitPickList(params);
                    }
                })
                .show();
    }

    @Override
    public void onSubmitResult(boolean isSuccess) {
        // On failure nothing happens here, and the list and selection stay. On success, page 1 is
        // reloaded, which also clears the selection because the data is replaced.
        if (isSuccess) {
            showMessage("提交成功");
            loadFirstPage();
        }
    }
}
