package com.hr.yjretail.store.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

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
 * 分润明细: personal and team profit tabs. The team tab opens only when
 * StoreSP.checkTeamProfitPermission grants it; otherwise the personal tab stays.
 */
public class ProfitsActivity extends BaseActivity<ProfitsContract.Presenter> implements ProfitsContract.View {

    private static final int TEAM_TAB = 1;

    private CommonTabLayout mCommonTabLayout;
    private ViewPager mViewPager;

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

        tabEntities.add(new TabEntity("个人分润"));
        tabEntities.add(new TabEntity("团队分润"));
        fragments.add(new ProfitsPersonFragment());
        fragments.add(new ProfitsTeamFragment());

        mCommonTabLayout.setTabData(tabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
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
                // Tab taps and swipes both land here, so the permission is checked once for both.
                if (position == TEAM_TAB && !StoreSP.getInstance().checkTeamProfitPermission(null)) {
                    mViewPager.setCurrentItem(0);
                    return;
                }
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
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
