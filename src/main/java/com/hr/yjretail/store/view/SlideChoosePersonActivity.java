/*
 * Shows a staff list in a drawer that slides in from the right, lets the user flag one member, and
 * hands that member's id, name and phone back to the caller. init opens the drawer, builds the
 * adapter and asks the presenter for the list, and the presenter answers through showStaffList.
 * The selection lives in each record's isChoosed flag: the click listener sets it and clickConfirm
 * reads it back. Both buttons only close the drawer, and the drawer-closed listener is what
 * finishes the activity, so any result must be set before the drawer closes.
 */
package com.hr.yjretail.store.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.contract.SlideChoosePersonContract;
import com.hr.yjretail.store.http.bean.response.StaffListResponse;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

// 滑动选择员工, 侧滑
public class SlideChoosePersonActivity extends BaseActivity<SlideChoosePersonContract.Presenter> implements
    SlideChoosePersonContract.View {

    @BindView(R.id.dl_slide_choose_person)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.rv_slide_choose_person)
    StoreRecyclerView mRv;

    /**
     * Starts with an empty list that showStaffList replaces; the click listener and clickConfirm
     * both read the selection from this adapter's data.
     */
    private StoreRecyclerViewAdapter<StaffListResponse.RecordsBean> staffAdapter;

    /**
     * Intent extra keys the caller uses to read the result; they are public static but not final,
     * so reassigning one changes the key on both sides.
     */
    public static String extraStaffId = "extra_staff_id";
    public static String extraStaffName = "extra_staff_name";
    public static String extraStaffPhone = "extra_staff_phone";

    @Override
    public void init() {
        super.init();

        // 设置状态栏
        StatusBarUtil.setLightMode(SlideChoosePersonActivity.this);
        // Tints the status bar white over the drawer layout with alpha 0, so the status bar colour
        // is fully opaque.
        StatusBarUtil.setColorForDrawerLayout(SlideChoosePersonActivity.this, mDrawerLayout, getResColor(R.color.white), 0);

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

            // Cancel, confirm and a swipe all end here, so every way out finishes the activity; if
            // clickConfirm never called setResult, the caller gets the activity's default
            // cancelled result.
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // 关闭该页面
                finish();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        staffAdapter = new StoreRecyclerViewAdapter<StaffListResponse.RecordsBean>(R.layout.item_recycler_slide_choose_person,
            new ArrayList<StaffListResponse.RecordsBean>()) {
            @Override
            protected void convertItem(BaseViewHolder baseViewHolder, StaffListResponse.RecordsBean item, int position) {
                // 名字
                baseViewHolder.setText(R.id.tv_name_item_recycler_slide_choose_person, item.staff_name);

                // 是否选择
                if (item.isChoosed) {
                    baseViewHolder.setTextColor(R.id.tv_name_item_recycler_slide_choose_person, getResColor(R.color.font_0bd9b2));
                    baseViewHolder.setImageResource(R.id.iv_choose_item_recycler_slide_choose_person, R.drawable.ic_choose_slide_choose_person);
                } else {
                    baseViewHolder.setTextColor(R.id.tv_name_item_recycler_slide_choose_person, getResColor(R.color.font_1b1b1c));
                    // Resource 0 clears the image, so a recycled row that was showing a check mark
                    // loses it when it is bound to an unchosen record.
                    baseViewHolder.setImageResource(R.id.iv_choose_item_recycler_slide_choose_person, 0);
                }

            }
        };

        // Keeps the choice single: with A chosen and B not, tapping B clears both and sets B;
        // tapping the chosen A again clears everything, leaving no selection.
        staffAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                StaffListResponse.RecordsBean recordsBean = (StaffListResponse.RecordsBean) adapter.getItem(position);
                // Read before the loop below resets every flag, otherwise the toggle would always
                // turn the tapped row on.
                boolean preIsChoosed = recordsBean.isChoosed;

                // 把其他都设置为不选择
                //noinspection unchecked
                List<StaffListResponse.RecordsBean> staffList = adapter.getData();
                for (StaffListResponse.RecordsBean staff : staffList) {
                    staff.isChoosed = false;
                }

                // 把该选项设置为点击前的，不过取反
                recordsBean.isChoosed = !preIsChoosed;
                // Refreshes the whole list because the row that lost its flag can be anywhere, not
                // just at the tapped position.
                adapter.notifyDataSetChanged();
            }
        });

        mRv.setAdapter(staffAdapter);

        // 获取员工列表
        presenter.fetchStaffList();
    }

    @Override
    public void showStaffList(boolean success, StaffListResponse response) {
        // Removes any empty-status view left from an earlier failed load before deciding what to
        // show.
        hideStatus(mRv.getConvertView());
        // A failed call, a null response, and null or empty records all get the empty status,
        // whose refresh button fetches again; the adapter keeps its old data in that case.
        if (!success || response == null || response.records == null || response.records.size() <= 0) {
            showStatus(mRv.getConvertView(), new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                @Override
                public void onRefreshClick() {
                    presenter.fetchStaffList();
                }
            }));
        } else {
            // Replaces the list outright, so any earlier selection is gone.
            staffAdapter.setNewData(response.records);
        }
    }

    @OnClick(R.id.btn_cancel_slide_choose_person)
    public void clickCancel(View view) {
        // 抽屉布局关闭
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @OnClick(R.id.btn_confirm_slide_choose_person)
    public void clickConfirm(View view) {
        // If more than one record were flagged, the last one in list order would win; the click
        // listener normally leaves at most one.
        List<StaffListResponse.RecordsBean> staffList = staffAdapter.getData();
        String staffId = "";
        String staffName = "";
        String phoneNum = "";
        for (StaffListResponse.RecordsBean staff : staffList) {
            if (staff != null && staff.isChoosed) {
                staffId = staff.staff_id;
                staffName = staff.staff_name;
                phoneNum = staff.phone_num;
            }
        }

        // Blocks confirm when nothing is chosen, and also when the chosen record has an empty id
        // or name; an empty phone number still passes.
        if (TextUtils.isEmpty(staffId) || TextUtils.isEmpty(staffName)) {
            showMessage("请选择员工");
            return;
        }

        // 选择完后，结束这个页面
        Intent intent = new Intent();
        intent.putExtra(extraStaffId, staffId);
        intent.putExtra(extraStaffName, staffName);
        intent.putExtra(extraStaffPhone, phoneNum);
        // Set before closeDrawer, because closing leads to finish() through the drawer listener.
        setResult(RESULT_OK, intent);
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * The empty body means this screen applies no portrait lock of its own.
     */
    @Override
    protected void lockPortrait() {
        // 不需要锁定竖屏
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_slide_choose_person;
    }
}
