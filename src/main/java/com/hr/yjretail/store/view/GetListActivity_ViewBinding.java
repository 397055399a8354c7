/*
 * Binds GetListActivity's one RecyclerView field by id and sets it back to null on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.hr.yjretail.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class GetListActivity_ViewBinding implements Unbinder {
  private GetListActivity target;

  @UiThread
  public GetListActivity_ViewBinding(GetListActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no rv_get_list or if that view is not a
    // StoreRecyclerView.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_get_list, "field 'mRv'", StoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
