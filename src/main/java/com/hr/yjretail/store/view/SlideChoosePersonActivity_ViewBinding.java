/*
 * Connects SlideChoosePersonActivity's drawer, list and two buttons to a root view, and removes
 * those connections again on unbind. The constructor finds each view by id, stores the drawer and
 * list in the activity's fields, and attaches click listeners that forward to clickCancel and
 * clickConfirm. unbind clears the fields and listeners, and it may be called only once.
 */
package com.hr.yjretail.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class SlideChoosePersonActivity_ViewBinding implements Unbinder {
  private SlideChoosePersonActivity target;

  /**
   * The button views are kept here so unbind can detach their listeners; the activity itself has
   * no fields for them.
   */
  private View cancelButton;

  private View confirmButton;

  @UiThread
  public SlideChoosePersonActivity_ViewBinding(final SlideChoosePersonActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.dl_slide_choose_person, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_slide_choose_person, "field 'mRv'", StoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_slide_choose_person, "method 'clickCancel'");
    cancelButton = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap does not call
    // the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_slide_choose_person, "method 'clickConfirm'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickConfirm(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideChoosePersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call hit the exception above.
    this.target = null;

    target.mDrawerLayout = null;
    target.mRv = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
