/*
 * Shows a paged, pull-to-refresh list of return records, lets the user tick rows, and submits the
 * ticked ones with a chosen staff member. lazyLoad builds the adapter and its listeners, then
 * calls reloadData. reloadData resets to page 1 and asks the presenter, which answers through
 * showSendGoods by appending a page or showing an empty state. Load-more requests use the
 * adapter's stored page. clickButton gathers the return ids of ticked rows, opens a person picker,
 * and on its result calls submitSendGoods; showSubmitResult reloads from page 1 on success.
 * Selection lives in each row bean's isChoosed flag.
 */
package com.hr.yjretail.store.view.fragment.sendgoods;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.utils.loader.LoaderFactory;
import com.hr.yjretail.orderlib.view.OrderDetailActivity;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.contract.SendGoodsReturnGoodsContract;
import com.hr.yjretail.store.http.bean.response.SendGoodsReturnGoodsResponse;
import com.hr.yjretail.store.utils.StoreStringUtil;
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
 * 待退货
 */
public class SendGoodsReturnGoodsFragment extends BaseFragment<SendGoodsReturnGoodsContract.Presenter> implements SendGoodsReturnGoodsContract.View {

    @BindView(R.id.rl_root_view_send_goods_return_goods)
    RelativeLayout mRlRootView;
    @BindView(R.id.rv_send_goods_return_goods)
    StoreRecyclerView mRv;

    /**
     * Holds the rows and the page counter that reloadData, load-more, showSendGoods and
     * clickButton all share. It is only created in lazyLoad, so those paths need lazyLoad to have
     * run first.
     */
    private StoreRecyclerViewAdapter<SendGoodsReturnGoodsResponse.ReturnListBean> adapter;

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Pull-to-refresh restarts from page 1 rather than re-requesting the current page.
        mRv.enableRefresh(true).setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
        adapter = new StoreRecyclerViewAdapter<SendGoodsReturnGoodsResponse.ReturnListBean>(R.layout.item_send_goods_return_goods, new ArrayList<SendGoodsReturnGoodsResponse.ReturnListBean>()) {
            @Override
            protected void convertItem(BaseViewHolder holder, SendGoodsReturnGoodsResponse.ReturnListBean item, int position) {
                // The tick icon mirrors isChoosed, which the child-click handler below flips.
                if (item.isChoosed) {
                    LoaderFactory.getLoader().loadResource((ImageView) holder.getView(R.id.iv_choose_item_send_goods_return_goods), R.drawable.ic_tab_send_wait_selected);
                } else {
                    LoaderFactory.getLoader().loadResource((ImageView) holder.getView(R.id.iv_choose_item_send_goods_return_goods), R.drawable.ic_tab_send_wait_unselected);
                }

                //子item点击事件
                holder.addOnClickListener(R.id.iv_choose_item_send_goods_return_goods);

                holder.setText(R.id.tv_position_item_send_goods_return_goods, item.user_address);
                holder.setText(R.id.tv_name_item_send_goods_return_goods, item.user_name);
                holder.setText(R.id.tv_phone_item_send_goods_return_goods, item.user_phone);
            }
        };
        // A tap elsewhere on the row opens the order detail for that row's order_id, with hideOpt
        // set to true.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SendGoodsReturnGoodsResponse.ReturnListBean item = (SendGoodsReturnGoodsResponse.ReturnListBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("hideOpt", true);
                intent.putExtra("orderId", item.order_id);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //根据子布局id和position找到对应的bean
                switch (view.getId()) {
                    case R.id.iv_choose_item_send_goods_return_goods:
                        SendGoodsReturnGoodsResponse.ReturnListBean item = (SendGoodsReturnGoodsResponse.ReturnListBean) adapter.getItem(position);
                        // Flips only the tapped row's flag; notifyDataSetChanged redraws every row
                        // so the icon picks up the new state.
                        item.isChoosed = !item.isChoosed;
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        // Requests whatever page the adapter currently holds; the fragment itself never advances
        // the page number.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadSendGoods(adapter.getPage());
            }
        }, mRv);
        // Header that shows the count later passed to setDataCount in showSendGoods.
        adapter.addDataCountHeader(getContext());
        mRv.setAdapter(adapter);

        // First load happens here, after the adapter is attached, since showSendGoods writes into
        // it.
        reloadData();
    }

    /**
     * Clears the rows and sets page 1 before the request, because the request reads
     * adapter.getPage(); reversing the order would fetch a stale page onto an empty list.
     */
    private void reloadData() {
        adapter.setNewData(new ArrayList<SendGoodsReturnGoodsResponse.ReturnListBean>());
        adapter.setPage(1);
        presenter.loadSendGoods(adapter.getPage());
    }

    @Override
    public void showSendGoods(boolean isSuccess, SendGoodsReturnGoodsResponse response) {
        // Removes any empty-state view left from an earlier empty result before the new data is
        // shown.
        hideStatus(mRlRootView);

        // The refresh spinner is stopped on every response, success or failure.
        mRv.finishRefresh();
        // Only a successful response with at least one record is appended. A failure, a null
        // response, null records or zero records all fall to the else branch.
        if (isSuccess && response != null && response.records != null && response.records.size() > 0) {
            // total_count feeds the count header, independent of how many records this page holds.
            adapter.setDataCount(response.total_count);
            adapter.appendPage(response.records);
        } else {
            // Ends load-more for the list; the callback puts the empty-state view on the root
            // layout, whose retry runs reloadData from page 1.
            adapter.loadMoreEndForDataEmpty(new StoreRecyclerViewAdapter.OnDataEmptyForFirstPageListener() {
                @Override
                public void onDataEmpty() {
                    showStatus(mRlRootView, new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                        @Override
                        public void onRefreshClick() {
                            reloadData();
                        }
                    }));
                }
            });
        }
    }

    @OnClick({R.id.btn_send_goods_return_goods})
    public void clickButton(View view) {
        // Scans every loaded row, across all appended pages, and collects the return_id of each
        // ticked one. ids is final so the picker callback can read it later.
        List<SendGoodsReturnGoodsResponse.ReturnListBean> chooseList = new ArrayList<>();
        List<SendGoodsReturnGoodsResponse.ReturnListBean> beanList = adapter.getData();
        final List<String> ids = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            SendGoodsReturnGoodsResponse.ReturnListBean item = beanList.get(i);
            if (item.isChoosed) {
                chooseList.add(item);
                ids.add(item.return_id);
            }
        }
        // With nothing ticked, a message is shown and the picker is never opened.
        if (chooseList.size() == 0) {
            showMessage("请先选择");
            return;
        }

        /** 这里要先选择人才能提交 */
        RxActivityResult
                .on(getActivity())
                .startIntent(new Intent(getContext(), SlideChoosePersonActivity.class))
                .subscribe(new Consumer() {
                    // The subscription hands a raw Object, so it is cast to Result before
                    // handling.
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Result) o);
                    }

                    public void handleResult(Result<FragmentActivity> result) throws Exception {
                        // A picker closed without returning data submits nothing, and the ticks
                        // stay as they were.
                        if (result == null || result.data() == null) {
                            return;
                        }
                        Intent data = result.data();
                        String userId = data.getStringExtra(SlideChoosePersonActivity.extraStaffId);
                        String userName = data.getStringExtra(SlideChoosePersonActivity.extraStaffName);
                        String phone = data.getStringExtra(SlideChoosePersonActivity.extraStaffPhone);
                        // The staff id, name and phone from the picker are sent together with all
                        // chosen return ids joined into one comma-separated string.
                        presenter.submitSendGoods(StoreStringUtil.joinWithComma(ids), userId, userName, phone);
                    }
                });
    }

    @Override
    public void showSubmitResult(boolean isSuccess) {
        // On failure nothing happens here. On success the list is reloaded from page 1, which
        // replaces the submitted rows.
        if (isSuccess) {
            showMessage("提交成功");
            reloadData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_goods_return_goods;
    }
}
