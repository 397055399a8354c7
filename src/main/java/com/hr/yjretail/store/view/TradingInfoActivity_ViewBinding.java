/*
 * Attaches the tab strip and pager of a TradingInfoActivity to views under source, failing if
 * either ID is missing or has another type, and clears both in unbind.
 */
package com.hr.yjretail.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.hr.yjretail.store.R;

public class TradingInfoActivity_ViewBinding implements Unbinder {
  private TradingInfoActivity target;

  @UiThread
  public TradingInfoActivity_ViewBinding(TradingInfoActivity target, View source) {
    this.target = target;

    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.ctl_trading_info, "field 'mCommonTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_tab_trading_info, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradingInfoActivity target = this.target;
    // A second unbind finds target null and throws, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTabLayout = null;
    target.mViewPager = null;
  }
}
