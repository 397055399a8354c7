/*
 * Displays the signed-in staff member's profile and offers password change and logout. init sets
 * up the title bar and asks the presenter to load the profile. The presenter replies through
 * onUserCenterResult, which fills the header image and four text fields. Logout clears stored
 * login info, opens LoginActivity and finishes the activities held by ActivityStack, which this
 * activity joined in init.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hr.lib.utils.ActivityStack;
import com.hr.lib.utils.loader.LoaderFactory;
import com.hr.lib.widget.CircularImageView;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.contract.UserCenterContract;
import com.hr.yjretail.store.http.bean.response.UserCenterResponse;
import com.hr.yjretail.store.utils.StoreClickUtil;
import com.hr.yjretail.store.utils.StoreSP;

public class UserCenterActivity extends BaseActivity<UserCenterContract.Presenter> implements UserCenterContract.View {

    @BindView(R.id.civ_user_center_header)
    CircularImageView mCircularImageView;

    @BindView(R.id.tv_user_center_recommend)
    TextView mTvUserCenter;

    @BindView(R.id.tv_user_name_user_center)
    TextView mTvName;

    @BindView(R.id.tv_user_phone_user_center)
    TextView mTvPhone;

    @BindView(R.id.tv_store_user_center)
    TextView mTvStore;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    public void init() {
        super.init();
        // Pushed here so that the ActivityStack.finishAll call in clickLogout also acts on this
        // screen.
        ActivityStack.push(this);
        SimpleTitleBarBuilder.create((Activity) this)
                .setStatusBarPaddingView(this,null)
                .setBackgroundColor(getResColor(R.color.transparent))
                .showBackButton()
                .setLeftIcon(getResDrawable(R.drawable.ic_title_back_white))
                .setTitleColor(getResColor(R.color.white))
                .setTitle("个人中心")
                .setRightTextVisible(true)
                .setRightText("密码修改")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(),PasswordModifyActivity.class));
                    }
                })
                .setShadowHeight(0);
        presenter.loadUserCenter();
        mCircularImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the header image passes the image and this activity to
                // StoreClickUtil.bindDevelopEntry.
                StoreClickUtil.bindDevelopEntry(mCircularImageView, UserCenterActivity.this);
            }
        });
    }

    @Override
    public void onUserCenterResult(boolean result, UserCenterResponse userCenterResponse) {
        // On failure or a null response nothing is updated, so the views keep whatever they showed
        // before.
        if(result&&userCenterResponse!=null){
            LoaderFactory.getLoader().loadNet(mCircularImageView,userCenterResponse.staff_pic);
            // The referral code is shown after the label "推荐码：".
            mTvUserCenter.setText("推荐码："+userCenterResponse.referral_code);
            mTvName.setText(userCenterResponse.staff_name);
            mTvPhone.setText(userCenterResponse.phone_num);
            mTvStore.setText(userCenterResponse.dept_name);
        }
    }

    @OnClick(R.id.btn_logout_user_center)
    public void clickLogout(View view) {
        // Login info is cleared before LoginActivity is started, and finishAll runs only after the
        // startActivity request has been made.
        StoreSP.getInstance().clearLoginInfo();
        startActivity(new Intent(getContext(),LoginActivity.class));
        ActivityStack.finishAll();
    }

}
