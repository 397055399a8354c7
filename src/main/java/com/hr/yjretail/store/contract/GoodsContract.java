/*
 * Loads product categories for a category id and search text, also sending a user id read from
 * shared storage under "proxy_user_id". An empty or null id means a full view, which is the only
 * case that shows loading. That flag is passed to showGoods as reload.
 */
package com.hr.yjretail.store.contract;

import android.text.TextUtils;

import com.hr.lib.contract.BaseContract;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.store.http.NetworkOption;
import com.hr.yjretail.store.http.StoreHttpCallback;
import com.hr.yjretail.store.http.StoreHttpUtils;
import com.hr.yjretail.store.http.bean.response.CategoryResponse;

public interface GoodsContract {

    interface View extends BaseContract.View {

        void showGoods(boolean reload, boolean success, CategoryResponse result);
    }

    class Presenter extends BaseContract.Presenter<View> {

        public void loadGoods(String id, String search) {

            // Example: id "" gives viewAll true, so loading is shown and showGoods(true, …)
            // follows; id "12" gives viewAll false, so there is no loading and reload is false.
            final boolean viewAll = TextUtils.isEmpty(id);

            // Read on every call, so a changed stored value applies to the next load.
            String userId = SharedUtils.getString("proxy_user_id");
            StoreHttpUtils.findProdCate(id, userId, search, new StoreHttpCallback<CategoryResponse, View>(view) {
                @Override
                public NetworkOption createOption(View view) {
                    if (viewAll) {
                        view.showLoading();
                    }
                    return super.createOption(view);
                }

                @Override
                public void onSuccess(View view, CategoryResponse result) {
                    view.showGoods(viewAll, true, result);
                }

                @Override
                public void onError(View view, int code, int error, String errorMsg) {
                    view.showGoods(viewAll, false, null);
                }
            });
        }
    }
}
