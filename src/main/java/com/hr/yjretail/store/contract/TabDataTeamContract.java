/*
 * Loads team statistics and a top-sales list for a team data screen. fetchTeamData sends all six
 * filter values and on success converts the response with buildTeamData into five display cards.
 * fetchTopList forwards its three dates and passes the TopResponse through unchanged. Each request
 * reports to its own View method with a success flag, and failures pass null. Neither request
 * calls view.showLoading(), unlike most presenters in this package.
 */
package com.hr.yjretail.store.contract;

import android.text.TextUtils;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.store.bean.TabDataInfoBean;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.TabDataResponse;
import com.hr.yjretail.store.http.bean.response.TopResponse;

import java.util.ArrayList;

public interface TabDataTeamContract {

    interface View extends BaseContract.View{

        void showTeamData(boolean isSuccess, TabDataInfoBean tabDataInfoBean);

        /**
         * Receives the response exactly as returned, with no reshaping, or null when the request
         * failed.
         */
        void showTopList(boolean isSuccess, TopResponse topResponse);
    }

    class Presenter extends BaseContract.Presenter<View>{

        public void fetchTeamData(String search_flag, String search_date, String end_date, String party_id, String parent_party_id, String is_active) {
            // Every argument is forwarded as given, so callers choose which filters are null. The
            // same request method serves the personal query, which sends most of these as null.
            StoreHttpUtils.findPersonalOrTeamData(search_flag, search_date, end_date, party_id, parent_party_id, is_active, new StoreHttpCallback<TabDataResponse, View>(view) {
                @Override
                public void onSuccess(View view, TabDataResponse result) {
                    // buildTeamData runs inside the success callback, so the view only ever sees
                    // the assembled cards, never the raw TabDataResponse.
                    view.showTeamData(true, buildTeamData(result));
                }

                @Override
                public void onError(View view, int errorCode, int reasonCode, String message) {
                    view.showTeamData(false, null);
                }
            });
        }

        public void fetchTopList(String search_date, String end_date, String lastMonth) {
            StoreHttpUtils.findTopSalesAndHisProduct(search_date, end_date, lastMonth, new StoreHttpCallback<TopResponse, View>(view) {

                @Override
                public com.hr.yjretail.store.http.NetworkOption createOption(View view) {
                    // Returns the default option unchanged and, unlike the other fetches that
                    // override this, shows no loading state.
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, TopResponse result) {
                    view.showTopList(true, result);
                }

                @Override
                public void onError(View view, int errorCode, int reasonCode, String message) {
                    view.showTopList(false, null);
                }
            });
        }

        /**
         * Builds five cards in a fixed order: delivery, assisted orders, store orders, user
         * figures and trade figures. Each blank or null count becomes "0". Each amount becomes "￥"
         * plus the raw text, or "￥0.00" when blank, so a store_order_amt of "300" shows as "￥300".
         */
        private TabDataInfoBean buildTeamData(TabDataResponse result) {
            TabDataInfoBean tabDataInfoBean = new TabDataInfoBean();
            tabDataInfoBean.items = new ArrayList<>();

            TabDataInfoBean.Item item1 = new TabDataInfoBean.Item();
            item1.title = "配送信息";
            item1.highlighted = false;
            item1.firstLabel = "已配送";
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
            item2.secondValue = TextUtils.isEmpty(result.help_order_amt) ? "￥0.00" : "￥" + result.help_order_amt;
            // Unlike the personal view, the assisted-order card here also carries a third pair,
            // the assisted-order product count.
            item2.thirdLabel = "代下单商品总数";
            item2.thirdValue = TextUtils.isEmpty(result.help_order_product_num) ? "0" : result.help_order_product_num;
            tabDataInfoBean.items.add(item2);

            TabDataInfoBean.Item item3 = new TabDataInfoBean.Item();
            item3.title = "门店信息";
            item3.highlighted = false;
            item3.firstLabel = "门店订单总数";
            item3.firstValue = TextUtils.isEmpty(result.store_order_num) ? "0" : result.store_order_num;
            item3.secondLabel = "门店订单总额";
            item3.secondValue = TextUtils.isEmpty(result.store_order_amt) ? "￥0.00" : "￥" + result.store_order_amt;
            item3.thirdLabel = "商品总数";
            item3.thirdValue = TextUtils.isEmpty(result.store_order_product_num) ? "0" : result.store_order_product_num;
            tabDataInfoBean.items.add(item3);

            TabDataInfoBean.Item item4 = new TabDataInfoBean.Item();
            item4.title = "用户信息";
            // The user and trade cards are the only highlighted ones. The user card sets just its
            // first pair and the trade card its first two.
            item4.highlighted = true;
            item4.firstLabel = "推荐注册用户数";
            item4.firstValue = TextUtils.isEmpty(result.referral_register_num) ? "0" : result.referral_register_num;
            tabDataInfoBean.items.add(item4);

            TabDataInfoBean.Item item5 = new TabDataInfoBean.Item();
            item5.title = "交易信息";
            item5.highlighted = true;
            item5.firstLabel = "交易用户数";
            item5.firstValue = TextUtils.isEmpty(result.trade_user_num) ? "0" : result.trade_user_num;
            item5.secondLabel = "新增交易用户数";
            item5.secondValue = TextUtils.isEmpty(result.new_trade_user_num) ? "0" : result.new_trade_user_num;
            tabDataInfoBean.items.add(item5);

            return tabDataInfoBean;
        }

    }
}
