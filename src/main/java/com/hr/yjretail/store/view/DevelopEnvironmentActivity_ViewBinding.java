/*
 * Binds DevelopEnvironmentActivity's input field and list to their views and releases them again.
 * The constructor requires both views under the source view and casts them to their widget types.
 * unbind() nulls both fields and may be called only once.
 */
package com.hr.yjretail.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.lib.widget.ExtendEditText;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class DevelopEnvironmentActivity_ViewBinding implements Unbinder {
  private DevelopEnvironmentActivity target;

  @UiThread
  public DevelopEnvironmentActivity_ViewBinding(DevelopEnvironmentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has a different type.
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.tv_input_develop_environment, "field 'mEtInput'", ExtendEditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_develop_environment, "field 'mRv'", StoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevelopEnvironmentActivity target = this.target;
    // A repeated unbind() throws because target was already cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInput = null;
    target.mRv = null;
  }
}
