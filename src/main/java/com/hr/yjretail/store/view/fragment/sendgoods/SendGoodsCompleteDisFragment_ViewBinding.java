/*
 * Assigns SendGoodsCompleteDisFragment's mRv from the view with id rv_send_goods_complete_dis
 * inside the source view, and nulls it on unbind. findRequiredViewAsType fails when that view is
 * absent or not a StoreRecyclerView. Calling unbind twice throws IllegalStateException because
 * target is cleared on the first call.
 */
package com.hr.yjretail.store.view.fragment.sendgoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class SendGoodsCompleteDisFragment_ViewBinding implements Unbinder {
  private SendGoodsCompleteDisFragment target;

  @UiThread
  public SendGoodsCompleteDisFragment_ViewBinding(SendGoodsCompleteDisFragment target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_send_goods_complete_dis, "field 'mRv'", StoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGoodsCompleteDisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
