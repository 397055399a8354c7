/*
 * A two-pane picker that lets the user choose a store, organization, staff member or warehouse and
 * hands the choice back to the calling screen. init sets up the left category list and then asks
 * the presenter for data. showStoreInfo keeps the response and fills the left list with one title
 * per non-empty list, marking the first title as selected. Binding a selected row calls the
 * matching show method, which replaces the right list's adapter. Tapping a right-hand entry sets a
 * RESULT_OK intent carrying its id, its name and a choose-type tag, then finishes.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.StoreInfoTitleBean;
import com.hr.yjretail.store.contract.StoreInfoContract;
import com.hr.yjretail.store.http.bean.response.StoreInfoResponse;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店信息
 */
public class StoreInfoActivity extends BaseActivity<StoreInfoContract.Presenter> implements StoreInfoContract.View {

    /**
     * Category titles; selection is tracked through each bean's required flag rather than by the
     * view.
     */
    @BindView(R.id.rv_left_store_info)
    StoreRecyclerView mRvLeft;
    /**
     * Entries of the selected category; its adapter is replaced each time a category is shown, and
     * failure statuses are drawn over it.
     */
    @BindView(R.id.rv_store_info)
    StoreRecyclerView mRvRight;

    private StoreRecyclerViewAdapter<StoreInfoTitleBean> leftAdapter;

    /**
     * Last successful response, read by the four show methods; null until showStoreInfo succeeds,
     * in which case they fall back to an empty list.
     */
    private StoreInfoResponse storeInfo;

    @Override
    public void init() {
        super.init();

        SimpleTitleBarBuilder.create(this)
                .setStatusBarOffset(getResColor(R.color.white), 0, true)
                .showBackButton()
                .setTitle("门店选择");

        leftAdapter = new StoreRecyclerViewAdapter<StoreInfoTitleBean>(R.layout.item_left_store_info, new ArrayList<>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, StoreInfoTitleBean item, int position) {
                helper.setText(R.id.tv_store_store_info, item.title);
                // The selected title gets the highlight color and every other title gets white, so
                // a rebind is enough to move the highlight.
                if (item.required) {
                    helper.setTextColor(R.id.tv_store_store_info, getResColor(R.color.font_0bd9b2));
                } else {
                    helper.setTextColor(R.id.tv_store_store_info, getResColor(R.color.font_ffffff));
                }

                // Binding the selected row also rebuilds the right list, so the right pane always
                // follows whichever row is bound with required true. The case strings must match
                // the titles created in showStoreInfo exactly, or nothing is shown.
                if (item != null && item.required) {
                    switch (item.title) {
                        case "门店":
                            showStoreList();
                            break;
                        case "组织":
                            showDeptList();
                            break;
                        case "员工":
                            showClerkList();
                            break;
                        case "仓库":
                            showWhList();
                            break;
                    }
                }
            }
        };
        // Single selection: every flag is cleared, then only the tapped one is set, and the full
        // rebind triggers the show method above. Example: [门店 true, 组织 false] and a tap at
        // position 1 gives [false, true], so the dept list appears.
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (StoreInfoTitleBean bean : (List<StoreInfoTitleBean>) adapter.getData()) {
                    bean.required = false;
                }
                StoreInfoTitleBean bean = (StoreInfoTitleBean) adapter.getItem(position);
                bean.required = true;
                adapter.notifyDataSetChanged();
            }
        });
        mRvLeft.setAdapter(leftAdapter);

        // Called after leftAdapter exists, because the response handler feeds its result into
        // leftAdapter.
        presenter.fetchStoreInfo();
    }

    @Override
    public void showStoreInfo(boolean success, StoreInfoResponse response) {
        // Clears any empty status left by an earlier failed fetch before new data or a new status
        // is shown.
        hideStatus(mRvRight.getConvertView());
        if (success && response != null) {
            // Titles are added in the fixed order store, organization, staff, warehouse, each only
            // for a non-null, non-empty list. Example: an empty storeList with non-empty deptList
            // and whList gives [组织, 仓库], with 组织 preselected.
            List<StoreInfoTitleBean> list = new ArrayList<>();
            if (response.storeList != null && response.storeList.size() > 0) {
                list.add(new StoreInfoTitleBean("门店", false));
            }
            if (response.deptList != null && response.deptList.size() > 0) {
                list.add(new StoreInfoTitleBean("组织", false));
            }
            if (response.clerkRList != null && response.clerkRList.size() > 0) {
                list.add(new StoreInfoTitleBean("员工", false));
            }
            if (response.whList != null && response.whList.size() > 0) {
                list.add(new StoreInfoTitleBean("仓库", false));
            }
            // When every list is empty, the left list is emptied and no empty status appears.
            if (list.size() > 0) {
                list.get(0).required = true;
            }
            // Assigned before setNewData, so the show methods called while rows bind read this
            // response.
            this.storeInfo = response;
            leftAdapter.setNewData(list);
        } else {
            // A failure or a null response shows an empty status whose refresh button repeats the
            // fetch.
            showStatus(mRvRight.getConvertView(), new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                @Override
                public void onRefreshClick() {
                    presenter.fetchStoreInfo();
                }
            }));
        }
    }

    /**
     * Lists stores by dept_name and returns the tapped store's dept_id and dept_name under the
     * store extras.
     */
    private void showStoreList() {
        List<StoreInfoResponse.StoreListBean> list = new ArrayList<>();
        if (storeInfo != null) {
            list = storeInfo.storeList;
        }
        StoreRecyclerViewAdapter<StoreInfoResponse.StoreListBean> adapter = new StoreRecyclerViewAdapter<StoreInfoResponse.StoreListBean>(R.layout.item_store_info, list) {
            @Override
            protected void convertItem(BaseViewHolder helper, StoreInfoResponse.StoreListBean item, int position) {
                helper.setText(R.id.tv_item_store_info, item.dept_name);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreInfoResponse.StoreListBean item = (StoreInfoResponse.StoreListBean) adapter.getItem(position);
                // The caller reads extra_choose_type to tell which id/name key pair is present.
                // The four show methods differ only in these keys and in the displayed field.
                Intent intent = new Intent();
                intent.putExtra("extra_store_id", item.dept_id);
                intent.putExtra("extra_store_name", item.dept_name);
                intent.putExtra("extra_choose_type", "extra_choose_type_store");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mRvRight.setAdapter(adapter);
    }


    /**
     * Same pattern for organizations, returned under the dept extras with the dept choose type.
     */
    private void showDeptList() {
        List<StoreInfoResponse.DeptListBean> list = new ArrayList<>();
        if (storeInfo != null) {
            list = storeInfo.deptList;
        }
        StoreRecyclerViewAdapter<StoreInfoResponse.DeptListBean> adapter = new StoreRecyclerViewAdapter<StoreInfoResponse.DeptListBean>(R.layout.item_store_info, list) {
            @Override
            protected void convertItem(BaseViewHolder helper, StoreInfoResponse.DeptListBean item, int position) {
                helper.setText(R.id.tv_item_store_info, item.dept_name);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreInfoResponse.DeptListBean item = (StoreInfoResponse.DeptListBean) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("extra_dept_id", item.dept_id);
                intent.putExtra("extra_dept_name", item.dept_name);
                intent.putExtra("extra_choose_type", "extra_choose_type_dept");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mRvRight.setAdapter(adapter);
    }

    /**
     * Staff are shown and returned by staff_name and staff_id, unlike the other three lists, which
     * use dept fields.
     */
    private void showClerkList() {
        List<StoreInfoResponse.ClerkRListBean> list = new ArrayList<>();
        if (storeInfo != null) {
            list = storeInfo.clerkRList;
        }
        StoreRecyclerViewAdapter<StoreInfoResponse.ClerkRListBean> adapter = new StoreRecyclerViewAdapter<StoreInfoResponse.ClerkRListBean>(R.layout.item_store_info, list) {
            @Override
            protected void convertItem(BaseViewHolder helper, StoreInfoResponse.ClerkRListBean item, int position) {
                helper.setText(R.id.tv_item_store_info, item.staff_name);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreInfoResponse.ClerkRListBean item = (StoreInfoResponse.ClerkRListBean) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("extra_staff_id", item.staff_id);
                intent.putExtra("extra_staff_name", item.staff_name);
                intent.putExtra("extra_choose_type", "extra_choose_type_staff");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mRvRight.setAdapter(adapter);
    }

    /**
     * Warehouses also carry dept_id and dept_name, returned under the wh extras.
     */
    private void showWhList() {
        List<StoreInfoResponse.WhListBean> list = new ArrayList<>();
        if (storeInfo != null) {
            list = storeInfo.whList;
        }
        StoreRecyclerViewAdapter<StoreInfoResponse.WhListBean> adapter = new StoreRecyclerViewAdapter<StoreInfoResponse.WhListBean>(R.layout.item_store_info, list) {
            @Override
            protected void convertItem(BaseViewHolder helper, StoreInfoResponse.WhListBean item, int position) {
                helper.setText(R.id.tv_item_store_info, item.dept_name);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreInfoResponse.WhListBean item = (StoreInfoResponse.WhListBean) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("extra_wh_id", item.dept_id);
                intent.putExtra("extra_wh_name", item.dept_name);
                intent.putExtra("extra_choose_type", "extra_choose_type_wh");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        mRvRight.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_info;
    }
}
