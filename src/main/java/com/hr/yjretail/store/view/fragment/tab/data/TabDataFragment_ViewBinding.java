/*
 * Assigns TabDataFragment's tab strip and pager from the inflated source view, and fails if either
 * id is absent or has another type. unbind clears both fields and may run only once; a second call
 * throws.
 */
package com.hr.yjretail.store.view.fragment.tab.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.hr.yjretail.store.R;

public class TabDataFragment_ViewBinding implements Unbinder {
  private TabDataFragment target;

  @UiThread
  public TabDataFragment_ViewBinding(TabDataFragment target, View source) {
    this.target = target;

    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.ctl_tab_data, "field 'mCommonTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_tab_data, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from holding these views after unbind.
    target.mCommonTabLayout = null;
    target.mViewPager = null;
  }
}
