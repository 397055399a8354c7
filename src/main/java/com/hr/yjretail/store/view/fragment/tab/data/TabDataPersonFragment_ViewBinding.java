/*
 * Assigns TabDataPersonFragment's recycler view from the inflated source, and throws if the id is
 * missing or its view is not a StoreRecyclerView. unbind clears the field and throws if called
 * twice.
 */
package com.hr.yjretail.store.view.fragment.tab.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class TabDataPersonFragment_ViewBinding implements Unbinder {
  private TabDataPersonFragment target;

  @UiThread
  public TabDataPersonFragment_ViewBinding(TabDataPersonFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_tab_data_person_info, "field 'mRv'", StoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabDataPersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the fragment does not keep the recycler view after unbind.
    target.mRv = null;
  }
}
