/*
 * Binds a UserCenterActivity's header image and four text fields to views under source, and routes
 * logout button clicks to clickLogout through a debouncing listener. unbind reverses both steps:
 * it nulls the fields and removes the listener from the kept button reference. Calling unbind a
 * second time throws.
 */
package com.hr.yjretail.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hr.lib.widget.CircularImageView;
import com.hr.yjretail.store.R;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  /**
   * Kept only so unbind can detach the click listener set in the constructor.
   */
  private View logoutButton;

  @UiThread
  public UserCenterActivity_ViewBinding(UserCenterActivity target, View source) {
    this.target = target;

    target.mCircularImageView = Utils.findRequiredViewAsType(source, R.id.civ_user_center_header, "field 'mCircularImageView'", CircularImageView.class);
    target.mTvUserCenter = Utils.findRequiredViewAsType(source, R.id.tv_user_center_recommend, "field 'mTvUserCenter'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_user_name_user_center, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone_user_center, "field 'mTvPhone'", TextView.class);
    target.mTvStore = Utils.findRequiredViewAsType(source, R.id.tv_store_user_center, "field 'mTvStore'", TextView.class);
    View view;
    // The quoted string names the target method and appears in the exception thrown when the
    // button ID is missing.
    view = Utils.findRequiredView(source, R.id.btn_logout_user_center, "method 'clickLogout'");
    logoutButton = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // calls clickLogout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogout(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircularImageView = null;
    target.mTvUserCenter = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvStore = null;

    logoutButton.setOnClickListener(null);
    logoutButton =
    null;
  }
}
