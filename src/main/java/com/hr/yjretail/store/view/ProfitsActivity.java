/*
 * Hosts the personal and team profit pages in a ViewPager that stays in step with a
 * CommonTabLayout. A tab tap moves the pager and a page change moves the tab. Both ways into the
 * team page pass through StoreSP.checkTeamProfitPermission first: a refused tap puts the tab back
 * on the pager's current page, and a refused swipe is cancelled while it is still being dragged.
 * scrollState, the pager's latest scroll state, is the only state the listeners share.
 */
package com.hr.yjretail.store.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.hr.lib.bean.TabEntity;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.contract.ProfitsContract;
import com.hr.yjretail.store.utils.StoreSP;
import com.hr.yjretail.store.view.fragment.profits.ProfitsPersonFragment;
import com.hr.yjretail.store.view.fragment.profits.ProfitsTeamFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 分润明细: personal and team profit tabs. A tab tap or swipe to the team page goes on only when
 * StoreSP.checkTeamProfitPermission grants it; otherwise the personal page stays.
 */
public class ProfitsActivity extends BaseActivity<ProfitsContract.Presenter> implements ProfitsContract.View {

    /**
     * Index of the team page; the tab and fragment lists built in init must keep it at position 1.
     */
    private static final int TEAM_TAB = 1;

    private CommonTabLayout mCommonTabLayout;
    private ViewPager mViewPager;
    /**
     * Written by onPageScrollStateChanged; it starts idle, so no swipe check runs before the first
     * drag.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_profits;
    }

    @Override
    public void init() {
        super.init();
        mCommonTabLayout = findViewById(R.id.ctl_profits);
        mViewPager = findViewById(R.id.vp_profits);

        SimpleTitleBarBuilder.create(this)
                .setStatusBarOffset(getResColor(R.color.white), 0, true)
                .showBackButton()
                .setTitle("分润明细")
                .setShadowHeight(0);

        // Tabs and fragments are added in the same order, so tab index i always shows fragment i.
        tabEntities.add(new TabEntity("个人分润"));
        tabEntities.add(new TabEntity("团队分润"));
        fragments.add(new ProfitsPersonFragment());
        fragments.add(new ProfitsTeamFragment());

        mCommonTabLayout.setTabData(tabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the team tab is checked. A refused tap resets the tab strip to the page
                // still showing, so strip and pager stay in step.
                if (position == TEAM_TAB && !StoreSP.getInstance().checkTeamProfitPermission(null)) {
                    mCommonTabLayout.setCurrentTab(mViewPager.getCurrentItem());
                    return;
                }
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A swipe from the personal page is checked while it is dragged, before the team
                // page can become current; a refused swipe is cancelled and springs back.
                if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && position < TEAM_TAB && positionOffset > 0
                        && !StoreSP.getInstance().checkTeamProfitPermission(null)) {
                    // The condition means a drag from the personal page toward the team page, e.g.
                    // position 0 with offset 0.3. The cancel event has zero times and coordinates,
                    // and recycle returns it to the pool that obtain took it from.
                    MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    mViewPager.onTouchEvent(cancel);
                    cancel.recycle();
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab strip to the page reached by a swipe or by setCurrentItem.
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
        // FragmentPagerAdapter keeps each fragment in the fragment manager once it is made, so
        // getItem is called only for a page not yet created.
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
