/*
 * Lists users registered through a recommendation, filtered by values passed in Intent extras.
 * init reads six extras, builds a list adapter that renders each record, and requests the data.
 * The presenter answers through onUserInfoResult, which either fills the adapter or shows an
 * empty-state view. That view's refresh button repeats the same request with the same filters.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.text.TextUtils;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.contract.UserInfoContract;
import com.hr.yjretail.store.http.bean.response.UserInfoResponse;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;

import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity<UserInfoContract.Presenter> implements UserInfoContract.View {

    @BindView(R.id.rv_user_info)
    StoreRecyclerView mRv;

    /**
     * These six filters are read once in init and reused unchanged by every loadData call.
     */
    private String deptId;
    private String endDate;
    private String staffId;
    private String startDate;
    private String storeId;
    private String whId;
    private StoreRecyclerViewAdapter<UserInfoResponse.RecordsBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void init() {
        super.init();
        deptId=getStringExtra("extra_dept_id");
        endDate=getStringExtra("extra_end_date");
        staffId=getStringExtra("extra_staff_id");
        startDate=getStringExtra("extra_start_date");
        storeId=getStringExtra("extra_store_id");
        whId=getStringExtra("extra_wh_id");
        SimpleTitleBarBuilder.create((Activity) this)
                .setStatusBarOffset(getResColor(R.color.white), 0, true)
                .showBackButton()
                .setTitle("推荐注册用户");
        adapter=new StoreRecyclerViewAdapter<UserInfoResponse.RecordsBean>(R.layout.item_user_info,new ArrayList<>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, UserInfoResponse.RecordsBean item, int position) {
                helper.setText(R.id.tv_name_item_user_info,item.user_name);
                helper.setText(R.id.tv_phone_item_user_info,item.phone_num);
                helper.setText(R.id.tv_store_item_user_info,item.store_name);
                helper.setText(R.id.tv_staff_item_user_info,item.staff_name);
                // "店员" gets a blue badge background and "店长" a yellow one; for any other job name
                // no background is set, but the text is still shown.
                if(TextUtils.equals("店员",item.staff_job_name)){
                    helper.setBackgroundRes(R.id.tv_type_item_user_info,R.drawable.shape_order_history_blue_background);
                }else if(TextUtils.equals("店长",item.staff_job_name)){
                    helper.setBackgroundRes(R.id.tv_type_item_user_info,R.drawable.shape_order_history_yellow_background);
                }
                helper.setText(R.id.tv_type_item_user_info,item.staff_job_name);
            }
        };
        mRv.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // The presenter takes the two dates second and third, ahead of staffId, which differs from
        // the order in which the extras are read.
        presenter.loadUserInfo(deptId,startDate,endDate,staffId,storeId,whId);
    }

    @Override
    public void onUserInfoResult(boolean result, UserInfoResponse userInfoResponse) {
        // Any status view left by an earlier result is hidden first, so a successful refresh
        // removes the empty-state view.
        hideStatus(mRv.getConvertView());
        // A failed call, a null response, null records or an empty list all lead to the
        // empty-state view; for example, a successful reply with zero records still shows it. The
        // adapter's existing data is left untouched in that branch.
        if(result&&userInfoResponse!=null&&userInfoResponse.records!=null&&userInfoResponse.records.size()>0){
            adapter.setNewData(userInfoResponse.records);
        }else {
            showStatus(mRv.getConvertView(), new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                @Override
                public void onRefreshClick() {
                    loadData();
                }
            }));
        }
    }
}
