/*
 * Lists trading records in a recycler view, each row showing user name, phone and trade amount,
 * for the "user" trading tab. lazyLoad attaches an empty adapter and asks the presenter to load
 * with the fragment's arguments. The presenter replies through onTradingInfoUserResult, which
 * either fills the adapter or shows an empty status whose retry repeats the same load.
 */
package com.hr.yjretail.store.view.fragment.tab.trading;

import android.os.Bundle;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.contract.TradingInfoUserContract;
import com.hr.yjretail.store.http.bean.response.TradingInfoResponse;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;

import java.util.ArrayList;

public class TradingInfoUserFragment extends BaseFragment<TradingInfoUserContract.Presenter> implements TradingInfoUserContract.View {
    @BindView(R.id.rv_trading_info_user)
    StoreRecyclerView mRv;

    private StoreRecyclerViewAdapter<TradingInfoResponse.RecordsBean> adapter;
    private Bundle arguments;

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        // Stored in a field so that the retry button sends exactly the same bundle as the first
        // request.
        arguments = getArguments();

        // The adapter starts with an empty list, so nothing is drawn until a successful result
        // replaces that list through setNewData.
        adapter = new StoreRecyclerViewAdapter<TradingInfoResponse.RecordsBean>(R.layout.item_trading_info_user, new ArrayList<TradingInfoResponse.RecordsBean>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, TradingInfoResponse.RecordsBean item, int position) {
                helper.setText(R.id.tv_name_item_trading_info_user, item.user_name);
                helper.setText(R.id.tv_phone_item_trading_info_user, item.user_phone);
                helper.setText(R.id.tv_money_item_trading_info_user, item.trade_amt);
            }
        };
        // The adapter is attached before the request is sent, so a result that arrives later
        // always finds it set.
        mRv.setAdapter(adapter);

        presenter.loadTradingInfoUser(arguments);
    }

    @Override
    public void onTradingInfoUserResult(boolean success, TradingInfoResponse response) {
        // Clears any status left by an earlier result, so a retry that succeeds leaves only the
        // list showing.
        hideStatus(mRv.getConvertView());
        // Failure, a null response, a null record list and an empty record list all end in the
        // same empty status.
        if (!success || response == null || response.records == null || response.records.size() <= 0) {
            showStatus(mRv.getConvertView(), new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                @Override
                public void onRefreshClick() {
                    presenter.loadTradingInfoUser(arguments);
                }
            }));
        } else {
            adapter.setNewData(response.records);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trading_info_user;
    }
}
