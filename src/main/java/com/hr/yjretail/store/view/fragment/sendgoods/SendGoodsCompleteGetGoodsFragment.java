/*
 * Shows a paged, pull-to-refresh list of return pickup records under a total-count header; tapping
 * a record opens OrderDetailActivity for its order. lazyLoad sets up refresh, row binding, item
 * clicks and load-more, then calls loadFirstPage, which clears the rows, sets page 1 and calls
 * presenter.loadGetGoods. Load-more asks for the adapter's current page, and each reply arrives in
 * showGetGoods, which stops the spinner and either appends records with the new total or ends
 * loading with an empty-state view.
 */
package com.hr.yjretail.store.view.fragment.sendgoods;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.yjretail.orderlib.view.OrderDetailActivity;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.contract.SendGoodsCompleteGetGoodsContract;
import com.hr.yjretail.store.http.bean.response.SendGoodsReturnGoodsResponse;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.hr.yjretail.store.widget.OnRefreshListener;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;

import java.util.ArrayList;

public class SendGoodsCompleteGetGoodsFragment extends BaseFragment<SendGoodsCompleteGetGoodsContract.Presenter> implements SendGoodsCompleteGetGoodsContract.View {

    @BindView(R.id.rv_send_goods_complete_get_goods)
    StoreRecyclerView mRv;

    private StoreRecyclerViewAdapter<SendGoodsReturnGoodsResponse.ReturnListBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_goods_complete_get_goods;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        //设置下拉刷新
        mRv.enableRefresh(true).setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and drops the rows already shown.
                loadFirstPage();
            }
        });

        adapter = new StoreRecyclerViewAdapter<SendGoodsReturnGoodsResponse.ReturnListBean>(R.layout.item_send_goods_complete_get_goods, new ArrayList<>()) {

            @Override
            protected void convertItem(BaseViewHolder helper, SendGoodsReturnGoodsResponse.ReturnListBean item, int position) {
                // Address, handler name and take_time are shown exactly as they arrive, with no
                // formatting or null defaults.
                helper.setText(R.id.tv_position_item_send_goods_complete_get_goods, item.user_address);
                helper.setText(R.id.tv_name_item_send_goods_complete_get_goods, item.return_handel_name);
                helper.setText(R.id.tv_time_item_send_goods_complete_get_goods, item.take_time);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SendGoodsReturnGoodsResponse.ReturnListBean sendGoodsWaitDis = (SendGoodsReturnGoodsResponse.ReturnListBean) adapter.getItem(position);
                // The detail screen is given "hideOpt" set to true and the record's order_id under
                // "orderId"; these key strings must match what OrderDetailActivity reads.
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("hideOpt", true);
                intent.putExtra("orderId", sendGoodsWaitDis.order_id);
                startActivity(intent);
            }
        });

        // 加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadGetGoods(adapter.getPage());
            }
        }, mRv);
        // The count header is added before setAdapter, so it shows on the first layout pass.
        adapter.addDataCountHeader(getContext());
        mRv.setAdapter(adapter);

        loadFirstPage();
    }

    private void loadFirstPage() {
        // The rows are cleared before page 1 is set, so a restart never merges old and new rows.
        adapter.setNewData(new ArrayList<>());

        adapter.setPage(1);
        presenter.loadGetGoods(adapter.getPage());
    }

    @Override
    public void showGetGoods(boolean success, SendGoodsReturnGoodsResponse data) {
        hideStatus(mRv.getConvertView());
        // The refresh spinner is stopped on every reply, including failures and empty pages.
        mRv.finishRefresh();
        if (success && data != null && data.records != null && data.records.size() > 0) {
            // total_count feeds the header and changes only when a reply has records.
            adapter.setDataCount(data.total_count);

            adapter.appendPage(data.records);
        } else {
            // A failure, a null body or an empty page ends load-more, and the callback shows an
            // empty-state view whose refresh click goes back to loadFirstPage.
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
