/*
 * Binds the waiting tab's root layout and list into the fragment's fields and routes clicks on the
 * complete button to clickComplete; unbind reverses both.
 */
package com.hr.yjretail.store.view.fragment.tab.send.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class TabSendWaitFragment_ViewBinding implements Unbinder {
  private TabSendWaitFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View btnComplete;

  @UiThread
  public TabSendWaitFragment_ViewBinding(final TabSendWaitFragment target, View source) {
    this.target = target;

    target.mLlRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'mLlRootView'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_tab_send_wait, "field 'mRv'", StoreRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_complete_tab_send_wait, "method 'clickComplete'");
    btnComplete = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // let through, so a fast double tap calls clickComplete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickComplete(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabSendWaitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlRootView = null;
    target.mRv = null;

    // Removing the listener stops the button from calling into the fragment after unbind, whose
    // fields are null by then.
    btnComplete.setOnClickListener(null);
    btnComplete = null;
  }
}
