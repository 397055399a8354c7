/*
 * Links each DetailActivity view field to the view with the matching id under a given root, and
 * routes clicks on the complete button to clickComplete. Every lookup is required, so a missing
 * view or a view of the wrong type fails during construction. unbind undoes all of this exactly
 * once.
 */
package com.hr.yjretail.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  /**
   * Kept so that unbind can detach the click listener after the field on the target has been
   * cleared.
   */
  private View completeButtonView;

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    target.mRlConvert = Utils.findRequiredViewAsType(source, R.id.rl_convert_detail, "field 'mRlConvert'", RelativeLayout.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head_detail, "field 'mRlHead'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_detail, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_detail, "field 'mTvPhone'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_detail_position, "field 'mTvPosition'", TextView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cv_detail, "field 'mCardView'", CardView.class);
    target.mTvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time_detail, "field 'mTvArriveTime'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count_detail, "field 'mTvCount'", TextView.class);
    target.mRlTimeBar = Utils.findRequiredViewAsType(source, R.id.rl_time_bar_detail, "field 'mRlTimeBar'", RelativeLayout.class);
    target.mTvTimeBarDes = Utils.findRequiredViewAsType(source, R.id.tv_time_des_detail, "field 'mTvTimeBarDes'", TextView.class);
    target.mTvTimeTimeBar = Utils.findRequiredViewAsType(source, R.id.tv_time_detail, "field 'mTvTimeTimeBar'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_detail, "field 'mRv'", StoreRecyclerView.class);
    // The button is looked up once and serves two uses: it is cast for the mButton field and it
    // also receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_complete_detail, "field 'mButton' and method 'clickComplete'");
    target.mButton = Utils.castView(view, R.id.btn_complete_detail, "field 'mButton'", Button.class);
    completeButtonView = view;
    // The debouncing listener ignores a click that arrives right after another one is being
    // handled, so a quick double tap calls clickComplete once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickComplete(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailActivity target = this.target;
    // Calling unbind a second time throws, because the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released first, and the local copy is then used to clear each of its fields.
    this.target = null;

    target.mRlConvert = null;
    target.mRlHead = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvPosition = null;
    target.mCardView = null;
    target.mTvArriveTime = null;
    target.mTvCount = null;
    target.mRlTimeBar = null;
    target.mTvTimeBarDes = null;
    target.mTvTimeTimeBar = null;
    target.mRv = null;
    target.mButton = null;

    // Removing the listener drops the button's reference to the activity through the anonymous
    // click handler.
    completeButtonView.setOnClickListener(null);
    completeButtonView = null;
  }
}
