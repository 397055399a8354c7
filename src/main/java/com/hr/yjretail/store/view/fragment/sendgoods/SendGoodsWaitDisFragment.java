/*
 * Shows the not-yet-assigned deliveries as one unpaged list, lets the user tick them, and assigns
 * the ticked ones to a chosen staff member. lazyLoad() builds the adapter and listeners but
 * fetches nothing. lazyLoad(boolean) fetches only when isOnceLoad is true, and pull-to-refresh,
 * the empty-state retry, a successful detail page and a successful send all refetch through
 * presenter.fetchUserGroup. showUserGroups replaces the whole list with the rows produced by
 * UserGroupUtil.getDistributionList. clickButton collects distribution ids, opens the person
 * picker, and calls presenter.sendGoods; showSendResult refetches on success.
 */
package com.hr.yjretail.store.view.fragment.sendgoods;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.utils.TypeConvertUtil;
import com.hr.lib.utils.loader.LoaderFactory;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.detail.DetailExtra;
import com.hr.yjretail.store.bean.detail.TabDetailExtra;
import com.hr.yjretail.store.contract.SendGoodsWaitDisContract;
import com.hr.yjretail.store.http.bean.response.UserGroupResponse;
import com.hr.yjretail.store.utils.StoreStringUtil;
import com.hr.yjretail.store.utils.TimeShowUtil;
import com.hr.yjretail.store.utils.UserGroupUtil;
import com.hr.yjretail.store.view.DetailActivity;
import com.hr.yjretail.store.view.SlideChoosePersonActivity;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.hr.yjretail.store.widget.OnRefreshListener;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

/**
 * 待配送fragment
 */
public class SendGoodsWaitDisFragment extends BaseFragment<SendGoodsWaitDisContract.Presenter> implements SendGoodsWaitDisContract.View {

    @BindView(R.id.rl_root_view_send_goods_wait_dis)
    RelativeLayout mRlRootView;
    @BindView(R.id.rv_send_goods_wait_dis)
    StoreRecyclerView mRv;

    /**
     * Created in lazyLoad(). showUserGroups and clickButton both read it, so they rely on that
     * method having run first.
     */
    private StoreRecyclerViewAdapter<UserGroupResponse.UserDistributionListBean.DistributionListBean> adapter;

    @Override
    public void lazyLoad() {
        // Refresh refetches the whole group list; there is no page counter on this tab.
        mRv.enableRefresh(true).setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.fetchUserGroup();
            }
        });

        adapter = new StoreRecyclerViewAdapter<UserGroupResponse.UserDistributionListBean.DistributionListBean>(R.layout.item_send_goods_wait_dis, new ArrayList<UserGroupResponse.UserDistributionListBean.DistributionListBean>()) {
            @Override
            protected void convertItem(BaseViewHolder holder, UserGroupResponse.UserDistributionListBean.DistributionListBean item, int position) {
                // Registering the status icon sends its taps to the child-click listener, keeping
                // ticking apart from opening the detail page.
                holder.addOnClickListener(R.id.iv_status_item_send_goods_wait_dis);

                if (item.isChoosed) {
                    LoaderFactory.getLoader().loadResource((ImageView) holder.getView(R.id.iv_status_item_send_goods_wait_dis), R.drawable.ic_tab_send_wait_selected);
                } else {
                    LoaderFactory.getLoader().loadResource((ImageView) holder.getView(R.id.iv_status_item_send_goods_wait_dis), R.drawable.ic_tab_send_wait_unselected);
                }
                // lastTime arrives as text and is parsed to a long before being formatted as a
                // duration.
                holder.setText(R.id.tv_time_num_item_send_goods_wait_dis, TimeShowUtil.formatDuration(TypeConvertUtil.parseLong(item.lastTime)));
                holder.setText(R.id.tv_position_item_send_goods_wait_dis, item.user_address);
                // The arrival window is built from the row's start and end timestamps.
                holder.setText(R.id.tv_arrive_time_send_goods_wait_dis, TimeShowUtil.formatTimeRange(item.start_timestamp, item.end_timestamp));

                // setGone(id, true) shows a view and false hides it, so exactly one divider is
                // visible per row: the big one when isBigDivision is set, the small one otherwise.
                if (item.isBigDivision) {
                    holder.setGone(R.id.view_item_tab_send_wait_division_small, false);
                    holder.setGone(R.id.view_item_tab_send_wait_division_big, true);
                } else {
                    holder.setGone(R.id.view_item_tab_send_wait_division_small, true);
                    holder.setGone(R.id.view_item_tab_send_wait_division_big, false);
                }
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //根据子布局id和position找到对应的bean
                switch (view.getId()) {
                    case R.id.iv_status_item_send_goods_wait_dis:
                        UserGroupResponse.UserDistributionListBean.DistributionListBean item = (UserGroupResponse.UserDistributionListBean.DistributionListBean) adapter.getItem(position);
                        // Flips only this row's flag; notifyDataSetChanged redraws all rows so the
                        // icon updates.
                        item.isChoosed = !item.isChoosed;
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening a row builds the detail page settings: a title, an action label, a time
                // bar with a false flag, an action button with null fields, and a header with a
                // drawable and the value 190.
                Intent intent = new Intent(getContext(), DetailActivity.class);
                DetailExtra.TimeBar timeBar = new DetailExtra.TimeBar(false, null);
                DetailExtra.ActionButton actionButton = new DetailExtra.ActionButton(null, null);
                DetailExtra.Head head = new DetailExtra.Head(R.drawable.img_send_detail_top_background, 190);
                intent.putExtra("extra_params",
                        new DetailExtra("待分配发货详情", true, true, "分配", timeBar, actionButton, head));

                UserGroupResponse.UserDistributionListBean.DistributionListBean item = (UserGroupResponse.UserDistributionListBean.DistributionListBean) adapter.getItem(position);
                // The tapped row's distribution_id travels to the detail page in a second extra,
                // together with this fragment's class.
                TabDetailExtra tabDetailExtra = new TabDetailExtra(item.distribution_id);

                tabDetailExtra.activityType = SendGoodsWaitDisFragment.class;
                intent.putExtra("special_extra_params", tabDetailExtra);

                // The detail page is started through RxActivityResult so its result comes back to
                // this subscription, not to onActivityResult.
                RxActivityResult.on(getActivity()).startIntent(intent).subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result<FragmentActivity> result) throws Exception {
                        // Only RESULT_OK triggers a refetch; backing out of the detail page leaves
                        // the list as it is.
                        if (result != null && result.resultCode() == Activity.RESULT_OK) {
                            //提交成功收到回调
                            //重新加载
                            presenter.fetchUserGroup();
                        }
                    }
                });
            }
        });
        adapter.addDataCountHeader(getContext());
        mRv.setAdapter(adapter);
    }

    @Override
    public void lazyLoad(boolean isOnceLoad) {
        super.lazyLoad(isOnceLoad);
        // Data is fetched only when isOnceLoad is true; later loads come from refresh, retry or a
        // completed action.
        if (isOnceLoad) {
            presenter.fetchUserGroup();
        }
    }

    @Override
    public void showUserGroups(boolean isSuccess, UserGroupResponse userGroupResponse) {
        // Any earlier empty-state view is removed before the new response is handled.
        hideStatus(mRlRootView);

        // The refresh spinner is stopped whatever the outcome.
        mRv.finishRefresh();
        // A failure, a null response, or an empty or null userDistributionList shows the empty
        // state with a retry. In that branch the adapter's rows are left unchanged.
        if (isSuccess && userGroupResponse != null && userGroupResponse.userDistributionList != null && userGroupResponse.userDistributionList.size() > 0) {
            adapter.setDataCount(userGroupResponse.count);
            // The count header uses the response's count, and the whole list is replaced in one
            // step rather than appended.
            adapter.setNewData(UserGroupUtil.getDistributionList(userGroupResponse));
        } else {
            showStatus(mRlRootView, new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                @Override
                public void onRefreshClick() {
                    presenter.fetchUserGroup();
                }
            }));
        }
    }

    @OnClick({R.id.btn_send_goods_wait_dis})
    public void clickButton(View view) {
        List<UserGroupResponse.UserDistributionListBean.DistributionListBean> chooseList = new ArrayList<>();
        List<UserGroupResponse.UserDistributionListBean.DistributionListBean> beanList = adapter.getData();
        final List<String> ids = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            UserGroupResponse.UserDistributionListBean.DistributionListBean item = beanList.get(i);
            // Null entries in the list are skipped; ticked rows add their distribution_id.
            if (item != null && item.isChoosed) {
                chooseList.add(item);
                ids.add(item.distribution_id);
            }
        }
        // With nothing ticked, a message is shown and the picker is not opened.
        if (chooseList.size() == 0) {
            showMessage("请先选择");
            return;
        }

        /** 这里要先选择人才能提交 */
        RxActivityResult
                .on(getActivity())
                .startIntent(new Intent(getContext(), SlideChoosePersonActivity.class))
                .subscribe(new Consumer() {
                    // The raw Object from the subscription is cast to Result before handling.
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result<FragmentActivity> result) throws Exception {
                        // If the picker closes without returning data, nothing is sent.
                        if (result == null || result.data() == null) {
                            return;
                        }
                        Intent data = result.data();
                        String userId = data.getStringExtra(SlideChoosePersonActivity.extraStaffId);
                        String userName = data.getStringExtra(SlideChoosePersonActivity.extraStaffName);
                        String phone = data.getStringExtra(SlideChoosePersonActivity.extraStaffPhone);
                        // Sends the comma-joined distribution ids with the chosen staff id, name
                        // and phone; the outcome returns through showSendResult.
                        presenter.sendGoods(StoreStringUtil.joinWithComma(ids), userId, userName, phone);
                    }
                });
    }

    @Override
    public void showSendResult(boolean isSuccess) {
        // On failure nothing changes here. On success the list is fetched again so the assigned
        // rows are refreshed.
        if (isSuccess) {
            showMessage("提交成功");
            //重新加载
            presenter.fetchUserGroup();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_goods_wait_dis;
    }
}
