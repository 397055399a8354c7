/*
 * Searches a user by free text, then loads the parties around that user according to the channel
 * type before showing the combined result. fetchOrders runs the search and on success chains into
 * fetchAroundParty, which picks an endpoint and parameters per channel. showOrders is called once
 * that second request finishes, with the user result, the original keyword and the party list
 * together.
 */
package com.hr.yjretail.store.contract;

import android.text.TextUtils;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.AroundPartyListResponse;
import com.hr.yjretail.store.http.bean.response.UserOrderResponse;

import java.util.HashMap;
import java.util.Map;

public interface TabOrderContract {

    interface View extends BaseContract.View{

        void showOrders(boolean isSuccess, UserOrderResponse result, String keyword, AroundPartyListResponse response);

    }

    class Presenter extends BaseContract.Presenter<View>{

        public void fetchOrders(final String content, final String channelType) {
            StoreHttpUtils.searchUserInfo(content, new StoreHttpCallback<UserOrderResponse, View>(view) {

                @Override
                public NetworkOption createOption(View view) {
                    // A fresh option with showProgress false replaces the default one, while
                    // view.showLoading() is still called directly.
                    NetworkOption option = new NetworkOption();
                    option.showProgress = false;
                    view.showLoading();
                    return option;
                }

                @Override
                public void onSuccess(View view, UserOrderResponse result) {
                    fetchAroundParty(result, content, channelType);
                }

                @Override
                public void onError(View view, int errorCode, int reasonCode, String message) {
                    view.showOrders(false, null, content, null);
                }
            });
        }

        private void fetchAroundParty(final UserOrderResponse userOrderResponse, final String content, String channelType) {
            // A null user response ends the chain with a failure report, guarded by a view null
            // check.
            if(userOrderResponse == null) {
                if (view != null) {
                    view.showOrders(false, null, content, null);
                }
                return ;
            }

            // An empty or null channel type shows a message and returns, so showOrders is not
            // called for this search at all.
            if(TextUtils.isEmpty(channelType)) {
                showMessage("渠道类型为空");
                return ;
            }

            String url = null;
            HashMap<String, Object> options = new HashMap<>();
            // The health and drugs cases share one endpoint and parameter set, differing only in
            // party_type and scope_type_id. new_retail uses another endpoint and sends just
            // user_id.
            switch (channelType) {
                case "new_retail"://说明是新零售
                {
                    url = "user/party/findAroundPartyList";
                    options.put("user_id", userOrderResponse.user_id);
                }
                break;
                case "health":
                {
                    url = "v_drug/user/party/findAroundPartyList";
                    options.put("ignore_prod_num", "Y");
                    options.put("party_type", "01");
                    options.put("scope_type_id", "health");
                    options.put("user_id", userOrderResponse.user_id);
                }
                break;
                case "drugs":
                {
                    url = "v_drug/user/party/findAroundPartyList";
                    options.put("ignore_prod_num", "Y");
                    options.put("party_type", "02");
                    options.put("scope_type_id", "drugs");
                    options.put("user_id", userOrderResponse.user_id);
                }
                break;
            }

            StoreHttpUtils.postWithParams(url, options, new StoreHttpCallback<AroundPartyListResponse, View>(view) {
                @Override
                public void onSuccess(View view, AroundPartyListResponse result) {
                    // The presenter's view field is used here rather than the callback's view
                    // parameter.
                    Presenter.this.view.showOrders(true, userOrderResponse, content, result);
                }

                @Override
                public void onError(View view, int errorCode, int reasonCode, String message) {
                    // A failed party lookup still reports success with the user result and a null
                    // party list, so the search result is shown without nearby parties.
                    Presenter.this.view.showOrders(true, userOrderResponse, content, null);
                }
            });

        }
    }
}
