/*
 * Takes an account, a verification code and a new password typed twice, checks them on the device,
 * and hands the requests to the presenter. The presenter reports back through showCodeResult and
 * showResult. The clicked send-code view goes to presenter.requestCode and comes back in
 * showCodeResult, so that the same view can run the resend countdown. A successful reset clears
 * the stored login information and closes the screen.
 */
package com.hr.yjretail.store.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hr.lib.widget.ExtendEditText;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.contract.ForgetPasswordContract;
import com.hr.yjretail.store.utils.StoreSP;
import com.hr.yjretail.store.utils.countdown.CountDownUtil;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordContract.Presenter> implements ForgetPasswordContract.View {

    /**
     * The four input fields are injected by ForgetPasswordActivity_ViewBinding. They are null
     * before binding and again after unbind.
     */
    @BindView(R.id.eet_account_forget_password)
    ExtendEditText      mEetAccount;
    @BindView(R.id.eet_forget_password_verify)
    ExtendEditText      mEetVerify;
    @BindView(R.id.eet_new_password_forget_password)
    ExtendEditText      mEetNewPassword;
    @BindView(R.id.eet_new_password_again_forget_password)
    ExtendEditText      mEetNewPasswordAgain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void init() {
        super.init();

        SimpleTitleBarBuilder.create(this)
                .setStatusBarOffset(getColor(R.color.white), 0, true)
                .showBackButton()
                .setTitle("忘记密码")
                .setShadowHeight(getDimensionPixelOffset(R.dimen.division_1));
    }

    // 点击发送验证码
    @OnClick(R.id.tv_forget_password_verify_text)
    public void clickSendVerify(View v) {
        // Only the account is required to request a code. The value is trimmed, so input made only
        // of spaces counts as empty.
        String phone = mEetAccount.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showMessage("账号不能为空");
            return;
        }

        // The view is passed along only so the presenter can hand it back to showCodeResult.
        presenter.requestCode(phone, v);
    }

    @Override
    public void showCodeResult(boolean result, View v) {
        // A false result is ignored here, and the countdown starts only after a successful send.
        if (result) {
            showMessage("验证码发送成功");
            // The cast relies on the view being the clicked tv_forget_password_verify_text that
            // was passed through clickSendVerify.
            CountDownUtil.startResendCountdown((TextView) v, this);
        }
    }

    // 提交账号
    @OnClick(R.id.btn_commit_forget_password)
    public void clickCommit(View v) {
        String phone = mEetAccount.getText().toString().trim();
        String verify = mEetVerify.getText().toString().trim();
        String newPassword = mEetNewPassword.getText().toString().trim();
        String newPasswordAgain = mEetNewPasswordAgain.getText().toString().trim();

        // The checks run in field order and stop at the first failure, so only one message appears
        // at a time. For example, an empty code and an empty password show only the code message.
        if (TextUtils.isEmpty(phone)) {
            showMessage("账号不能为空");
            return;
        }

        if (TextUtils.isEmpty(verify)) {
            showMessage("验证码不能为空");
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

        // Both entries are compared after trimming, so "abc " and "abc" match and "abc" is what
        // gets sent.
        if (!TextUtils.equals(newPassword, newPasswordAgain)) {
            showMessage("两次密码输入不一致，请重新输入！");
            return;
        }

        presenter.resetPassword(phone, verify, newPassword);
    }

    @Override
    public void showResult(boolean result) {
        if (result) {
            showMessage("修改密码成功，请重新登录");

            // 清除登录信息，关闭自己
            StoreSP.getInstance().clearLoginInfo();
            finish();
        }
    }
}
