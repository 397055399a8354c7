/*
 * Looks up DevelopActivity's required RecyclerView in the source view when constructed, and nulls
 * the field again on unbind().
 */
package com.hr.yjretail.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class DevelopActivity_ViewBinding implements Unbinder {
  private DevelopActivity target;

  @UiThread
  public DevelopActivity_ViewBinding(DevelopActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_develop, "field 'mRv'", StoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevelopActivity target = this.target;
    // Once cleared, the target stays null, so any later unbind() throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
