/*
 * Connects ForgetPasswordActivity to its layout. The constructor looks up the four edit fields by
 * id and puts click listeners on the send-code text and the commit button, which forward to
 * clickSendVerify and clickCommit. unbind reverses all of this and may run only once.
 */
package com.hr.yjretail.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hr.lib.widget.ExtendEditText;
import com.hr.yjretail.store.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, and unbind uses that to detect a second call.
   */
  private ForgetPasswordActivity target;

  /**
   * The two clicked views are kept only so unbind can detach their listeners.
   */
  private View sendVerifyView;

  private View commitView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing or the view has
    // another type, so the layout and these lookups must change together.
    target.mEetAccount = Utils.findRequiredViewAsType(source, R.id.eet_account_forget_password, "field 'mEetAccount'", ExtendEditText.class);
    target.mEetVerify = Utils.findRequiredViewAsType(source, R.id.eet_forget_password_verify, "field 'mEetVerify'", ExtendEditText.class);
    target.mEetNewPassword = Utils.findRequiredViewAsType(source, R.id.eet_new_password_forget_password, "field 'mEetNewPassword'", ExtendEditText.class);
    target.mEetNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.eet_new_password_again_forget_password, "field 'mEetNewPasswordAgain'", ExtendEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password_verify_text, "method 'clickSendVerify'");
    sendVerifyView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSendVerify(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit_forget_password, "method 'clickCommit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCommit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEetAccount = null;
    target.mEetVerify = null;
    target.mEetNewPassword = null;
    target.mEetNewPasswordAgain = null;

    // Removing the listeners breaks the link from the views to the activity through the anonymous
    // listeners.
    sendVerifyView.setOnClickListener(null);
    sendVerifyView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
