/*
 * Connects an OrderHistoryFragment to its inflated layout. The constructor looks up five required
 * views by id, casting each to its field's type, and sends clicks on the bottom button to
 * clickBottomBtn through a debouncing listener. unbind reverses this by nulling the fields and
 * removing the click listener, and it can run only once per binding.
 */
package com.hr.yjretail.store.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hr.lib.widget.SwitchImageView;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class OrderHistoryFragment_ViewBinding implements Unbinder {
  private OrderHistoryFragment target;

  private View bottomBtnView;

  @UiThread
  public OrderHistoryFragment_ViewBinding(final OrderHistoryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or has another view type, so a
    // layout mismatch fails at bind time instead of as a later null.
    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.rl_convert_order_history, "field 'mRlRootView'", RelativeLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_item_recycler_order_history, "field 'mRv'", StoreRecyclerView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom_order_history, "field 'mLlBottom'", LinearLayout.class);
    target.mIvBottomIcom = Utils.findRequiredViewAsType(source, R.id.iv_bottom_order_history, "field 'mIvBottomIcom'", SwitchImageView.class);
    target.mTvBottomNum = Utils.findRequiredViewAsType(source, R.id.tv_bottom_num_order_history, "field 'mTvBottomNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bottom_btn_order_history, "method 'clickBottomBtn'");
    // Kept so that unbind can remove the listener from this view.
    bottomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryFragment target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRootView = null;
    target.mRv = null;
    target.mLlBottom = null;
    target.mIvBottomIcom = null;
    target.mTvBottomNum = null;

    bottomBtnView.setOnClickListener(null);
    bottomBtnView = null;
  }
}
