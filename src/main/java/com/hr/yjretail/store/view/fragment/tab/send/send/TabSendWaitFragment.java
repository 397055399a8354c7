/*
 * Shows every delivery still waiting to be sent as one unpaged list in which rows can be ticked.
 * lazyLoad sets up the adapter and asks the presenter for the user groups. onUserGroupResult
 * replaces the whole list with the flattened result of UserGroupUtil.getDistributionList. The
 * complete button gathers the ticked rows into maps, confirms in a dialog and submits them. A
 * successful submit, a pull-down refresh, a retry tap or an OK result from the detail screen each
 * reload the full group list.
 */
package com.hr.yjretail.store.view.fragment.tab.send.send;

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
import com.hr.lib.utils.TypeConvertUtil;
import com.hr.lib.utils.loader.LoaderFactory;
import com.hr.lib.widget.YiJiaActionButton;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.detail.DetailExtra;
import com.hr.yjretail.store.bean.detail.TabDetailExtra;
import com.hr.yjretail.store.contract.TabSendWaitContract;
import com.hr.yjretail.store.http.bean.response.UserGroupResponse;
import com.hr.yjretail.store.utils.TimeShowUtil;
import com.hr.yjretail.store.utils.UserGroupUtil;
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

public class TabSendWaitFragment extends BaseFragment<TabSendWaitContract.Presenter> implements TabSendWaitContract.View {


    @BindView(R.id.rv_tab_send_wait)
    StoreRecyclerView mRv;

    /**
     * The empty status is shown on this root container, not on the list's convert view as in the
     * other send tabs.
     */
    @BindView(R.id.ll_root_view)
    LinearLayout mLlRootView;

    private StoreRecyclerViewAdapter<UserGroupResponse.UserDistributionListBean.DistributionListBean> adapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_send_wait;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // A refresh reloads the whole group list; this tab has no page number and no load-more
        // listener.
        mRv.enableRefresh(true).setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadUserGroup();
            }
        });
        adapter = new StoreRecyclerViewAdapter<UserGroupResponse.UserDistributionListBean.DistributionListBean>(R.layout.item_tab_send_wait, new ArrayList<UserGroupResponse.UserDistributionListBean.DistributionListBean>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, UserGroupResponse.UserDistributionListBean.DistributionListBean bean, int position) {
                // Registers the status icon for child clicks, so taps on it reach the child-click
                // listener below.
                helper.addOnClickListener(R.id.iv_tab_send_wait_status);
                // The icon follows the row's isChoosed flag, which is kept on the bean itself, so
                // a recycled row is redrawn in the right state.
                if (bean.isChoosed) {
                    LoaderFactory.getLoader().loadResource(((ImageView) helper.getView(R.id.iv_tab_send_wait_status)), R.drawable.ic_tab_send_wait_selected);
                } else {
                    LoaderFactory.getLoader().loadResource(((ImageView) helper.getView(R.id.iv_tab_send_wait_status)), R.drawable.ic_tab_send_wait_unselected);
                }
                // lastTime is a string here; it is parsed to a long before formatDuration turns it
                // into text.
                helper.setText(R.id.tv_tab_send_wait_time_num, TimeShowUtil.formatDuration(TypeConvertUtil.parseLong(bean.lastTime)));
                helper.setText(R.id.tv_tab_send_wait_position, bean.user_address);
                helper.setText(R.id.tv_tab_send_wait_arrive_time, TimeShowUtil.formatTimeRange(bean.start_timestamp, bean.end_timestamp));
                // setGone shows the view when passed true and hides it as GONE when passed false,
                // so exactly one divider is visible: the big one when isBigDivision is set, the
                // small one otherwise.
                if (bean.isBigDivision) {
                    helper.setGone(R.id.view_item_tab_send_wait_division_small,false);
                    helper.setGone(R.id.view_item_tab_send_wait_division_big,true);
                } else {
                    helper.setGone(R.id.view_item_tab_send_wait_division_small,true);
                    helper.setGone(R.id.view_item_tab_send_wait_division_big,false);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                // Unlike the other send tabs, the detail screen opens without a time bar, with a
                // completion action button and its confirmation text, and with another header
                // image passed with 190.
                DetailExtra.TimeBar timeBar = new DetailExtra.TimeBar(false, "");
                DetailExtra.ActionButton actionButton = new DetailExtra.ActionButton("配送完成", "请确认您是否已完成订单配送");
                DetailExtra.Head head = new DetailExtra.Head(R.drawable.img_send_detail_top_background, 190);
                intent.putExtra("extra_params", new DetailExtra("配送详情", true, true, "配送完成", timeBar, actionButton, head));
                //设置传递数据
                UserGroupResponse.UserDistributionListBean.DistributionListBean bean = (UserGroupResponse.UserDistributionListBean.DistributionListBean) adapter.getItem(position);
                TabDetailExtra extra = new TabDetailExtra(bean.distribution_id);
                extra.activityType = TabSendWaitFragment.class;
                intent.putExtra("special_extra_params", extra);

                //设置返回监听
                RxActivityResult.on(getActivity())
                        .startIntent(intent)
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                handleResult((Result) o);
                            }

                            // Only an OK result from the detail screen reloads the list; any other
                            // code, or a null result, leaves it unchanged.
                            public void handleResult(Result<FragmentActivity> result) throws Exception {
                                if (result == null) return;
                                if (result.resultCode() == Activity.RESULT_OK) {
                                    presenter.loadUserGroup();
                                }
                            }
                        });
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_tab_send_wait_status:
                        UserGroupResponse.UserDistributionListBean.DistributionListBean bean = (UserGroupResponse.UserDistributionListBean.DistributionListBean) adapter.getItem(position);
                        // Flips the flag on the row's bean and redraws all rows; clickComplete
                        // later reads these flags, so the selection lives only in the adapter's
                        // data.
                        bean.isChoosed = !bean.isChoosed;
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        adapter.addDataCountHeader(getActivity());
        mRv.setAdapter(adapter);
        presenter.loadUserGroup();
    }

    @Override
    public void onUserGroupResult(boolean success, UserGroupResponse response) {
        // Clears the previous empty view on the root before the answer is handled.
        hideStatus(mLlRootView);
        mRv.finishRefresh();
        // A failure, a null response or an empty userDistributionList shows the empty view; the
        // adapter's current rows are not cleared on this path.
        if (success && response != null && response.userDistributionList != null && response.userDistributionList.size() > 0) {
            // The count header takes response.count, while the rows come from the flattened
            // groups.
            adapter.setDataCount(response.count);
            adapter.setNewData(UserGroupUtil.getDistributionList(response));
        } else {
            showStatus(mLlRootView, new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                @Override
                public void onRefreshClick() {
                    presenter.loadUserGroup();
                }
            }));
        }
    }

    @OnClick({R.id.btn_complete_tab_send_wait})
    public void clickComplete(View view) {
        // choosedList only counts the ticked rows, and chooseBeanList holds what is sent; null
        // beans and unticked rows are skipped. Example: of four rows with rows two and four
        // ticked, two maps are built, each with distribution_id, distribution_type and order_id.
        List<UserGroupResponse.UserDistributionListBean.DistributionListBean> choosedList = new ArrayList<>();
        List<UserGroupResponse.UserDistributionListBean.DistributionListBean> list = adapter.getData();
        List<Map> chooseBeanList = new ArrayList<>();
        for (UserGroupResponse.UserDistributionListBean.DistributionListBean bean : list) {
            if (bean != null && bean.isChoosed) {
                choosedList.add(bean);
                Map<String, String> data = new HashMap<>();
                data.put("distribution_id", bean.distribution_id);
                data.put("distribution_type", bean.distribution_type);
                data.put("order_id", bean.order_id);
                chooseBeanList.add(data);
            }
        }
        // With nothing ticked, a prompt message is shown and nothing is sent; otherwise the
        // presenter is called only after the user confirms, and cancel does nothing.
        if (choosedList.size() == 0) {
            showMessage("请先选择");
        } else {
            new YiJiaActionButton(getContext())
                    .setTitle("配送完成")
                    .setMessage("请确认您是否已完成订单配送")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list was built at click time, so ticks changed after that do not
                            // alter what is sent.
                            presenter.submitSendList(chooseBeanList);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onSendSubmitResult(boolean success) {
        // A failed submit does nothing here; on success, a message is shown and the whole group
        // list is requested again.
        if (success) {
            showMessage("提交成功");
            presenter.loadUserGroup();
        }
    }
}
