/*
 * Looks up the timed-out tab's list view by id, stores it in the fragment's field, and clears that
 * field on unbind.
 */
package com.hr.yjretail.store.view.fragment.tab.send.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class TabSendTimeOutFragment_ViewBinding implements Unbinder {
  private TabSendTimeOutFragment target;

  @UiThread
  public TabSendTimeOutFragment_ViewBinding(TabSendTimeOutFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_tab_send_time_out, "field 'mRv'", StoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSendTimeOutFragment target = this.target;
    // Unbinding twice throws; the target reference is dropped before the field is nulled, so the
    // fragment is no longer reachable from here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
