/*
 * Connects a LoginActivity to its inflated layout. The constructor stores five views in the
 * activity's fields. It also routes clicks on the forgot-password text to forgetPassword and
 * clicks on the login button to login. It keeps those two clickable views itself so that unbind
 * can remove their listeners.
 */
package com.hr.yjretail.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hr.lib.widget.ExtendEditText;
import com.hr.yjretail.store.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View forgetPasswordView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws at bind time, and the message names the quoted
    // field or method.
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rellay_simple_title_bar_background, "field 'mRlTitle'", RelativeLayout.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'mIvLogo'", ImageView.class);
    target.mEetAccount = Utils.findRequiredViewAsType(source, R.id.eet_login_account, "field 'mEetAccount'", ExtendEditText.class);
    target.mEetPassword = Utils.findRequiredViewAsType(source, R.id.eet_login_password, "field 'mEetPassword'", ExtendEditText.class);
    target.mViewBottomSpace = Utils.findRequiredView(source, R.id.view_bottom_space_login, "field 'mViewBottomSpace'");
    view = Utils.findRequiredView(source, R.id.tv_login_forget_password, "method 'forgetPassword'");
    forgetPasswordView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // does not run forgetPassword or login twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPassword(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above; afterwards neither the
    // fields nor the listeners point back at the activity.
    this.target = null;

    target.mRlTitle = null;
    target.mIvLogo = null;
    target.mEetAccount = null;
    target.mEetPassword = null;
    target.mViewBottomSpace = null;

    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
