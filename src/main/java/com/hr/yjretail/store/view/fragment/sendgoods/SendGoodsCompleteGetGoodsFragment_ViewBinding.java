/*
 * Connects the fragment's recycler view field to the inflated layout and later disconnects it. The
 * constructor looks up the required view by id and assigns it to the target. unbind then nulls
 * that field and the stored target, so a second unbind call throws instead of silently doing
 * nothing.
 */
package com.hr.yjretail.store.view.fragment.sendgoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class SendGoodsCompleteGetGoodsFragment_ViewBinding implements Unbinder {
  private SendGoodsCompleteGetGoodsFragment target;

  @UiThread
  public SendGoodsCompleteGetGoodsFragment_ViewBinding(SendGoodsCompleteGetGoodsFragment target,
      View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_send_goods_complete_get_goods, "field 'mRv'", StoreRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGoodsCompleteGetGoodsFragment target = this.target;
    // The target is cleared before the field, so it doubles as the "already unbound" flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
  }
}
