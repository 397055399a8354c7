/*
 * Attaches an inflated layout to an OrderHistoryPharmacyFragment and later detaches it. The
 * constructor finds each required view by id, checks its type and stores it in the fragment's
 * fields, then hooks the bottom button to clickBottomBtn. unbind clears those fields and the
 * listener, and a second call throws.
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

public class OrderHistoryPharmacyFragment_ViewBinding implements Unbinder {
  private OrderHistoryPharmacyFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View bottomBtnView;

  @UiThread
  public OrderHistoryPharmacyFragment_ViewBinding(final OrderHistoryPharmacyFragment target,
      View source) {
    this.target = target;

    // A missing view or one of the wrong type fails here with an exception naming the quoted
    // field.
    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.rl_convert_order_history, "field 'mRlRootView'", RelativeLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_item_recycler_order_history, "field 'mRv'", StoreRecyclerView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom_order_history, "field 'mLlBottom'", LinearLayout.class);
    target.mIvBottomIcom = Utils.findRequiredViewAsType(source, R.id.iv_bottom_order_history, "field 'mIvBottomIcom'", SwitchImageView.class);
    target.mTvBottomNum = Utils.findRequiredViewAsType(source, R.id.tv_bottom_num_order_history, "field 'mTvBottomNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_bottom_btn_order_history, "method 'clickBottomBtn'");
    bottomBtnView = view;
    // Butter Knife's debouncing listener filters rapid repeat taps before they reach
    // clickBottomBtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryPharmacyFragment target = this.target;
    // A null target means unbind already ran, so calling it again is treated as an error.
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
