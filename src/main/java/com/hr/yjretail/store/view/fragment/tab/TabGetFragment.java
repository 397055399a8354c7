/*
 * Drives the pickup screen. Two header labels switch one input between a code mode and a
 * phone-number mode, and the commit button checks the trimmed input and hands it to the presenter.
 * The mode is not kept in a field. It is read back from which icon is visible, so the label
 * listeners and clickCommit share that view state. The presenter answers through showGetCode or
 * showGetList, which open the detail screen or the list screen only on success.
 */
package com.hr.yjretail.store.view.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hr.lib.widget.ExtendEditText;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.bean.detail.DetailExtra;
import com.hr.yjretail.store.contract.TabGetContract;
import com.hr.yjretail.store.http.bean.response.GetCodeResponse;
import com.hr.yjretail.store.http.bean.response.GetListResponse;
import com.hr.yjretail.store.view.DetailActivity;
import com.hr.yjretail.store.view.GetListActivity;
import com.hr.yjretail.store.view.fragment.BaseFragment;

/**
 * Description: 自提
 */
public class TabGetFragment extends BaseFragment<TabGetContract.Presenter> implements TabGetContract.View {
    @BindView(R.id.rellay_simple_title_bar_background)
    RelativeLayout mRlTitleBarRootView;
    @BindView(R.id.tv_simple_title_bar_left_text)
    TextView mTvTitleBarLeft;
    @BindView(R.id.tv_simple_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.ll_offset_tab_get)
    LinearLayout mLlOffset;
    @BindView(R.id.tv_left_text_tab_get)
    TextView mTvLeftText;
    @BindView(R.id.iv_left_icon_tab_get)
    ImageView mIvLeftIcon;
    @BindView(R.id.tv_right_text_tab_get)
    TextView mTvRightText;
    @BindView(R.id.iv_right_icon_tab_get)
    ImageView mIvRightIcon;
    @BindView(R.id.eet_input_tab_get)
    ExtendEditText mEetInput;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_get;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        SimpleTitleBarBuilder.create(getActivity(), rootView)
                .setBackgroundColor(getColor(R.color.transparent))
                .showBackButton()
                .setTitle("自提管理")
                .setTitleColor(getColor(R.color.font_ffffff))
                .setLeftIcon(getDrawable(R.drawable.ic_title_back_white))
                .setShadowHeight(0);

        // Selecting the left label enters code mode. Its icon becomes VISIBLE, which is what
        // clickCommit tests, and the input is cleared so text typed in the other mode is not
        // submitted as a code.
        mTvLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvLeftText.setTextColor(getColor(R.color.font_0bd9b2));
                mTvRightText.setTextColor(getColor(R.color.font_ffffff));

                mIvLeftIcon.setVisibility(View.VISIBLE);
                mIvRightIcon.setVisibility(View.INVISIBLE);

                mEetInput.setText("");
                mEetInput.setHint("输入提取码");
            }
        });

        // Mirror of the left listener for phone mode; the left icon turns INVISIBLE, so
        // clickCommit takes its else branch.
        mTvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvLeftText.setTextColor(getColor(R.color.font_ffffff));
                mTvRightText.setTextColor(getColor(R.color.font_0bd9b2));

                mIvLeftIcon.setVisibility(View.INVISIBLE);
                mIvRightIcon.setVisibility(View.VISIBLE);

                mEetInput.setText("");
                mEetInput.setHint("输入手机号码");
            }
        });
    }

    @OnClick(R.id.btn_commit_tab_get)
    public void clickCommit(View v) {
        // Trimmed before every check, so input made only of spaces counts as empty.
        String input = mEetInput.getText().toString().trim();
        // The mode comes from the left icon's visibility: VISIBLE means code mode, and INVISIBLE
        // or GONE means phone mode.
        if (mIvLeftIcon.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(input)) {
                showMessage("提取码不能为空");
                return;
            }
            presenter.fetchGetCode(input);
        } else {
            if (TextUtils.isEmpty(input)) {
                showMessage("手机号码不能为空");
                return;
            }
            // Only the length is checked. A 10-character entry is rejected here, and any
            // 11-character entry is passed to fetchGetList.
            if (input.length() != 11) {
                showMessage("非法手机号码");
                return;
            }
            presenter.fetchGetList(input);
        }
    }

    @Override
    public void showGetCode(boolean success, GetCodeResponse t) {
        // Nothing is opened when success is false. On success, DetailActivity gets its screen
        // setup under "extra_params" (title, action button, header image at height 145) and the
        // response under "special_extra_params".
        if (success) {
            Intent intent = new Intent(getContext(), DetailActivity.class);
            DetailExtra.TimeBar timeBar = new DetailExtra.TimeBar(false, null);
            DetailExtra.ActionButton actionButton = new DetailExtra.ActionButton("自提完成", "请确认您是否已完成自提");
            DetailExtra.Head head = new DetailExtra.Head(R.drawable.img_head_background, 145);
            DetailExtra detailExtra = new DetailExtra("自提详情", false, false, "完成自提", timeBar, actionButton, head);
            intent.putExtra("extra_params", detailExtra);
            // A null response is replaced by an empty one, so activityType can still be set and
            // the special extra is never null on this path.
            if (t == null) {
                t = new GetCodeResponse();
            }
            t.activityType = TabGetFragment.class;
            intent.putExtra("special_extra_params", t);
            startActivity(intent);
        }
    }

    @Override
    public void showGetList(boolean success, GetListResponse t, String input) {
        // On success the list screen gets both the response and the phone number that was typed;
        // on failure nothing is opened.
        if (success) {
            Intent intent = new Intent(getContext(), GetListActivity.class);
            intent.putExtra("extra_data", t);
            intent.putExtra("extra_phone", input);
            startActivity(intent);
        }
    }
}
