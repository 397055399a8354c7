/*
 * Order history screen with eight tabs, each backed by an OrderHistoryFragment built from its tab
 * title. init pairs titles and fragments by index in a TabAdapter, attaches the tab strip to the
 * pager and selects the tab from the starting intent. onNewIntent selects a tab again and
 * refreshes that tab's fragment.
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
import com.hr.yjretail.store.view.fragment.OrderHistoryFragment;

import java.util.ArrayList;

public class OrderHistoryActivity extends BaseActivity<OrderHistoryContract.Presenter> implements OrderHistoryContract.View {
    @BindView(R.id.stl_order_history)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_order_history)
    ViewPager mViewPager;

    /**
     * Tab order here is the order of the position extra: 0 is "全部" and 7 is "已完成".
     */
    private final String[] tabTitles = {"全部", "待支付", "待发货", "待自提", "已发货", "退货申请中", "退货成功" ,"已完成"};
    private ArrayList<OrderHistoryFragment> fragments;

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
        // titles and fragments grow together, so index i in the adapter, the tab strip and
        // fragments all refer to the same tab.
        for (String title : tabTitles) {
            titles.add(title);
            fragments.add(OrderHistoryFragment.newInstance(title));
        }

        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        // The pay result pages start this screen with the tab to show (no extra: the first tab).
        mSlidingTabLayout.setCurrentTab(getIntent().getIntExtra("position", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // position indexes fragments directly and must be 0 to 7; without the extra, the first tab
        // is selected and refreshed.
        int position = intent.getIntExtra("position", 0);
        mSlidingTabLayout.setCurrentTab(position);
        fragments.get(position).refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_history;
    }
}
