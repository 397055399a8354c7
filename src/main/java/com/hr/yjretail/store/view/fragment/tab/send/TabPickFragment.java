/*
 * Shows two pages in a ViewPager under a CommonTabLayout and keeps the two in step both ways:
 * choosing a tab moves the pager, and swiping the pager moves the tab highlight. initView fills
 * two parallel lists, one of labels and one of page fragments, so the label at index i names the
 * page at index i. The adapter serves pages straight from the fragment list. The whole screen is
 * built once per view setup, and this class makes no presenter calls of its own.
 */
package com.hr.yjretail.store.view.fragment.tab.send;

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
import com.hr.yjretail.store.contract.TabPickContract;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.hr.yjretail.store.view.fragment.tab.send.pick.TabPickCompleteFragment;
import com.hr.yjretail.store.view.fragment.tab.send.pick.TabPickWaitFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPickFragment extends BaseFragment<TabPickContract.Presenter> implements TabPickContract.View {

    @BindView(R.id.ctl_tab_pick)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.vp_tab_pick)
    ViewPager mViewPager;

    /**
     * Tab labels in the same order as fragments, because a tab position is used directly as a page
     * index.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_pick;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Both lists are cleared before refilling, so a repeated initView keeps exactly two tabs
        // and two pages instead of appending more.
        tabEntities.clear();
        fragments.clear();
        tabEntities.add(new TabEntity("待取货"));
        tabEntities.add(new TabEntity("已取货"));

        fragments.add(new TabPickWaitFragment());
        fragments.add(new TabPickCompleteFragment());

        mCommonTabLayout.setTabData(tabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab position, 0 or 1, is passed unchanged as the page index.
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
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter gets the child fragment manager, so these pages belong to this fragment
        // rather than to the activity.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The page count follows the fragment list, so a new tab needs both a label and a
                // fragment added at the same index.
                return fragments.size();
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        // Only delegates to the base class and adds nothing for visibility changes.
        super.onVisibilityChanged(isVisibleToUser);
    }
}
