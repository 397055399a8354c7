/*
 * Shows four goods-handling lists as ViewPager pages, each with a tab in a CommonTabLayout. init
 * builds the title bar and fills the tab and fragment lists in matching order. It then links the
 * two widgets: a tab tap sets the pager page, and a page change sets the tab. No permission check
 * stands between the tabs.
 */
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
import com.hr.yjretail.store.contract.SendGoodsContract;
import com.hr.yjretail.store.view.fragment.sendgoods.SendGoodsCompleteDisFragment;
import com.hr.yjretail.store.view.fragment.sendgoods.SendGoodsCompleteGetGoodsFragment;
import com.hr.yjretail.store.view.fragment.sendgoods.SendGoodsReturnGoodsFragment;
import com.hr.yjretail.store.view.fragment.sendgoods.SendGoodsWaitDisFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发/取货管理: deliveries to assign, assigned deliveries, returns to hand out for pick-up and
 * completed pick-ups, one tab each.
 */
public class SendGoodsActivity extends BaseActivity<SendGoodsContract.Presenter> implements SendGoodsContract.View {

    private CommonTabLayout mCommonTabLayout;
    private ViewPager mViewPager;

    /**
     * Tab titles; entry i must match fragments.get(i), because tab and page indices are used as
     * the same number.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * One fragment per tab, all made in init and given to the pager through getItem.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_goods;
    }

    @Override
    public void init() {
        super.init();
        mCommonTabLayout = findViewById(R.id.ctl_send_goods);
        mViewPager = findViewById(R.id.vp_send_goods);

        SimpleTitleBarBuilder.create(this)
                .setStatusBarOffset(getResColor(R.color.white), 0, true)
                .showBackButton()
                .setTitle("发/取货管理")
                .setShadowHeight(0);

        // The pairs are 待配送 with SendGoodsWaitDisFragment, 已分配 with SendGoodsCompleteDisFragment,
        // 待取件 with SendGoodsReturnGoodsFragment and 已取件 with SendGoodsCompleteGetGoodsFragment.
        tabEntities.add(new TabEntity("待配送"));
        tabEntities.add(new TabEntity("已分配"));
        tabEntities.add(new TabEntity("待取件"));
        tabEntities.add(new TabEntity("已取件"));
        fragments.add(new SendGoodsWaitDisFragment());
        fragments.add(new SendGoodsCompleteDisFragment());
        fragments.add(new SendGoodsReturnGoodsFragment());
        fragments.add(new SendGoodsCompleteGetGoodsFragment());

        mCommonTabLayout.setTabData(tabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving to a new page calls onPageSelected, which sets the tab strip to the same
                // index again.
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
                // Moves the tab strip to the page reached by swiping.
                mCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // FragmentPagerAdapter keeps each page's fragment in this activity's fragment manager once
        // it is made, so getItem runs only for a page not yet created.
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
