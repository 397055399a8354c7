/*
 * Binds DevelopAboutActivity's list field to its view and clears it again. The constructor looks
 * up the required RecyclerView under the source view, and unbind() may run only once.
 */
package com.hr.yjretail.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class DevelopAboutActivity_ViewBinding implements Unbinder {
  private DevelopAboutActivity target;

  @UiThread
  public DevelopAboutActivity_ViewBinding(DevelopAboutActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_develop_about, "field 'mRv'", StoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevelopAboutActivity target = this.target;
    // A second unbind() finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
