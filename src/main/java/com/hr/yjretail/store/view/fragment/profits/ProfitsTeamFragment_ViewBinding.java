/*
 * Assigns ProfitsTeamFragment's mRv from the view with id rv_profits_team inside the source view,
 * and nulls it on unbind. findRequiredViewAsType fails if that view is missing or is not a
 * StoreRecyclerView. A second unbind throws IllegalStateException because target is already null.
 */
package com.hr.yjretail.store.view.fragment.profits;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class ProfitsTeamFragment_ViewBinding implements Unbinder {
  private ProfitsTeamFragment target;

  @UiThread
  public ProfitsTeamFragment_ViewBinding(ProfitsTeamFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_profits_team, "field 'mRv'", StoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitsTeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
