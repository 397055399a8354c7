/*
 * Connects TradingInfoUserFragment to its layout by finding the recycler view by id and storing it
 * in the fragment's mRv field, then releases that reference on unbind.
 */
package com.hr.yjretail.store.view.fragment.tab.trading;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class TradingInfoUserFragment_ViewBinding implements Unbinder {
  private TradingInfoUserFragment target;

  @UiThread
  public TradingInfoUserFragment_ViewBinding(TradingInfoUserFragment target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view is not a StoreRecyclerView; the quoted
    // field name is used in that error message.
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_trading_info_user, "field 'mRv'", StoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradingInfoUserFragment target = this.target;
    // The target is cleared before the field, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
