/*
 * Connects TabOrderFragment's annotated fields and click handlers to the views under a given root,
 * and releases them again in unbind. The constructor finds each required view by id, casts it to
 * the field's type and stores it on the fragment. The order button and the store row also get
 * debounced click listeners that call clickOrder and clickChooseStore. Both listener views are
 * kept here so unbind can detach them, and unbind may run once only.
 */
package com.hr.yjretail.store.view.fragment.tab.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hr.lib.widget.ExtendEditText;
import com.hr.yjretail.store.R;

public class TabOrderFragment_ViewBinding implements Unbinder {
  private TabOrderFragment target;

  /**
   * Held only so unbind can remove the click listeners afterwards.
   */
  private View mBtnOrderView;
  private View chooseStoreView;

  @UiThread
  public TabOrderFragment_ViewBinding(final TabOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing under
    // source.
    target.mLlContentView = Utils.findRequiredViewAsType(source, R.id.ll_tab_order_content_view, "field 'mLlContentView'", LinearLayout.class);
    target.mEetPhone = Utils.findRequiredViewAsType(source, R.id.eet_phone_tab_order, "field 'mEetPhone'", ExtendEditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_tab_order, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_tab_order, "field 'tvPhone'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position_tab_order, "field 'tvPosition'", TextView.class);
    target.mLlBottomCard = Utils.findRequiredViewAsType(source, R.id.ll_bottom_card_tab_order, "field 'mLlBottomCard'", LinearLayout.class);
    target.mTvStore = Utils.findRequiredViewAsType(source, R.id.tv_store_tab_order, "field 'mTvStore'", TextView.class);
    View view;
    // This view backs both a field and a click method, so it is found once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.btn_tab_order, "field 'mBtnOrder' and method 'clickOrder'");
    target.mBtnOrder = Utils.castView(view, R.id.btn_tab_order, "field 'mBtnOrder'", Button.class);
    mBtnOrderView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap does not run clickOrder
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickOrder(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_store_tab_order, "method 'clickChooseStore'");
    chooseStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickChooseStore(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.mLlContentView = null;
    target.mEetPhone = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvPosition = null;
    target.mLlBottomCard = null;
    target.mTvStore = null;
    target.mBtnOrder = null;

    // Detaching the listeners stops a late click from reaching a fragment whose fields are now
    // null.
    mBtnOrderView.setOnClickListener(null);
    mBtnOrderView = null;
    chooseStoreView.setOnClickListener(null);
    chooseStoreView = null;
  }
}
