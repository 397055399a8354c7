/*
 * Connects the ten TextView fields of a TestActivity to views found under a root view, and later
 * releases them. The constructor looks up each view by resource ID and assigns it to the matching
 * mTvTime field; unbind nulls the same fields and the stored target, so it can succeed only once
 * per binding.
 */
package com.hr.yjretail.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;

public class TestActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent under source or the view is not a TextView, and the
    // quoted string names the field in that error.
    target.mTvTime01 = Utils.findRequiredViewAsType(source, R.id.tv_time_01, "field 'mTvTime01'", TextView.class);
    target.mTvTime02 = Utils.findRequiredViewAsType(source, R.id.tv_time_02, "field 'mTvTime02'", TextView.class);
    target.mTvTime03 = Utils.findRequiredViewAsType(source, R.id.tv_time_03, "field 'mTvTime03'", TextView.class);
    target.mTvTime04 = Utils.findRequiredViewAsType(source, R.id.tv_time_04, "field 'mTvTime04'", TextView.class);
    target.mTvTime05 = Utils.findRequiredViewAsType(source, R.id.tv_time_05, "field 'mTvTime05'", TextView.class);
    target.mTvTime06 = Utils.findRequiredViewAsType(source, R.id.tv_time_06, "field 'mTvTime06'", TextView.class);
    target.mTvTime07 = Utils.findRequiredViewAsType(source, R.id.tv_time_07, "field 'mTvTime07'", TextView.class);
    target.mTvTime08 = Utils.findRequiredViewAsType(source, R.id.tv_time_08, "field 'mTvTime08'", TextView.class);
    target.mTvTime09 = Utils.findRequiredViewAsType(source, R.id.tv_time_09, "field 'mTvTime09'", TextView.class);
    target.mTvTime10 = Utils.findRequiredViewAsType(source, R.id.tv_time_10, "field 'mTvTime10'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime01 = null;
    target.mTvTime02 = null;
    target.mTvTime03 = null;
    target.mTvTime04 = null;
    target.mTvTime05 = null;
    target.mTvTime06 = null;
    target.mTvTime07 = null;
    target.mTvTime08 = null;
    target.mTvTime09 = null;
    target.mTvTime10 = null;
  }
}
