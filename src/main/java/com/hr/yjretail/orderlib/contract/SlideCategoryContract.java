/*
 * Lists the subcategories of the View's category: on attach it requests categories for that
 * category_id and appends the records to a SlideCategoryAdapter. There is no paging or refresh.
 * Tapping an entry opens GoodsListActivity with that Category and closes this view.
 */
package com.hr.yjretail.orderlib.contract;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.lib.contract.BaseRecyclerContract;
import com.hr.yjretail.orderlib.adapter.SlideCategoryAdapter;
import com.hr.yjretail.orderlib.bean.Category;
import com.hr.yjretail.orderlib.http.HttpUtils;
import com.hr.yjretail.orderlib.http.HttpWithoutNullViewCallback;
import com.hr.yjretail.orderlib.http.ListResponse;
import com.hr.yjretail.orderlib.view.GoodsListActivity;

import java.util.ArrayList;

public interface SlideCategoryContract {
    interface View extends BaseRecyclerContract.View {
        Category getCategory();
    }

    class Presenter extends BaseRecyclerContract.Presenter<View> {
        @Override
        protected BaseQuickAdapter createAdapter() {
            return new SlideCategoryAdapter(activity, new ArrayList<Category>());
        }

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            // The request starts as soon as the view attaches, so the View's getCategory() must
            // already return a non-null Category.
            loadCategories();
        }

        private void loadCategories() {
            HttpUtils.getCategories(view.getCategory().category_id, new HttpWithoutNullViewCallback<ListResponse<Category>>(view) {
                @Override
                public void onSuccess2(ListResponse<Category> o) {
                    addCategories(o);
                }

                @Override
                public void onStart2() {
                    view.showLoading();
                }

                public void addCategories(ListResponse<Category> list) {
                    // A null response or null records leaves the list unchanged; errors only show
                    // the message.
                    if (list != null && list.records != null) {
                        getAdapter().addData(list.records);
                    }
                }

                @Override
                public void onError2(int resultCode, int errorCode, String message) {
                    showMessage(message);
                }

                @Override
                public void onFinish2() {
                    view.hideLoading();
                }
            });
        }

        @Override
        public boolean isDividerEnabled() {
            return false;
        }

        @Override
        protected void onItemClick2(BaseQuickAdapter adapter, android.view.View view, int position) {
            Category item = ((SlideCategoryAdapter) getAdapter()).getItem(position);
            Intent intent = new Intent(activity, GoodsListActivity.class);
            // The whole Category object travels as the "category" extra.
            intent.putExtra("category", item);
            activity.startActivity(intent);
            // Closed after launching, so backing out of the goods list does not return here.
            this.view.finishView();
        }
    }
}
