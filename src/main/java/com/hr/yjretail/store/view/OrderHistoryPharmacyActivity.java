/*
 * A six-tab variant of the order history screen, with the same layout and tab-strip setup as
 * OrderHistoryActivity but backed by OrderHistoryPharmacyFragment. init builds one fragment per
 * title, pairs them by index in a TabAdapter and selects the tab from the starting intent.
 * onNewIntent reselects a tab and calls refreshData on that tab's fragment.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.TabAdapter;
import com.hr.yjretail.store.contract.OrderHistoryContract;
import com.hr.yjretail.store.view.fragment.OrderHistoryPharmacyFragment;

import java.util.ArrayList;

public class OrderHistoryPharmacyActivity extends BaseActivity<OrderHistoryContract.Presenter> implements OrderHistoryContract.View {
    @BindView(R.id.stl_order_history)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_order_history)
    ViewPager mViewPager;

    /**
     * Six titles mean valid position extras are 0 to 5; position 4 here is "待收货", where
     * OrderHistoryActivity has "已发货".
     */
    private final String[] tabTitles = {"全部", "待支付", "待发货", "待自提", "待收货", "已完成"};
    private ArrayList<OrderHistoryPharmacyFragment> fragments;

    @Override
    public void init() {
        super.init();

        // 状态栏
        SimpleTitleBarBuilder.create((Activity) this)
                .setStatusBarOffset(getResColor(R.color.white), 0, true)
                .showBackButton()
                .setTitle("历史订单")
                .setShadowHeight(0);

        final ArrayList<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();
        for (String tabTitle : tabTitles) {
            titles.add(tabTitle);
            fragments.add(OrderHistoryPharmacyFragment.newInstance(tabTitle));
        }

        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mViewPager);

        // As in OrderHistoryActivity, the starting intent's position is applied on first launch
        // too. It must happen after setViewPager, which the tab strip needs before it can select a
        // tab.
        int position = getIntent().getIntExtra("position", 0);
        mSlidingTabLayout.setCurrentTab(position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // position indexes fragments directly, so it must be within 0 to 5; a missing extra
        // selects and refreshes the first tab.
        int position = intent.getIntExtra("position", 0);
        mSlidingTabLayout.setCurrentTab(position);
        fragments.get(position).refreshData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_history;
    }
}
