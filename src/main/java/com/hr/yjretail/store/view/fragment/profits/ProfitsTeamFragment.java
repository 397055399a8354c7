/*
 * Lists a team's profit records page by page, with the first record of page 1 shown in a header
 * instead of as a row. lazyLoad builds the adapter, header and load-more listener, then
 * loadFirstPage clears the rows, sets page 1 and asks the presenter. Each reply lands in
 * showTeamProfits, which appends the page, or ends loading and shows an empty-state view whose
 * refresh button goes back to loadFirstPage. The adapter's page counter is the state that requests
 * and replies share.
 */
package com.hr.yjretail.store.view.fragment.profits;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.contract.ProfitsTeamContract;
import com.hr.yjretail.store.http.bean.response.DeptGrossResponse;
import com.hr.yjretail.store.utils.StoreStringUtil;
import com.hr.yjretail.store.utils.TimeShowUtil;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProfitsTeamFragment extends BaseFragment<ProfitsTeamContract.Presenter> implements ProfitsTeamContract.View {

    /**
     * 头view
     */
    private TextView headerMoneyView;

    @BindView(R.id.rv_profits_team)
    StoreRecyclerView mRv;

    private StoreRecyclerViewAdapter<DeptGrossResponse.RecordsBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profits_team;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // Each row shows its balance_time through TimeShowUtil.formatMonthYear and its amount
        // through StoreStringUtil.formatPrice with a yen prefix.
        adapter = new StoreRecyclerViewAdapter<DeptGrossResponse.RecordsBean>(R.layout.item_profits_team, new ArrayList<>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, DeptGrossResponse.RecordsBean item, int position) {
                helper.setText(R.id.tv_month_item_profits_team, TimeShowUtil.formatMonthYear(item.balance_time));
                helper.setText(R.id.tv_money_item_profits_team, "￥" + StoreStringUtil.formatPrice(item.gross_profit_amt));
            }
        };
        // Inflated with no parent, so the header root's layout params are not taken from any
        // container.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_header_profits_team, null, false);
        headerMoneyView = (TextView) headerView.findViewById(R.id.tv_money_profits_team);

        adapter.addHeaderView(headerView);

        // 加载
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests whatever page number the adapter currently holds.
                presenter.loadTeamProfits(adapter.getPage());
            }
        }, mRv);
        mRv.setAdapter(adapter);

        loadFirstPage();
    }

    private void loadFirstPage() {
        // The rows are cleared before the page is reset, so a restart never mixes old rows with
        // new ones.
        adapter.setNewData(new ArrayList<>());

        adapter.setPage(1);
        presenter.loadTeamProfits(adapter.getPage());
    }

    @Override
    public void showTeamProfits(boolean success, DeptGrossResponse data) {
        // Hides any empty-state view left by an earlier reply before new data is shown.
        hideStatus(mRv.getConvertView());

        if (success && data != null && data.records != null && data.records.size() > 0) {
            List<DeptGrossResponse.RecordsBean> records = data.records;
            if (adapter.getPage() == 1) {
                // On page 1 the first record feeds the header and is removed from the list before
                // anything is added.
                headerMoneyView.setText(StoreStringUtil.formatPrice(records.get(0).gross_profit_amt));

                // If page 1 holds just one record, say [A], then A goes to the header and an empty
                // list is added. The page moves to 2, load-more is ended, and page 2 is requested
                // directly. Its reply takes the branch for later pages.
                if (records.size() == 1) {
                    records.remove(0);
                    adapter.addData(records);
                    adapter.nextPage();
                    adapter.loadMoreEnd();
                    presenter.loadTeamProfits(adapter.getPage());
                } else {
                    records.remove(0);
                    adapter.appendPage(records);
                }
            } else {
                // Later pages are appended whole, with no record held back for the header.
                adapter.appendPage(records);
            }
        } else {
            // On failure or an empty page, loading ends, and the callback shows an empty-state
            // view whose refresh click restarts from page 1.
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
