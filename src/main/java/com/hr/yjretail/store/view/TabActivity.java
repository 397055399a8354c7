/*
 * A bottom-navigation host that swaps fragments in one container and reconfigures the title bar
 * and fake status bar for each tab. Menu item 0 leaves for MainActivity. Item 1 shows send or
 * pick, which a two-label center title toggles between. Item 2 checks order permission, then
 * fetches product types: a single type is submitted automatically, several open a chooser, and
 * either path stores channelType and shows the order tab. Items 3 and 4 show the get and data
 * fragments.
 */
package com.hr.yjretail.store.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.contract.TabContract;
import com.hr.yjretail.store.http.bean.response.StaffProductTypeListResponse;
import com.hr.yjretail.store.utils.StoreSP;
import com.hr.yjretail.store.view.fragment.tab.TabGetFragment;
import com.hr.yjretail.store.view.fragment.tab.data.TabDataFragment;
import com.hr.yjretail.store.view.fragment.tab.order.TabOrderChooseFragment;
import com.hr.yjretail.store.view.fragment.tab.order.TabOrderFragment;
import com.hr.yjretail.store.view.fragment.tab.send.TabPickFragment;
import com.hr.yjretail.store.view.fragment.tab.send.TabSendFragment;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

/**
 * Tab
 */
public class TabActivity extends BaseActivity<TabContract.Presenter> implements TabContract.View {

    @BindView(R.id.fake_status_bar_tab)
    View mStatusBar;
    @BindView(R.id.bnv_tab)
    BottomNavigationView mNavigationView;

    /**
     * Each fragment is created once and reused; every switch hides all six before adding the
     * chosen one.
     */
    private TabSendFragment sendFragment = new TabSendFragment();
    private TabPickFragment pickFragment = new TabPickFragment();
    private TabOrderFragment orderFragment = new TabOrderFragment();
    private TabGetFragment getFragment = new TabGetFragment();
    private TabDataFragment dataFragment = new TabDataFragment();
    private TabOrderChooseFragment orderChooseFragment = new TabOrderChooseFragment();

    /**
     * showFragment hides only what is in this list, so any fragment shown through it must be added
     * here.
     */
    private ArrayList<Fragment> fragments;
    private SimpleTitleBarBuilder titleBarBuilder;
    /**
     * Set by selectChannel or by a successful product type submission, and read by the history
     * button; null before either happens.
     */
    private String channelType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        super.init();

        fragments = new ArrayList<>();
        fragments.add(sendFragment);
        fragments.add(pickFragment);
        fragments.add(orderFragment);
        fragments.add(getFragment);
        fragments.add(dataFragment);
        fragments.add(orderChooseFragment);

        titleBarBuilder = SimpleTitleBarBuilder.create(this)
                .showBackButton()
                .setTitle("")
                .setShadowHeight(0);

        // One center view is shared by the send and pick tabs. They remove any center view before
        // adding it back, and the other tabs remove it.
        final View centerView = LayoutInflater.from(this).inflate(R.layout.item_title_center_send, null, false);
        final TextView leftTextView = centerView.findViewById(R.id.tv_left_title_item_title_center_send);
        final TextView rightTextView = centerView.findViewById(R.id.tv_rihgt_title_item_title_center_send);

        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSendTab(leftTextView, rightTextView, titleBarBuilder, centerView);
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickTab(leftTextView, rightTextView, titleBarBuilder, centerView);
            }
        });

        // The fake status bar view is shown or hidden per tab below, alongside light or dark
        // status bar mode.
        StatusBarUtil.setTranslucentForImageView(getActivity(), null);

        mNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Items are matched by identity against fixed menu positions, so the menu order
                // must stay 0 to 4 as handled here.
                if (item == mNavigationView.getMenu().getItem(0)) {
                    startActivity(new Intent(TabActivity.this.getContext(), MainActivity.class));
                    finish();
                    return true;
                } else if (item == mNavigationView.getMenu().getItem(1)) {
                    // 发送
                    showSendTab(leftTextView, rightTextView, titleBarBuilder, centerView);
                    return true;
                } else if (item == mNavigationView.getMenu().getItem(2)) {
                    // 代下单
                    return StoreSP.getInstance().checkOrderPermission(new StoreSP.OnHasPermission() {
                        @Override
                        public void onGranted() {
                            presenter.fetchProductTypes();
                        }
                    });
                } else if (item == mNavigationView.getMenu().getItem(3)) {
                    // 领用
                    showFragment(getFragment);
                    titleBarBuilder.setVisible(false);
                    mStatusBar.setVisibility(View.GONE);
                    titleBarBuilder.setStatusBarDarkMode(true);
                    StatusBarUtil.setDarkMode(getActivity());
                    return true;
                } else if (item == mNavigationView.getMenu().getItem(4)) {
                    // 数据
                    showFragment(dataFragment);
                    titleBarBuilder.setVisible(true);
                    titleBarBuilder.removeCenterView();
                    titleBarBuilder.setTitle("数据管理");
                    titleBarBuilder.setRightText("");
                    titleBarBuilder.setRightClickListener((View.OnClickListener) null);
                    titleBarBuilder.setShadowHeight(0);
                    mStatusBar.setVisibility(View.VISIBLE);
                    StatusBarUtil.setLightMode(getActivity());
                    return true;
                }

                // Any unmatched item is still accepted as selected.
                return true;
            }
        });
        // The position extra is offset by one because menu item 0 is not a content tab. Default 0
        // selects item 1 (send), and 2 selects item 3 (get). setSelectedItemId runs the listener
        // above.
        selectTab(getIntExtra("position", 0));
    }

    private void selectTab(int position) {
        // position + 1 must be a valid menu index, so position runs from 0 to 3 for a five-item
        // menu.
        int itemId = mNavigationView.getMenu().getItem(position + 1).getItemId();
        mNavigationView.setSelectedItemId(itemId);
    }

    private void showFragment(Fragment fragment) {
        for (Fragment fragment1 : fragments) {
            hideFragment(fragment1);
        }
        addFragment(R.id.fl_tab_content, fragment);
    }

    /**
     * 获取商品类型结果
     */
    @Override
    public void showProductTypes(boolean success, StaffProductTypeListResponse response) {
        // Exactly one record is submitted directly with its product_type_id, and more than one
        // opens the chooser. A failure, null or empty result shows a no-permission message and
        // closes the screen.
        if (success && response != null && response.records != null && response.records.size() > 0) {
            if (response.records.size() == 1) {
                StaffProductTypeListResponse.RecordsBean bean = response.records.get(0);
                presenter.submitProductType(bean.product_type_id);
            } else {
                // 跳转选择页
                showOrderChooseTab();
            }
        } else {
            showMessage("对不起您没有代下单权限！");
            finish();
        }
    }

    private void showOrderChooseTab() {
        showFragment(orderChooseFragment);
        titleBarBuilder.setVisible(true);
        titleBarBuilder.removeCenterView();
        titleBarBuilder.setTitle("代下单");
        titleBarBuilder.setRightTextVisible(false);
        titleBarBuilder.setShadowHeight(getDimensionPixelOffset(R.dimen.division_1));
        mStatusBar.setVisibility(View.VISIBLE);
        StatusBarUtil.setLightMode(getActivity());
    }

    /**
     * Returns null until a channel has been chosen or submitted.
     */
    public String getChannelType() {
        return channelType;
    }

    /**
     * 选择商品类型
     */
    public void selectChannel(String channelType) {
        this.channelType = channelType;
        showOrderTab();
    }

    /**
     * 提交商品类型结果
     */
    @Override
    public void showProductTypeResult(boolean success, String channelType) {
        // On failure nothing changes and the current fragment stays visible.
        if (success) {
            this.channelType = channelType;
            showOrderTab();
        }
    }

    private void showOrderTab() {
        showFragment(orderFragment);
        titleBarBuilder.setVisible(true);
        titleBarBuilder.removeCenterView();
        titleBarBuilder.setTitle("代下单");
        titleBarBuilder.setRightTextVisible(true);
        titleBarBuilder.setRightText("历史订单");
        titleBarBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String channel = getChannelType();
                // Guards against the history button being used before channelType is set.
                if (TextUtils.isEmpty(channel)) {
                    showMessage("渠道类型为空");
                    return;
                }

                // "drugs" and "health" both open the pharmacy history, "new_retail" opens the
                // other history, and any other value does nothing.
                if ("drugs".equals(channel)) {
                    startActivity(new Intent(TabActivity.this.getContext(), OrderHistoryPharmacyActivity.class));
                } else if ("health".equals(channel)) {
                    startActivity(new Intent(TabActivity.this.getContext(), OrderHistoryPharmacyActivity.class));
                } else if ("new_retail".equals(channel)) {
                    startActivity(new Intent(TabActivity.this.getContext(), OrderHistoryActivity.class));
                }
            }
        });
        titleBarBuilder.setShadowHeight(getDimensionPixelOffset(R.dimen.division_1));
        mStatusBar.setVisibility(View.VISIBLE);
        StatusBarUtil.setLightMode(getActivity());
    }

    /**
     * The parameter titleBarBuilder hides the field of the same name; init passes that same field
     * in. The right (pick) label is darkened and the left one dimmed.
     */
    private void showPickTab(TextView leftTextView, TextView rightTextView, SimpleTitleBarBuilder titleBarBuilder, View centerView) {
        titleBarBuilder.setVisible(true);
        leftTextView.setTextColor(getResColor(R.color.font_747778));
        rightTextView.setTextColor(getResColor(R.color.font_1b1b1c));
        showFragment(pickFragment);
        titleBarBuilder.removeCenterView();
        titleBarBuilder.addCenterView(centerView);
        // Clears the history button text and listener that the order tab leaves behind.
        titleBarBuilder.setRightText("");
        titleBarBuilder.setRightClickListener((View.OnClickListener) null);
        titleBarBuilder.setShadowHeight(0);
        mStatusBar.setVisibility(View.VISIBLE);
        StatusBarUtil.setLightMode(this);
    }

    /**
     * Mirror of showPickTab with the label colors swapped and the send fragment shown.
     */
    private void showSendTab(TextView leftTextView, TextView rightTextView, SimpleTitleBarBuilder titleBarBuilder, View centerView) {
        titleBarBuilder.setVisible(true);
        leftTextView.setTextColor(getResColor(R.color.font_1b1b1c));
        rightTextView.setTextColor(getResColor(R.color.font_747778));
        showFragment(sendFragment);
        titleBarBuilder.removeCenterView();
        titleBarBuilder.addCenterView(centerView);
        titleBarBuilder.setRightText("");
        titleBarBuilder.setRightClickListener((View.OnClickListener) null);
        titleBarBuilder.setShadowHeight(0);
        mStatusBar.setVisibility(View.VISIBLE);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab;
    }
}
