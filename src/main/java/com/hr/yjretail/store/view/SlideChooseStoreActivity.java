/*
 * Shows stores or warehouses handed in by the caller in a right-hand drawer, lets the user flag
 * one, and returns the whole list with its flags. It fetches nothing: init reads the serialized
 * "extra_list" extra and passes it to showStoreList. Selection is kept in each record's isChoosed
 * flag, which the click listener keeps to a single entry. Closing the drawer finishes the
 * activity, so clickConfirm sets the result first.
 */
package com.hr.yjretail.store.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.contract.SlideChooseStoreContract;
import com.hr.yjretail.store.http.bean.response.AroundPartyListResponse;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.jaeger.library.StatusBarUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

// 滑动选择门店或者仓库, 侧滑
public class SlideChooseStoreActivity extends BaseActivity<SlideChooseStoreContract.Presenter> implements
    SlideChooseStoreContract.View {

    @BindView(R.id.dl_slide_choose_store)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.rv_slide_choose_store)
    StoreRecyclerView mRv;

    /**
     * Holds the list that clickConfirm later sends back, flags included.
     */
    private StoreRecyclerViewAdapter<AroundPartyListResponse.RecordsBean> storeAdapter;

    @Override
    public void init() {
        super.init();

        // 设置状态栏
        StatusBarUtil.setLightMode(SlideChooseStoreActivity.this);
        StatusBarUtil.setColorForDrawerLayout(SlideChooseStoreActivity.this, mDrawerLayout, getResColor(R.color.white), 0);

        // 打开侧滑页面
        mDrawerLayout.openDrawer(Gravity.RIGHT);

        // 开启抽屉布局监听
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // 关闭该页面
                finish();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        storeAdapter = new StoreRecyclerViewAdapter<AroundPartyListResponse.RecordsBean>(R.layout.item_recycler_slide_choose_store,
            new ArrayList<AroundPartyListResponse.RecordsBean>()) {
            @Override
            protected void convertItem(BaseViewHolder baseViewHolder, AroundPartyListResponse.RecordsBean item, int position) {
                // 名字
                baseViewHolder.setText(R.id.tv_store_item_recycler_slide_choose_store, item.party_name);
                // 地址
                baseViewHolder.setText(R.id.tv_position_item_recycler_slide_choose_store, item.party_address);

                // 是否选择
                if (item.isChoosed) {
                    baseViewHolder.setTextColor(R.id.tv_store_item_recycler_slide_choose_store, getResColor(R.color.font_0bd9b2));
                    baseViewHolder.setImageResource(R.id.iv_choose_item_recycler_slide_choose_store, R.drawable.ic_choose_slide_choose_person);
                } else {
                    baseViewHolder.setTextColor(R.id.tv_store_item_recycler_slide_choose_store, getResColor(R.color.font_1b1b1c));
                    // Clearing the image stops a recycled row from keeping a stale check mark.
                    baseViewHolder.setImageResource(R.id.iv_choose_item_recycler_slide_choose_store, 0);
                }
            }
        };

        // Tapping an unchosen row selects only it; tapping the chosen row clears the whole
        // selection.
        storeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                AroundPartyListResponse.RecordsBean store = (AroundPartyListResponse.RecordsBean) adapter.getItem(position);
                // Saved before the reset loop, which would otherwise erase the previous state.
                boolean preIsChoosed = store.isChoosed;

                // 把其他都设置为不选择
                //noinspection unchecked
                List<AroundPartyListResponse.RecordsBean> storeList = adapter.getData();
                for (AroundPartyListResponse.RecordsBean mStore : storeList) {
                    mStore.isChoosed = false;
                }

                // 把该选项设置为点击前的，不过取反
                store.isChoosed = !preIsChoosed;
                // Full refresh because the row that was chosen before may be anywhere in the list.
                adapter.notifyDataSetChanged();
            }
        });

        // Adds a horizontal divider between rows, using the app's divider colour and size
        // resources.
        mRv.addItemDecoration(
            new HorizontalDividerItemDecoration.Builder(this)
                .color(getResColor(R.color.division_d4d4d4))
                .size((int) getDimension(R.dimen.division_1))
                .build());

        mRv.setAdapter(storeAdapter);

        // 获取附近的门店列表
        AroundPartyListResponse storeList = (AroundPartyListResponse) getSerializableExtra("extra_list");
        // Passes success as true, so only a missing or empty extra leaves the list blank.
        showStoreList(true, storeList);
    }

    /**
     * Unlike the staff picker, bad or empty input shows no empty status: the list simply stays as
     * it was.
     */
    public void showStoreList(boolean success, AroundPartyListResponse response) {
        hideStatus(mRv.getConvertView());
        if (success && response != null && response.records != null && response.records.size() > 0) {
            storeAdapter.setNewData(response.records);
        }
    }

    @OnClick(R.id.btn_cancel_slide_choose_store)
    public void clickCancel(View view) {
        // 抽屉布局关闭
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @OnClick(R.id.btn_confirm_slide_choose_store)
    public void clickConfirm(View view) {
        List<AroundPartyListResponse.RecordsBean> storeList = storeAdapter.getData();
        boolean hasChoosed = false;
        // Only needs to know whether any record is flagged, so it stops at the first one.
        for (AroundPartyListResponse.RecordsBean store : storeList) {
            if (store != null && store.isChoosed) {
                hasChoosed = true;
                break;
            }
        }

        if (!hasChoosed) {
            showMessage("请选择门店或仓库");
            return;
        }

        // 选择完后，结束这个页面
        Intent intent = new Intent();
        // Sends the whole list rather than the single chosen store, so the caller must look for
        // the record whose isChoosed is true.
        AroundPartyListResponse response = new AroundPartyListResponse();
        response.records = storeList;
        intent.putExtra("extra_store_data", response);
        // The result must be set before the drawer closes, because closing finishes the activity.
        setResult(RESULT_OK, intent);
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    protected void lockPortrait() {
        // 不需要锁定竖屏
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_slide_choose_store;
    }
}
