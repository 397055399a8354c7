/*
 * Shows three pages in a ViewPager under a CommonTabLayout and mirrors selection both ways: a tab
 * tap sets the pager item, and a page change sets the current tab. initView builds the labels and
 * the page fragments as two lists indexed alike, and the adapter returns pages from the fragment
 * list by position. Tab order and fragment order must stay matched, since positions pass between
 * the tab strip and the pager without any mapping.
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
import com.hr.yjretail.store.contract.TabSendContract;
import com.hr.yjretail.store.view.fragment.BaseFragment;
import com.hr.yjretail.store.view.fragment.tab.send.send.TabSendCompleteFragment;
import com.hr.yjretail.store.view.fragment.tab.send.send.TabSendTimeOutFragment;
import com.hr.yjretail.store.view.fragment.tab.send.send.TabSendWaitFragment;

import java.util.ArrayList;
import java.util.List;

public class TabSendFragment extends BaseFragment<TabSendContract.Presenter> implements TabSendContract.View {

    @BindView(R.id.ctl_tab_send)
    CommonTabLayout mCommonTabLayout;
    @BindView(R.id.vp_tab_send)
    ViewPager mViewPager;

    /**
     * Labels for the three tabs; the label at index i belongs to fragments.get(i).
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_send;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // Clearing first stops a second initView on the same instance from growing each list to
        // six entries.
        tabEntities.clear();
        fragments.clear();
        tabEntities.add(new TabEntity("待配送"));
        tabEntities.add(new TabEntity("已配送"));
        tabEntities.add(new TabEntity("已超时"));

        fragments.add(new TabSendWaitFragment());
        fragments.add(new TabSendCompleteFragment());
        fragments.add(new TabSendTimeOutFragment());

        mCommonTabLayout.setTabData(tabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab position maps one-to-one to a page; for example, the third tab shows page
                // 2.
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
                // Keeps the highlighted tab matched to a page the user swiped to.
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Uses the child fragment manager, so the pages are held as children of this fragment.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Three pages here, taken from the list size rather than a fixed number.
                return fragments.size();
            }
        });
    }
}
