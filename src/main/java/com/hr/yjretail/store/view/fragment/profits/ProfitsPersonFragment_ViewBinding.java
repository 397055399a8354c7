/*
 * Connects ProfitsPersonFragment's nine text view fields and its history button to views inside a
 * source view, and disconnects them later. The constructor fills each field with
 * Utils.findRequiredViewAsType, which fails when an id is missing or has the wrong view type, and
 * routes button clicks to searchHistory. unbind must run once, after which the fragment's fields
 * are null and the button no longer holds a listener that refers back to the fragment.
 */
package com.hr.yjretail.store.view.fragment.profits;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;

public class ProfitsPersonFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as cleared.
   */
  private ProfitsPersonFragment target;

  /**
   * Kept only so unbind can detach the click listener from this button.
   */
  private View viewSearchHistory;

  @UiThread
  public ProfitsPersonFragment_ViewBinding(final ProfitsPersonFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCurrentProfits = Utils.findRequiredViewAsType(source, R.id.tv_current_profits_profits, "field 'mTvCurrentProfits'", TextView.class);
    target.mTvSettlement = Utils.findRequiredViewAsType(source, R.id.tv_settlement_profits, "field 'mTvSettlement'", TextView.class);
    target.mTvCurrentMonthCost = Utils.findRequiredViewAsType(source, R.id.tv_current_month_profits, "field 'mTvCurrentMonthCost'", TextView.class);
    target.mTvLastMonthCost = Utils.findRequiredViewAsType(source, R.id.tv_last_month_profits, "field 'mTvLastMonthCost'", TextView.class);
    target.mTvPutForward = Utils.findRequiredViewAsType(source, R.id.tv_put_forward_profits, "field 'mTvPutForward'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_profits_time, "field 'mTvTime'", TextView.class);
    target.mTvBottom01 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_01_text, "field 'mTvBottom01'", TextView.class);
    target.mTvBottom02 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_02_text, "field 'mTvBottom02'", TextView.class);
    target.mTvBottom03 = Utils.findRequiredViewAsType(source, R.id.tv_bottom_03_text, "field 'mTvBottom03'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_profits_search_history, "method 'searchHistory'");
    viewSearchHistory = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not start the history screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchHistory(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitsPersonFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCurrentProfits = null;
    target.mTvSettlement = null;
    target.mTvCurrentMonthCost = null;
    target.mTvLastMonthCost = null;
    target.mTvPutForward = null;
    target.mTvTime = null;
    target.mTvBottom01 = null;
    target.mTvBottom02 = null;
    target.mTvBottom03 = null;

    // The listener is removed before the reference is dropped, because afterwards there would be
    // no way to reach the button.
    viewSearchHistory.setOnClickListener(null);
    viewSearchHistory = null;
  }
}
