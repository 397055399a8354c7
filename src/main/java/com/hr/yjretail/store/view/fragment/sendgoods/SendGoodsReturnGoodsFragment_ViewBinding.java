/*
 * Connects the return-goods fragment's root layout and recycler view fields to the inflated
 * layout, and wires the submit button to clickButton through a debouncing listener. The button
 * view is kept so unbind can detach its listener. unbind nulls the fields, the listener and the
 * stored target, so calling it twice throws.
 */
package com.hr.yjretail.store.view.fragment.sendgoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class SendGoodsReturnGoodsFragment_ViewBinding implements Unbinder {
  private SendGoodsReturnGoodsFragment target;

  /**
   * Kept only so unbind can remove the click listener that was set on it.
   */
  private View sendButtonView;

  @UiThread
  public SendGoodsReturnGoodsFragment_ViewBinding(final SendGoodsReturnGoodsFragment target,
      View source) {
    this.target = target;

    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view_send_goods_return_goods, "field 'mRlRootView'", RelativeLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_send_goods_return_goods, "field 'mRv'", StoreRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send_goods_return_goods, "method 'clickButton'");
    sendButtonView = view;
    // The debouncing listener drops extra taps that arrive right after one another, so one press
    // cannot start the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendGoodsReturnGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRootView = null;
    target.mRv = null;

    // Detaching the listener drops its reference to the fragment.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
