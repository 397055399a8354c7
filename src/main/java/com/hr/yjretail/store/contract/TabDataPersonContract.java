/*
 * Fetches one person's statistics for a date and turns the response into display cards for the
 * view. The success callback builds a TabDataInfoBean of three items in a fixed order: delivery,
 * assisted-order and user figures, each with labels and values, and blank values default to zero.
 * It sends the bean with true; a failed request sends false and null.
 */
package com.hr.yjretail.store.contract;

import android.text.TextUtils;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.bean.TabDataInfoBean;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.TabDataResponse;

import java.util.ArrayList;

public interface TabDataPersonContract {

    interface View extends BaseContract.View{

        void showPersonData(boolean isSuccess, TabDataInfoBean tabDataInfoBean);
    }

    class Presenter extends BaseContract.Presenter<View>{

        public void fetchPersonData(String partyId, String searchDate) {
            // Only searchDate and partyId are sent. The search flag, end date, parent party id and
            // active flag all go as null, unlike the team query, which fills them.
            StoreHttpUtils.findPersonalOrTeamData(null, searchDate, null, partyId, null, null, new StoreHttpCallback<TabDataResponse, View>(view) {

                @Override
                public com.hr.yjretail.store.http.NetworkOption createOption(View view) {
                    view.showLoading();
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, TabDataResponse result) {
                    TabDataInfoBean tabDataInfoBean = new TabDataInfoBean();
                    tabDataInfoBean.items = new ArrayList<>();

                    TabDataInfoBean.Item item1 = new TabDataInfoBean.Item();
                    item1.title = "配送信息";
                    item1.highlighted = false;
                    item1.firstLabel = "已配送";
                    // TextUtils.isEmpty is true for null as well as "", so a missing count shows
                    // as "0" instead of failing or printing null.
                    item1.firstValue = TextUtils.isEmpty(result.distribution_num) ? "0" : result.distribution_num;
                    item1.secondLabel = "已取件";
                    item1.secondValue = TextUtils.isEmpty(result.take_back_num) ? "0" : result.take_back_num;
                    item1.thirdLabel = "超时配送";
                    item1.thirdValue = TextUtils.isEmpty(result.timeout_distribution_num) ? "0" : result.timeout_distribution_num;
                    tabDataInfoBean.items.add(item1);

                    TabDataInfoBean.Item item2 = new TabDataInfoBean.Item();
                    item2.title = "代下单信息";
                    item2.highlighted = false;
                    item2.firstLabel = "代下单总数";
                    item2.firstValue = TextUtils.isEmpty(result.help_order_num) ? "0" : result.help_order_num;
                    item2.secondLabel = "代下单总额";
                    // The amount gets a "￥" prefix: "12.5" becomes "￥12.5", while null or empty
                    // becomes "￥0.00". The value itself is not reformatted to two decimals.
                    item2.secondValue = TextUtils.isEmpty(result.help_order_amt) ? "￥0.00" : "￥" + result.help_order_amt;
                    tabDataInfoBean.items.add(item2);

                    TabDataInfoBean.Item item3 = new TabDataInfoBean.Item();
                    item3.title = "用户信息";
                    // This last card is the only highlighted one, and only its first label and
                    // value are set here; its second and third pairs are not assigned.
                    item3.highlighted = true;
                    item3.firstLabel = "推荐注册用户数";
                    item3.firstValue = TextUtils.isEmpty(result.referral_register_num) ? "0" : result.referral_register_num;
                    tabDataInfoBean.items.add(item3);

                    view.showPersonData(true, tabDataInfoBean);
                }

                @Override
                public void onError(View view, int errorCode, int reasonCode, String message) {
                    view.showPersonData(false, null);
                }
            });
        }
    }
}
