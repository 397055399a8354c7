/*
 * Hosts the data section as two tabs, each backed by a page of a ViewPager. Titles and pages are
 * kept in two parallel lists, where index i of tabEntities labels fragments.get(i), so both lists
 * must grow together. Tab taps move the pager and page swipes move the tab strip, which keeps the
 * two in step.
 */
package com.hr.yjretail.store.view.fragment.tab.data;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hr.lib.bean.TabEntity;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.contract.TabDataContract;
import com.hr.yjretail.store.view.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabDataFragment extends BaseFragment<TabDataContract.Presenter> implements TabDataContract.View {
    @BindView(R.id.ctl_tab_data)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.vp_tab_data)
    ViewPager mViewPager;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_data;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Cleared first so that a repeated initView call on this instance does not add the tabs
        // and pages a second time.
        tabEntities.clear();
        fragments.clear();

        tabEntities.add(new TabEntity("个人数据"));
        tabEntities.add(new TabEntity("团队数据"));

        fragments.add(new TabDataPersonFragment());
        fragments.add(new TabDataTeamFragment());

        mCommonTabLayout.setTabData(tabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab position is used directly as the page index, which relies on both lists
                // having the same order.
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
                // Keeps the tab highlight in step when the user swipes instead of tapping.
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter uses the child fragment manager, so the pages are owned by this fragment.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            // Pages come from the prebuilt list; position runs from 0 to fragments.size() - 1
            // because getCount returns that size.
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
