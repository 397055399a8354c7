/*
 * Lists the months of the personal profit history page by page and lets the user pick one. init
 * sets up the adapter and its load-more listener, then loads page 1. The presenter answers through
 * showProfitsHistory, which appends each non-empty page or ends paging, with an empty state and a
 * retry when nothing comes back. A row tap ends the screen at once.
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
import com.hr.yjretail.store.contract.ProfitsHistoryContract;
import com.hr.yjretail.store.http.bean.response.ProfitsHistoryResponse;
import com.hr.yjretail.store.http.bean.response.ProfitsResponse;
import com.hr.yjretail.store.utils.StoreStringUtil;
import com.hr.yjretail.store.widget.StoreRecyclerView;

import java.util.ArrayList;

/**
 * The settled months of the personal profit, paged; tapping a month returns it to the caller as
 * "extra_data" (a ProfitsResponse) with RESULT_OK.
 */
public class ProfitsHistoryActivity extends BaseActivity<ProfitsHistoryContract.Presenter> implements ProfitsHistoryContract.View {

    private StoreRecyclerView mRv;
    /**
     * Holds the paging state: getPage gives the page number sent to the presenter, and
     * loadFirstPage resets it to 1.
     */
    private StoreRecyclerViewAdapter<ProfitsResponse> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_profits_history;
    }

    @Override
    public void init() {
        super.init();
        mRv = findViewById(R.id.rv_profits_history);

        SimpleTitleBarBuilder.create(this)
                .setStatusBarOffset(getResColor(R.color.white), 0, true)
                .showBackButton()
                .setTitle("历史分润")
                .setShadowHeight(getDimensionPixelOffset(R.dimen.division_1));

        adapter = new StoreRecyclerViewAdapter<ProfitsResponse>(R.layout.item_profits_history, new ArrayList<>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, ProfitsResponse item, int position) {
                helper.setText(R.id.tv_month_item_profits_history, StoreStringUtil.orZero(item.balance_month) + "月");
                helper.setText(R.id.tv_money_item_profits_history, "￥" + StoreStringUtil.formatPrice(item.gross_profit));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProfitsResponse item = (ProfitsResponse) adapter.getItem(position);
                Intent intent = new Intent();
                // The whole ProfitsResponse goes into the intent, which needs it to be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("extra_data", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks the presenter for the page the adapter now holds; the answer comes back
                // through showProfitsHistory, as page 1 does.
                presenter.loadProfitsHistory(adapter.getPage());
            }
        }, mRv);
        mRv.setAdapter(adapter);

        loadFirstPage();
    }

    private void loadFirstPage() {
        // Rows are cleared before the page is reset, so a retry from the empty state starts over
        // instead of appending to old rows.
        adapter.setNewData(new ArrayList<>());
        adapter.setPage(1);
        presenter.loadProfitsHistory(adapter.getPage());
    }

    @Override
    public void showProfitsHistory(boolean success, ProfitsHistoryResponse response) {
        // Removes any empty-state view left by an earlier answer before the new page is shown.
        hideStatus(mRv.getConvertView());
        // A failed call, a null response, null records and an empty list are all handled alike, as
        // the end of the data.
        if (success && response != null && response.records != null && response.records.size() > 0) {
            adapter.appendPage(response.records);
        } else {
            // The adapter decides when to call the empty-data callback; its refresh button reloads
            // from page 1 through loadFirstPage.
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
