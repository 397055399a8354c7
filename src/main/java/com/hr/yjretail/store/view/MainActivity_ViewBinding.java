/*
 * Fills MainActivity's three counter TextViews and its grid view from the inflated layout, and
 * clears them again on unbind.
 */
package com.hr.yjretail.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is absent or the view has
    // another type.
    target.mTvSendNum = Utils.findRequiredViewAsType(source, R.id.tv_Main_SendNum, "field 'mTvSendNum'", TextView.class);
    target.mTvGetNum = Utils.findRequiredViewAsType(source, R.id.tv_Main_GetNum, "field 'mTvGetNum'", TextView.class);
    target.mTvDoNum = Utils.findRequiredViewAsType(source, R.id.tv_Main_DoNum, "field 'mTvDoNum'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mRv'", StoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.mTvSendNum = null;
    target.mTvGetNum = null;
    target.mTvDoNum = null;
    target.mRv = null;
  }
}
