/*
 * Loads the trading user list for a screen that supplies its filters in a Bundle. It reads the
 * same six extra keys as the new-trading-user contract but calls findTradeUserList instead.
 * Loading is shown while the request options are built. The view then receives a status flag with
 * the response, or false with null when the request fails.
 */
package com.hr.yjretail.store.contract;

import android.os.Bundle;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.TradingInfoResponse;

/**
 * 交易 用户列表
 */
public interface TradingInfoUserContract {

    interface View extends BaseContract.View{
        /**
         * statu is true only on the success path, and a false call always carries a null response.
         */
        void onTradingInfoUserResult(boolean statu,TradingInfoResponse response);
    }

    class Presenter extends BaseContract.Presenter<View> {
        public void loadTradingInfoUser(Bundle bundle){
            // A null bundle throws here, and any missing key becomes a null argument.
            StoreHttpUtils.findTradeUserList(bundle.getString("extra_dept_id")
                    ,bundle.getString("extra_end_date"),bundle.getString("extra_staff_id")
                    ,bundle.getString("extra_start_date"),bundle.getString("extra_store_id")
                    ,bundle.getString("extra_wh_id"),new StoreHttpCallback<TradingInfoResponse, View>(view) {

                        @Override
                        public NetworkOption createOption(View view) {
                            view.showLoading();
                            return super.createOption(view);
                        }

                        @Override
                        public void onSuccess(View view, TradingInfoResponse response) {
                            view.onTradingInfoUserResult(true,response);
                        }

                        @Override
                        public void onError(View view, int errorId, int errCode, String msg) {
                            view.onTradingInfoUserResult(false,null);
                        }
                    });
        }
    }
}
