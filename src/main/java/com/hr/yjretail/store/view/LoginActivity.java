/*
 * The login screen. The account and password are checked for emptiness and passed to
 * presenter.login. A true showLoginResult opens MainActivity and finishes this screen, while a
 * false one does nothing here. While the soft keyboard is open, the title bar and the bottom
 * spacer are hidden and shown again when it closes. The keyboard listener registered in init is
 * released in onDestroy. The forgot-password text opens ForgetPasswordActivity.
 */
package com.hr.yjretail.store.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hr.lib.widget.ExtendEditText;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.contract.LoginContract;
import com.hr.yjretail.store.utils.StoreClickUtil;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

/**
 * Reachable by the router path /main/login as well as by explicit intent.
 */
@Route(path = "/main/login")
public class LoginActivity extends BaseActivity<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.eet_login_account)
    ExtendEditText      mEetAccount;
    @BindView(R.id.eet_login_password)
    ExtendEditText      mEetPassword;
    /**
     * Background of the shared title bar. It is hidden while the keyboard is open.
     */
    @BindView(R.id.rellay_simple_title_bar_background)
    RelativeLayout      mRlTitle;
    @BindView(R.id.view_bottom_space_login)
    View                mViewBottomSpace;
    @BindView(R.id.iv_login_logo)
    ImageView           mIvLogo;

    /**
     * Set in init. onDestroy calls unregister without a null check, so it relies on init having
     * run.
     */
    private Unregistrar   keyboardUnregistrar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        super.init();

        // The status bar and the title bar use the same dark background, and there is no shadow.
        SimpleTitleBarBuilder.create(this)
                .setStatusBarOffset(getColor(R.color.background_2a2834), 0, false)
                .setBackgroundColor(getColor(R.color.background_2a2834))
                .setShadowHeight(0);

        // 监听键盘事件
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {// 键盘弹起
                    mRlTitle.setVisibility(View.GONE);
                    mViewBottomSpace.setVisibility(View.GONE);
                } else {// 键盘收起
                    mRlTitle.setVisibility(View.VISIBLE);
                    mViewBottomSpace.setVisibility(View.VISIBLE);
                }
            }
        });

        // logo点击交给StoreClickUtil处理
        mIvLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each logo tap is passed to StoreClickUtil along with the logo view and this
                // activity. What a tap sequence triggers is decided there.
                StoreClickUtil.bindDevelopEntry(mIvLogo, LoginActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 解绑键盘监听器
        keyboardUnregistrar.unregister();
    }

    @OnClick(R.id.tv_login_forget_password)
    public void forgetPassword(View v) {
        startActivity(new Intent(getContext(), ForgetPasswordActivity.class));
    }

    @OnClick(R.id.btn_login_login)
    public void login(View v) {
        // Both values are trimmed, so a password with spaces around it is sent without them.
        String phone = mEetAccount.getText().toString().trim();
        String password = mEetPassword.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            showMessage("账号不能为空");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showMessage("密码不能为空");
            return;
        }

        presenter.login(phone, password);
    }

    @Override
    public void showLoginResult(boolean result) {
        if (result) {
            showMessage("登录成功");
            startActivity(new Intent(getContext(), MainActivity.class));
            // Finishing removes the login screen from the back stack, so Back from MainActivity
            // does not return here.
            finish();
        }
    }

}
