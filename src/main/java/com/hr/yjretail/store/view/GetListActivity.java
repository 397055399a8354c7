/*
 * Lists pickup records for one phone number. The first page and the phone come from the launching
 * intent. A missing or empty page shows an empty-state view whose refresh asks the presenter to
 * load again, and the presenter's answers arrive in showList. Tapping a row opens DetailActivity
 * set up for completing a pickup, and whenever that screen returns, the list is reloaded for the
 * same phone. Every reload path depends on the phone field and only shows a message when it is
 * empty.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.detail.DetailExtra;
import com.hr.yjretail.store.contract.GetListContract;
import com.hr.yjretail.store.http.bean.response.GetCodeResponse;
import com.hr.yjretail.store.http.bean.response.GetListResponse;
import com.hr.yjretail.store.utils.TimeShowUtil;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

public class GetListActivity extends BaseActivity<GetListContract.Presenter> implements GetListContract.View {

    @BindView(R.id.rv_get_list)
    StoreRecyclerView                                     mRv;

    /**
     * Starts with an empty list and is filled by setNewData, either from the intent data or from
     * showList.
     */
    private StoreRecyclerViewAdapter<GetCodeResponse>  adapter;
    /**
     * Read from "extra_phone" in init and may be null.
     */
    private String                                     phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_list;
    }

    @Override
    public void init() {
        super.init();

        SimpleTitleBarBuilder.create(this)
                .setStatusBarOffset(getColor(R.color.white), 0, true)
                .showBackButton()
                .setTitle("自提列表");

        // Each row shows a record's creation time (formatted as month, day and time), its address,
        // its name and its phone.
        adapter = new StoreRecyclerViewAdapter<GetCodeResponse>(R.layout.item_get_list, new ArrayList<>()) {
            @Override
            protected void convertItem(BaseViewHolder holder, GetCodeResponse item, int position) {
                holder.setText(R.id.tv_time_item_get_list, TimeShowUtil.formatMonthDayTime(item.create_timestamp));
                holder.setText(R.id.tv_position_item_get_list, item.user_address);
                holder.setText(R.id.tv_name_item_get_list, item.user_name);
                holder.setText(R.id.tv_phone_item_get_list, item.user_phone);
            }
        };

        // 跳转详情界面
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                // The detail screen gets a title, two flags, a button label, a time bar in its
                // false state, a confirmation text pair and a head drawable with the value 145.
                DetailExtra.TimeBar timeBar = new DetailExtra.TimeBar(false, null);
                DetailExtra.ActionButton actionBtn = new DetailExtra.ActionButton("自提完成", "请确认您是否已完成自提");
                DetailExtra.Head head = new DetailExtra.Head(R.drawable.img_head_background, 145);
                intent.putExtra("extra_params", new DetailExtra("自提详情", false, false, "完成自提", timeBar, actionBtn, head));
                // The tapped record is changed in place, getting activityType set to this class,
                // and then goes into the intent as special_extra_params.
                GetCodeResponse item = (GetCodeResponse) adapter.getItem(position);
                item.activityType = GetListActivity.class;
                intent.putExtra("special_extra_params", item);

                // The returned Result is never inspected, so returning from the detail screen
                // reloads the list whether or not the pickup was completed.
                RxActivityResult.on(getActivity())
                        .startIntent(intent)
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws
                                    Exception {
                                // The raw Consumer receives Object, so the value is cast back to
                                // Result<Activity>.
                                onResult((Result<Activity>) o);
                            }

                            public void onResult(Result<Activity> result) throws Exception {
                                if (!TextUtils.isEmpty(phone)) {
                                    presenter.loadList(phone);
                                } else {
                                    showMessage("手机号码为空，刷新失败");
                                }
                            }
                        });
            }
        });
        mRv.setAdapter(adapter);

        // 显示初始数据
        GetListResponse data = (GetListResponse) getSerializableExtra("extra_data");
        // The phone is read after the listeners above are created. This order is fine because they
        // read the field only when they fire.
        phone = getStringExtra("extra_phone");
        // A null response, null records and zero records all lead to the empty-state view.
        if (data != null && data.records != null && data.records.size() > 0) {
            adapter.setNewData(data.records);
        } else {
            showStatus(mRv.getConvertView(), new DataEmptyStatus(getActivity(), new OnRefreshClickListener() {
                @Override
                public void onRefreshClick() {
                    if (!TextUtils.isEmpty(phone)) {
                        presenter.loadList(phone);
                    } else {
                        showMessage("手机号码为空，刷新失败");
                    }
                }
            }));
        }
    }

    @Override
    public void showList(boolean result, GetListResponse data) {
        // Any earlier status view is hidden first, so a successful reload replaces the empty view
        // and a failed one installs a fresh one.
        hideStatus(mRv.getConvertView());

        // A failed request is treated the same as an empty list.
        if (result && data != null && data.records != null && data.records.size() > 0) {
            adapter.setNewData(data.records);
        } else {
            showStatus(mRv.getConvertView(), new DataEmptyStatus(getActivity(), new OnRefreshClickListener() {
                @Override
                public void onRefreshClick() {
                    if (!TextUtils.isEmpty(phone)) {
                        presenter.loadList(phone);
                    } else {
                        showMessage("手机号码为空，刷新失败");
                    }
                }
            }));
        }
    }
}
