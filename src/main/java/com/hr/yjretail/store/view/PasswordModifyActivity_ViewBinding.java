/*
 * Wires PasswordModifyActivity to its layout. The constructor looks up the old, new and repeated
 * new password fields and stores them in the activity, and it sends taps on the commit button to
 * clickCommit through a debouncing listener. unbind clears those fields and the click listener and
 * may run only once.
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

/**
 * Binds the three password fields and the commit click of PasswordModifyActivity.
 */
public class PasswordModifyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws IllegalStateException.
   */
  private PasswordModifyActivity target;

  /**
   * Kept so that unbind can take the click listener off the same view.
   */
  private View commitView;

  @UiThread
  public PasswordModifyActivity_ViewBinding(final PasswordModifyActivity target, View source) {
    this.target = target;

    View view;
    target.mEetOldPassword = Utils.findRequiredViewAsType(source, R.id.eet_old_password_password_modify, "field 'mEetOldPassword'", ExtendEditText.class);
    target.mEetNewPassword = Utils.findRequiredViewAsType(source, R.id.eet_new_password_password_modify, "field 'mEetNewPassword'", ExtendEditText.class);
    target.mEetNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.eet_new_password_again_password_modify, "field 'mEetNewPasswordAgain'", ExtendEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit_password_modify, "method 'clickCommit'");
    commitView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before it calls doClick.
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
    PasswordModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEetOldPassword = null;
    target.mEetNewPassword = null;
    target.mEetNewPasswordAgain = null;

    commitView.setOnClickListener(null);
    commitView = null;
  }
}
