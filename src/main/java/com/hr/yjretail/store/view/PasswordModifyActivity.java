/*
 * Password change screen. clickCommit trims the three inputs, checks them in order and, if all
 * pass, asks the presenter to change the password. The presenter reports back through
 * showModifyResult, which closes the screen on success.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.hr.lib.utils.ActivityStack;
import com.hr.lib.widget.ExtendEditText;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.contract.PasswordModifyContract;

public class PasswordModifyActivity extends BaseActivity<PasswordModifyContract.Presenter> implements PasswordModifyContract.View {
    @BindView(R.id.eet_old_password_password_modify)
    ExtendEditText mEetOldPassword;
    @BindView(R.id.eet_new_password_password_modify)
    ExtendEditText mEetNewPassword;
    @BindView(R.id.eet_new_password_again_password_modify)
    ExtendEditText mEetNewPasswordAgain;

    @Override
    public void init() {
        super.init();

        ActivityStack.push(this);

        // 状态栏
        SimpleTitleBarBuilder.create((Activity) this)
                .setStatusBarOffset(getResColor(R.color.white), 0, true)
                .showBackButton()
                .setTitle("密码修改")
                .setShadowHeight(getDimensionPixelOffset(R.dimen.division_1));
    }


    @OnClick(R.id.btn_commit_password_modify)
    public void clickCommit(View view) {
        // Trimming means whitespace-only input counts as empty, and " abc " and "abc" are treated
        // as the same password.
        String oldPassword = mEetOldPassword.getText().toString().trim();
        String newPassword = mEetNewPassword.getText().toString().trim();
        String newPasswordAgain = mEetNewPasswordAgain.getText().toString().trim();

        // Checks run in order and stop at the first failure, so each tap shows only one message:
        // empty old password, empty new password, empty confirmation, then mismatch.
        if (TextUtils.isEmpty(oldPassword)) {
            showMessage("旧密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            showMessage("新密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(newPasswordAgain)) {
            showMessage("确认新密码不能为空");
            return;
        }
        // On a mismatch, e.g. "abc123" against "abc124", both new-password fields are cleared and
        // the old password is kept.
        if (!TextUtils.equals(newPassword, newPasswordAgain)) {
            showMessage("两次密码不一致，请重新输入");
            mEetNewPassword.setText("");
            mEetNewPasswordAgain.setText("");
            return;
        }

        presenter.changePassword(oldPassword, newPassword);
    }

    @Override
    public void showModifyResult(boolean result) {
        // A false result does nothing here, so the screen stays open with the inputs as they were.
        if (result) {
            showMessage("密码修改成功");
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_modify;
    }
}
