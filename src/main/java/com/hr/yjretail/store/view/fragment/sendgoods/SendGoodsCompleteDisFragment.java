/*
 * Shows a paged, pull-to-refresh list of distribution records under a total-count header, and
 * opens DetailActivity for a tapped record. lazyLoad wires the refresh listener, the row binder,
 * the click handler and load-more, then calls loadFirstPage. Pull-to-refresh and the empty-state
 * refresh button both go through loadFirstPage, which clears the rows and resets the adapter to
 * page 1 before calling presenter.loadDisSendGoods. Every reply arrives in showDisGroups, which
 * stops the refresh spinner and then either updates the count and appends the page or ends
 * loading. The adapter's page number ties each request to its reply.
 */
package com.hr.yjretail.store.view.fragment.sendgoods;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.detail.DetailExtra;
import com.hr.yjretail.store.bean.detail.TabDetailExtra;
import com.hr.yjretail.store.contract.SendGoodsCompleteDisContract;
import com.hr.yjretail.store.http.bean.response.NoUserGroupResponse;
import com.hr.yjretail.store.view.DetailActivity;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.hr.yjretail.store.widget.OnRefreshListener;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;

import java.util.ArrayList;

public class SendGoodsCompleteDisFragment extends BaseFragment<SendGoodsCompleteDisContract.Presenter> implements SendGoodsCompleteDisContract.View {

    @BindView(R.id.rv_send_goods_complete_dis)
    StoreRecyclerView mRv;

    private StoreRecyclerViewAdapter<NoUserGroupResponse.DistributionListBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_goods_complete_dis;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        //设置下拉刷新
        mRv.enableRefresh(true).setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        adapter = new StoreRecyclerViewAdapter<NoUserGroupResponse.DistributionListBean>(R.layout.item_send_goods_complete_dis, new ArrayList<>()) {

            @Override
            protected void convertItem(BaseViewHolder helper, NoUserGroupResponse.DistributionListBean item, int position) {
                helper.setText(R.id.tv_position_item_send_goods_complete_dis, item.user_address);
                helper.setText(R.id.tv_name_item_send_goods_complete_dis, item.distribution_staff_name);
                // Status "03" shows a blue 未超时 badge, "04" shows a yellow 已超时 badge, and any other
                // value hides the badge. Every branch sets visibility because row views are
                // reused, and a badge from an earlier item would otherwise stay visible.
                if (TextUtils.equals(item.distribution_status, "03")) {
                    helper.setVisible(R.id.tv_type_item_send_goods_complete_dis, true);
                    helper.setText(R.id.tv_type_item_send_goods_complete_dis, "未超时");
                    helper.setBackgroundRes(R.id.tv_type_item_send_goods_complete_dis, R.drawable.shape_order_history_blue_background);
                } else if (TextUtils.equals(item.distribution_status, "04")) {
                    helper.setVisible(R.id.tv_type_item_send_goods_complete_dis, true);
                    helper.setText(R.id.tv_type_item_send_goods_complete_dis, "已超时");
                    helper.setBackgroundRes(R.id.tv_type_item_send_goods_complete_dis, R.drawable.shape_order_history_yellow_background);
                } else {
                    helper.setVisible(R.id.tv_type_item_send_goods_complete_dis, false);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DetailExtra.TimeBar timeBar;
                Intent intent = new Intent(getContext(), DetailActivity.class);
                NoUserGroupResponse.DistributionListBean item = (NoUserGroupResponse.DistributionListBean) adapter.getItem(position);
                // Statuses "03" and "04" get a time bar labelled 配送完成时间. "01", "02", "05" and any
                // other value get a hidden time bar with no label, so those branches match the
                // fallback.
                if (TextUtils.equals(item.distribution_status, "01")) {
                    timeBar = new DetailExtra.TimeBar(false, null);
                } else if (TextUtils.equals(item.distribution_status, "02")) {
                    timeBar = new DetailExtra.TimeBar(false, null);
                } else if (TextUtils.equals(item.distribution_status, "03")) {
                    timeBar = new DetailExtra.TimeBar(true, "配送完成时间");
                } else if (TextUtils.equals(item.distribution_status, "04")) {
                    timeBar = new DetailExtra.TimeBar(true, "配送完成时间");
                } else if (TextUtils.equals(item.distribution_status, "05")) {
                    timeBar = new DetailExtra.TimeBar(false, null);
                } else {
                    timeBar = new DetailExtra.TimeBar(false, null);
                }
                // The action button gets null for both of its values. The head uses
                // img_head_background and the number 145.
                DetailExtra.ActionButton actionButton = new DetailExtra.ActionButton(null, null);
                DetailExtra.Head head = new DetailExtra.Head(R.drawable.img_head_background, 145);
                // The title and the three flags are fixed for every record; only the time bar
                // differs between statuses.
                DetailExtra extra = new DetailExtra("已分配发货详情", true, false, null,
                        timeBar, actionButton, head);
                intent.putExtra("extra_params", extra);
                // The detail screen receives the record's distribution_id along with this
                // fragment's class in activityType.
                TabDetailExtra data = new TabDetailExtra(item.distribution_id);
                data.activityType = SendGoodsCompleteDisFragment.class;
                intent.putExtra("special_extra_params", data);
                startActivity(intent);
            }
        });

        // 加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadDisSendGoods(adapter.getPage());
            }
        }, mRv);
        // The count header is added before the adapter is attached, so it is present from the
        // first layout.
        adapter.addDataCountHeader(getContext());
        mRv.setAdapter(adapter);

        loadFirstPage();
    }

    private void loadFirstPage() {
        // The rows are cleared before the page is reset, so a refresh never leaves old rows above
        // the new ones.
        adapter.setNewData(new ArrayList<>());

        adapter.setPage(1);
        presenter.loadDisSendGoods(adapter.getPage());
    }

    @Override
    public void showDisGroups(boolean success, NoUserGroupResponse data) {
        hideStatus(mRv.getConvertView());
        // finishRefresh runs on every reply, success or failure, so the pull-to-refresh spinner
        // always stops.
        mRv.finishRefresh();
        if (success && data != null && data.records != null && data.records.size() > 0) {
            // The header count takes the server's total_count and is updated only by non-empty
            // replies.
            adapter.setDataCount(data.total_count);

            adapter.appendPage(data.records);
        } else {
            // On failure, a null body or empty records, loading ends, and the callback shows an
            // empty-state view whose refresh click calls loadFirstPage.
            adapter.loadMoreEndForDataEmpty(new StoreRecyclerViewAdapter.OnDataEmptyForFirstPageListener() {
                @Override
                public void onDataEmpty() {
                    showStatus(mRv.getConvertView(), new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                        @Override
                        public void onRefreshClick() {
                            loadFirstPage();
                        }
                    }));
                }
            });
        }
    }
}
