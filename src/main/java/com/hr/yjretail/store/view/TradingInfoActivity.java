/*
 * Shows a two-tab trading information screen by pairing a CommonTabLayout with a ViewPager of
 * fragments. init fills the tab titles and the fragment list in matching order, and gives both
 * fragments the same Bundle from the launching Intent. It then wires listeners so that choosing a
 * tab moves the pager and swiping the pager moves the tab highlight. The two lists share indices:
 * position 0 is the user fragment and position 1 is the add fragment.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hr.lib.bean.TabEntity;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.contract.TradingInfoContract;
import com.hr.yjretail.store.view.fragment.tab.trading.TradingInfoAddFragment;
import com.hr.yjretail.store.view.fragment.tab.trading.TradingInfoUserFragment;

import java.util.ArrayList;
import java.util.List;

public class TradingInfoActivity extends BaseActivity<TradingInfoContract.Presenter> implements TradingInfoContract.View{

    @BindView(R.id.ctl_trading_info)
    CommonTabLayout mCommonTabLayout;

    @BindView(R.id.vp_tab_trading_info)
    ViewPager mViewPager;

    /**
     * Tab titles; index i must describe fragments.get(i), because both listeners pass the same
     * position number across.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_trading_info;
    }

    @Override
    public void init() {
        super.init();
        SimpleTitleBarBuilder.create((Activity) this)
                .setStatusBarOffset(getResColor(R.color.white), 0, true)
                .showBackButton()
                .setTitle("交易信息")
                .setShadowHeight(0);
        tabEntities.add(new TabEntity("交易用户"));
        tabEntities.add(new TabEntity("新增交易"));
        TradingInfoUserFragment tradingInfoUserFragment = new TradingInfoUserFragment();
        TradingInfoAddFragment tradingInfoAddFragment = new TradingInfoAddFragment();
        Intent intent=getIntent();
        // getBundleExtra returns null when the Intent has no "extra_bundle", and in that case both
        // fragments receive null arguments.
        Bundle bundle=intent.getBundleExtra("extra_bundle");
        tradingInfoUserFragment.setArguments(bundle);
        tradingInfoAddFragment.setArguments(bundle);
        fragments.add(tradingInfoUserFragment);
        fragments.add(tradingInfoAddFragment);
        mCommonTabLayout.setTabData(tabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // For example, selecting tab 1 ("新增交易") shows fragments.get(1), the
                // TradingInfoAddFragment.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors swipes back to the tab strip; swiping from page 0 to page 1 highlights
                // the second tab.
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter reads the fragments list directly, so getCount is 2 here and getItem returns
        // the instances built above.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }
}
