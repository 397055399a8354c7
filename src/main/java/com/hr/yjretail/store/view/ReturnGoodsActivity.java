/*
 * Shows pending returns in a paged list and lets the store accept or reject each one. init builds
 * the adapter, sends row taps to the detail screen, the two row buttons to
 * presenter.updateReturnGoods and load-more to presenter.loadReturnGoods, then loads page 1. The
 * presenter answers through showReturnGoods, which appends non-empty pages or ends paging with an
 * empty state, and through showUpdateResult, which reloads from page 1 on success. The adapter
 * holds the paging state.
 */
package com.hr.yjretail.store.view;

import android.content.Intent;
import android.view.View;

import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.contract.ReturnGoodsContract;
import com.hr.yjretail.store.http.bean.response.ReturnGoodsListResponse;
import com.hr.yjretail.store.utils.TimeShowUtil;
import com.hr.yjretail.store.widget.StoreRecyclerView;

import java.util.ArrayList;

/**
 * 退货管理: the returns waiting to be handled, paged. Each row agrees to ("03") or refuses ("04")
 * the return; a row tap opens its detail. The list reloads after each handling.
 */
public class ReturnGoodsActivity extends BaseActivity<ReturnGoodsContract.Presenter> implements ReturnGoodsContract.View {

    /**
     * Status values passed to presenter.updateReturnGoods by the agree and refuse buttons.
     */
    private static final String RETURN_STATUS_AGREED = "03";
    private static final String RETURN_STATUS_REFUSED = "04";

    private StoreRecyclerView mRv;
    private StoreRecyclerViewAdapter<ReturnGoodsListResponse.ReturnListBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_goods;
    }

    @Override
    public void init() {
        super.init();
        mRv = findViewById(R.id.rv_return_goods);

        SimpleTitleBarBuilder.create(this)
                .setStatusBarOffset(getResColor(R.color.white), 0, true)
                .showBackButton()
                .setTitle("退货管理")
                .setShadowHeight(getDimensionPixelOffset(R.dimen.division_1));

        adapter = new StoreRecyclerViewAdapter<ReturnGoodsListResponse.ReturnListBean>(R.layout.item_return_goods, new ArrayList<>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, ReturnGoodsListResponse.ReturnListBean item, int position) {
                // The two buttons are registered as child views each time a row is bound; this is
                // what makes their taps reach the OnItemChildClickListener below instead of the
                // row's item click.
                helper.addOnClickListener(R.id.btn_agree_item_return_goods);
                helper.addOnClickListener(R.id.btn_refuse_item_return_goods);
                helper.setText(R.id.tv_name_item_return_goods, item.user_name);
                helper.setText(R.id.tv_phone_item_return_goods, item.user_phone);
                helper.setText(R.id.tv_time_item_return_goods, TimeShowUtil.formatMonthDayTime(item.return_apply_time));
                helper.setText(R.id.tv_position_item_return_goods, item.user_address);
                // A null reason becomes an empty string here, so the label never shows "null".
                helper.setText(R.id.tv_reason_item_return_goods, "退货原因：" + (item.return_reason == null ? "" : item.return_reason));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReturnGoodsListResponse.ReturnListBean item = (ReturnGoodsListResponse.ReturnListBean) adapter.getItem(position);
                Intent intent = new Intent(getContext(), ReturnGoodsDetailActivity.class);
                // Only the return id is passed; ReturnGoodsDetailActivity reads it from
                // "extra_return_id" and loads everything else itself.
                intent.putExtra("extra_return_id", item.return_id);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The update is keyed by the row's order_id, while the detail screen uses
                // return_id. Taps on any other child view pass both checks and do nothing.
                ReturnGoodsListResponse.ReturnListBean item = (ReturnGoodsListResponse.ReturnListBean) adapter.getItem(position);
                if (view.getId() == R.id.btn_agree_item_return_goods) {
                    presenter.updateReturnGoods(item.order_id, RETURN_STATUS_AGREED);
                } else if (view.getId() == R.id.btn_refuse_item_return_goods) {
                    presenter.updateReturnGoods(item.order_id, RETURN_STATUS_REFUSED);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the adapter's current page; the result comes back through
                // showReturnGoods.
                presenter.loadReturnGoods(adapter.getPage());
            }
        }, mRv);
        mRv.setAdapter(adapter);

        loadFirstPage();
    }

    private void loadFirstPage() {
        // Rows are cleared first, so a reload after an update or a retry does not append to the
        // old list.
        adapter.setNewData(new ArrayList<>());
        adapter.setPage(1);
        presenter.loadReturnGoods(adapter.getPage());
    }

    @Override
    public void showReturnGoods(boolean success, ReturnGoodsListResponse response) {
        // Removes any empty-state view left by an earlier answer.
        hideStatus(mRv.getConvertView());
        // A failure, a null response or records list, and an empty list all end paging the same
        // way.
        if (success && response != null && response.records != null && response.records.size() > 0) {
            adapter.appendPage(response.records);
        } else {
            adapter.loadMoreEndForDataEmpty(new StoreRecyclerViewAdapter.OnDataEmptyForFirstPageListener() {
                @Override
                public void onDataEmpty() {
                    // The empty state's refresh button reloads from page 1.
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

    @Override
    public void showUpdateResult(boolean success) {
        // On failure nothing is shown or reloaded here, and the list stays as it was.
        if (success) {
            showMessage("处理成功");
            loadFirstPage();
        }
    }
}
