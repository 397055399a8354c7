/*
 * Wires the completion tab to its layout: the constructor looks up the time selector and the list
 * by id and stores them in the fragment's fields, and unbind clears them again.
 */
package com.hr.yjretail.store.view.fragment.tab.send.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.hr.yjretail.store.widget.picker.TimeSelectLayout;

public class TabSendCompleteFragment_ViewBinding implements Unbinder {
  private TabSendCompleteFragment target;

  @UiThread
  public TabSendCompleteFragment_ViewBinding(TabSendCompleteFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or of another type; the quoted text names the field in that
    // error.
    target.mTimeSelectLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_time_select, "field 'mTimeSelectLayout'", TimeSelectLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_tab_send_complete, "field 'mRv'", StoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSendCompleteFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeSelectLayout = null;
    target.mRv = null;
  }
}
