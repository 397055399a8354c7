/*
 * Connects the waiting-for-dispatch fragment's root layout and recycler view fields to the
 * inflated layout, and routes submit button taps to clickButton through a debouncing listener. The
 * button view is kept so unbind can detach that listener. unbind clears the fields, the listener
 * and the stored target, and throws if bindings are already cleared.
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

public class SendGoodsWaitDisFragment_ViewBinding implements Unbinder {
  private SendGoodsWaitDisFragment target;

  /**
   * Kept only so unbind can take its click listener off again.
   */
  private View sendButtonView;

  @UiThread
  public SendGoodsWaitDisFragment_ViewBinding(final SendGoodsWaitDisFragment target,
      View source) {
    this.target = target;

    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view_send_goods_wait_dis, "field 'mRlRootView'", RelativeLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_send_goods_wait_dis, "field 'mRv'", StoreRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send_goods_wait_dis, "method 'clickButton'");
    sendButtonView = view;
    // Extra taps arriving right after one another are ignored, so one press opens the picker once.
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
    SendGoodsWaitDisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRootView = null;
    target.mRv = null;

    // Removing the listener releases its hold on the fragment along with the cleared fields.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
