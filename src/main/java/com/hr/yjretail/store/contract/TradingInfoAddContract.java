/*
 * Fetches the list of newly added trading users for a screen that passes its filters in an Android
 * Bundle. The presenter reads six string extras and hands them to findNewTradeUserList, showing
 * loading while the request options are built. It then returns the response with a success flag,
 * or false with null on failure.
 */
package com.hr.yjretail.store.contract;

import android.os.Bundle;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.TradingInfoResponse;

/**
 * 交易用户列表契约类
 *
 */
public interface TradingInfoAddContract {

    interface View extends BaseContract.View {

        /**
         * 更新数据
         */
        void onTradingInfoAddResult(boolean success, TradingInfoResponse response);
    }

    class Presenter extends BaseContract.Presenter<View> {

        /**
         * 加载数据
         */
        public void loadTradingInfoAdd(Bundle bundle) {
            // Bundle.getString returns null for a missing key, so any absent extra is sent as
            // null, and a null bundle makes this line throw. The arguments go in this order: dept,
            // end date, staff, start date, store, warehouse.
            StoreHttpUtils.findNewTradeUserList(bundle.getString("extra_dept_id")
                    , bundle.getString("extra_end_date"), bundle.getString("extra_staff_id")
                    , bundle.getString("extra_start_date"), bundle.getString("extra_store_id")
                    , bundle.getString("extra_wh_id"), new StoreHttpCallback<TradingInfoResponse, View>(view) {

                        @Override
                        public NetworkOption createOption(View view) {
                            view.showLoading();
                            return super.createOption(view);
                        }

                        @Override
                        public void onSuccess(View view, TradingInfoResponse response) {
                            view.onTradingInfoAddResult(true, response);
                        }

                        @Override
                        public void onError(View view, int errorId, int errCode, String msg) {
                            view.onTradingInfoAddResult(false, null);
                        }
                    });
        }
    }
}
