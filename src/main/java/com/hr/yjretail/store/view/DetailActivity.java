/*
 * Shows one order's detail screen: the customer's name, phone and address, a product list, an
 * optional countdown card, an optional time bar and an optional action button. A DetailExtra from
 * the intent decides which parts are visible, and an optional SpecialDetailExtra decides where the
 * data comes from. init sets up the header, reads the special extra and builds the adapter, then
 * asks the presenter to load data; the presenter replies through showDetail, which keeps the
 * response. clickComplete later reads that kept response to call the presenter, and the presenter
 * replies through showResult, which closes the screen with RESULT_OK on success.
 */
package com.hr.yjretail.store.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.utils.TypeConvertUtil;
import com.hr.lib.utils.loader.LoaderFactory;
import com.hr.lib.utils.permission.PermissionDialogUtil;
import com.hr.lib.utils.permission.PermissonDialogCallback;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.lib.widget.YiJiaActionButton;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.bean.detail.DetailExtra;
import com.hr.yjretail.store.bean.detail.SpecialDetailExtra;
import com.hr.yjretail.store.bean.detail.TabDetailExtra;
import com.hr.yjretail.store.contract.DetailContract;
import com.hr.yjretail.store.http.bean.response.CustomDetailResponse;
import com.hr.yjretail.store.http.bean.response.GetCodeResponse;
import com.hr.yjretail.store.utils.TimeShowUtil;
import com.hr.yjretail.store.utils.countdown.StoreDetailCountDown;
import com.hr.yjretail.store.view.fragment.sendgoods.SendGoodsCompleteDisFragment;
import com.hr.yjretail.store.view.fragment.sendgoods.SendGoodsWaitDisFragment;
import com.hr.yjretail.store.view.fragment.tab.TabGetFragment;
import com.hr.yjretail.store.view.fragment.tab.send.pick.TabPickCompleteFragment;
import com.hr.yjretail.store.view.fragment.tab.send.pick.TabPickWaitFragment;
import com.hr.yjretail.store.view.fragment.tab.send.send.TabSendCompleteFragment;
import com.hr.yjretail.store.view.fragment.tab.send.send.TabSendTimeOutFragment;
import com.hr.yjretail.store.view.fragment.tab.send.send.TabSendWaitFragment;
import com.hr.yjretail.store.widget.StoreRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

public class DetailActivity extends BaseActivity<DetailContract.Presenter> implements DetailContract.View {

    @BindView(R.id.rl_convert_detail) RelativeLayout mRlConvert;
    @BindView(R.id.rl_head_detail) RelativeLayout mRlHead;
    @BindView(R.id.tv_name_detail) TextView mTvName;
    @BindView(R.id.tv_phone_detail) TextView mTvPhone;
    @BindView(R.id.tv_detail_position) TextView mTvPosition;

    // 卡片
    @BindView(R.id.cv_detail) CardView mCardView;
    @BindView(R.id.tv_arrive_time_detail) TextView mTvArriveTime;
    @BindView(R.id.tv_count_detail) TextView mTvCount;

    // 时间条
    @BindView(R.id.rl_time_bar_detail) RelativeLayout mRlTimeBar;
    @BindView(R.id.tv_time_des_detail) TextView mTvTimeBarDes;
    @BindView(R.id.tv_time_detail) TextView mTvTimeTimeBar;

    @BindView(R.id.rv_detail) StoreRecyclerView mRv;

    @BindView(R.id.btn_complete_detail) Button mButton;

    /**
     * Read in setupHeader from the "extra_params" intent key; setupHeader, showDetail and
     * clickComplete use it and its head, timeBar and actionButton parts without null checks, so
     * the caller must always supply all of them.
     */
    private DetailExtra extra;

    /**
     * Read from "special_extra_params" and may be null, in which case init requests no data. Its
     * activityType class picks both the presenter call in init and what the button does, and the
     * casts there assume the caller passed the matching subtype.
     */
    private SpecialDetailExtra specialExtra;

    private StoreRecyclerViewAdapter<CustomDetailResponse.ProductInfo> adapter;

    /**
     * Holds the latest showDetail argument even when that call failed or was null, so the button
     * handlers see the most recent state and check it before use.
     */
    private CustomDetailResponse response;


    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void init() {
        super.init();

        // Must run first, because it sets extra, which the adapter and every later method read.
        setupHeader();

        // Must run before the type dispatch below, which reads specialExtra.
        loadSpecialExtra();

        // nestScroller
        mRv.setNestedScrollingEnabled(false);

        adapter = new StoreRecyclerViewAdapter<CustomDetailResponse.ProductInfo>(R.layout.item_detail, new ArrayList<>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, CustomDetailResponse.ProductInfo item, int position) {
                // Only the first row shows the spacer; for a three-product list, the spacer
                // appears above row 0 and is hidden on rows 1 and 2. Setting it in both branches
                // matters because recycled holders keep their old visibility.
                if (position == 0){
                    helper.setVisible(R.id.space_division_item_detail, true);
                } else  {
                    helper.setVisible(R.id.space_division_item_detail, false);
                }
                ImageView imageView = helper.getView(R.id.iv_goods_item_detail);

                LoaderFactory.getLoader().loadNet(imageView, item.product_image);
                helper.setText(R.id.tv_title_item_detail, item.product_name);
                helper.setText(R.id.tv_price_item_detail,"￥" + item.product_price);
                helper.setText(R.id.tv_num_item_detail,"X" + item.product_num);
            }
        };
        mRv.setAdapter(adapter);

        if (specialExtra != null){
            // All seven send and pick list types carry a TabDetailExtra, and the presenter loads
            // the detail by its distributionId.
            if (specialExtra.activityType == TabSendWaitFragment.class || specialExtra.activityType == TabSendCompleteFragment.class || specialExtra.activityType == TabSendTimeOutFragment.class || specialExtra.activityType == TabPickWaitFragment.class || specialExtra.activityType == TabPickCompleteFragment.class || specialExtra.activityType == SendGoodsWaitDisFragment.class || specialExtra.activityType == SendGoodsCompleteDisFragment.class){
                TabDetailExtra tabDetailExtra = (TabDetailExtra) specialExtra;
                presenter.loadSendDetail(tabDetailExtra.distributionId);
            }else if (specialExtra.activityType == TabGetFragment.class || specialExtra.activityType == GetListActivity.class){
                GetCodeResponse getCodeResponse = (GetCodeResponse) specialExtra;
                presenter.buildCodeDetail(getCodeResponse);
            }
        }
    }

    private SimpleTitleBarBuilder titleBar;
    private void setupHeader() {

        // The cast assumes the caller put a DetailExtra under this key.
        extra = (DetailExtra) getSerializableExtra("extra_params");

        titleBar = SimpleTitleBarBuilder.create(this)
                .setStatusBarOffset(getResColor(R.color.white), 0, true)
                .showBackButton()
                .setTitle(extra.title);

        if (extra.hasPhoneIcon){
            titleBar
                    .setRightIcon(getResDrawable(R.drawable.ic_send_detail_phone))
                    .setRightTextVisible(true)
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The number is taken from the phone view that showDetail fills. If
                            // nothing has loaded yet, or the value is blank after trimming, a
                            // message is shown and no call is made.
                            String phone = mTvPhone.getText().toString().trim();
                            if (TextUtils.isEmpty(phone)){
                                showMessage("暂无手机号码");
                                return;
                            }
                            callPhone(phone);
                        }
                    });
        }else {
            titleBar.setRightTextVisible(false);
        }

        // 卡片
        if (extra.hasCardView){
            mCardView.setVisibility(View.VISIBLE);
        }else {
            mCardView.setVisibility(View.GONE);
        }


        // 按钮
        if (TextUtils.isEmpty(extra.buttonText)){
            mButton.setVisibility(View.GONE);
        }else {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(extra.buttonText);
        }

        // 时间条
        if (extra.timeBar.hasTimeBar){
            mRlTimeBar.setVisibility(View.VISIBLE);
            mTvTimeBarDes.setText(extra.timeBar.timeBarDes);
        }else {
            mRlTimeBar.setVisibility(View.GONE);
        }

        // 头部高度和背景
        ViewGroup.LayoutParams params = mRlHead.getLayoutParams();
        // headHeight is in dp and is converted to pixels for the current screen, so 200 dp on a 3x
        // density screen becomes 600 px.
        params.height = ConvertUtils.dp2px(extra.head.headHeight);

        // Setting the params back makes the view request a new layout, so the changed height
        // actually takes effect.
        mRlHead.setLayoutParams(params);
        // backgroud is used as a drawable or color resource id.
        mRlHead.setBackgroundResource(extra.head.backgroud);

    }


    /**
     * Asks for the CALL_PHONE permission and dials once it is granted. When it is denied, a dialog
     * points the user to the app's settings; on returning from settings the method calls itself
     * again, which re-checks the permission. Refusing the dialog simply ends the flow.
     */
    private void callPhone(String phone) {
        PermissionUtils.permission("android.permission.CALL_PHONE")
                .callback(new PermissionUtils.FullCallback() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        PhoneUtils.call(phone);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        PermissionDialogUtil.showPermissionDialog(getActivity(), "请在-应用信息-权限-中，允许拨打电话权限", new PermissonDialogCallback() {

                            @Override
                            public void onSettingsReturned() {
                                callPhone(phone);
                            }

                            @Override
                            public void onRefused() {

                            }
                        });
                    }
                })
                .request();
    }

    private void loadSpecialExtra() {
        specialExtra = (SpecialDetailExtra) getSerializableExtra("special_extra_params");
    }

    @Override
    public void showDetail(boolean success, CustomDetailResponse response) {

        this.response = response;

        // On failure or missing user data the views keep their previous content, although the
        // response has already been stored above.
        if (!success || response == null || response.userInfo == null){
            return;
        }

        CustomDetailResponse.UserInfo userInfo = response.userInfo;

        if (userInfo != null){
            mTvName.setText(userInfo.user_name);
            mTvPhone.setText(userInfo.user_phone);
            mTvPosition.setText(userInfo.user_address);

            if (extra.hasCardView){
                // The card shows the arrival window built from the start and end timestamps, plus
                // a live countdown.
                mTvArriveTime.setText(TimeShowUtil.formatTimeRange(userInfo.start_timestamp,userInfo.end_timestamp));

                StoreDetailCountDown countDown = new StoreDetailCountDown();
                // last_time is parsed to a long and used as the remaining milliseconds. Each
                // showDetail call creates and starts a new countdown that is tied to this
                // activity, and it writes its formatted text into mTvCount.
                countDown.setRemainingMillis(TypeConvertUtil.parseLong(userInfo.last_time));
                countDown.setDetailListener(new StoreDetailCountDown.OnStoreDetailCountDownListener() {
                    @Override
                    public void onTimeText(SpannableString text) {
                        mTvCount.setText(text);
                    }
                });
                countDown.start(this);
            }


            if (extra.timeBar.hasTimeBar){
                // complete_time is formatted as month, day and time for the time bar.
                mTvTimeTimeBar.setText(TimeShowUtil.formatMonthDayTime(userInfo.complete_time));
            }
        }

        // A null or empty product list leaves the adapter's current data in place; at first that
        // is the empty list created in init.
        if (response.productInfoList != null && response.productInfoList.size() > 0){
            adapter.setNewData(response.productInfoList);
        }


    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.btn_complete_detail)
    public void clickComplete(View view) {

        // For this screen type, the button opens a person picker, and the chosen staff member is
        // sent back through RxActivityResult.
        if (specialExtra.activityType == SendGoodsWaitDisFragment.class){

            RxActivityResult.on(getActivity()).startIntent(new Intent(getContext(), SlideChoosePersonActivity.class)).subscribe(new Consumer<Result<Activity>>() {
                @Override
                public void accept(Result<Activity> activityResult) throws Exception {
                    if (activityResult == null){
                        return;
                    }

                    // no data returned from the person picker
                    if (activityResult.data() == null){
                        return;
                    }

                    // The picker result is useless without the loaded detail, because its
                    // distribution_id is the order the staff member is assigned to.
                    if (response == null || response.userInfo == null){
                        showMessage("数据异常");
                        return;
                    }

                    CustomDetailResponse.UserInfo userInfo = response.userInfo;

                    Intent data = activityResult.data();
                    // The staff id, name and phone are read under the picker's own extra keys and
                    // passed together with distribution_id to updateOrderStatus.
                    String staffId = data.getStringExtra(SlideChoosePersonActivity.extraStaffId);
                    String staffName = data.getStringExtra(SlideChoosePersonActivity.extraStaffName);
                    String staffPhone = data.getStringExtra(SlideChoosePersonActivity.extraStaffPhone);

                    presenter.updateOrderStatus(userInfo.distribution_id,staffId,staffName,staffPhone);
                }
            });

        }else {

            // Every other screen type first asks for confirmation, using the title and message
            // from extra.actionButton. Cancel only closes the dialog.
            new YiJiaActionButton(getContext())
                    .setTitle(extra.actionButton.title)
                    .setMessage(extra.actionButton.msg)
                    .setNegativeButton("取消",null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (specialExtra != null){
                                // The two waiting screens submit the distribution id, distribution
                                // type and order id. The pickup screens need a non-empty
                                // self_pick_id. Any other type makes confirm do nothing.
                                if (specialExtra.activityType == TabSendWaitFragment.class || specialExtra.activityType == TabPickWaitFragment.class){
                                    if (response == null || response.userInfo == null){
                                        showMessage("数据异常");
                                        return;
                                    }
                                    CustomDetailResponse.UserInfo userInfo = response.userInfo;
                                    presenter.submitDistribution(userInfo.distribution_id,userInfo.distribution_type,userInfo.order_id);

                                }else if (specialExtra.activityType == TabGetFragment.class || specialExtra.activityType == GetListActivity.class){
                                    if (response == null || response.userInfo == null || TextUtils.isEmpty(response.userInfo.self_pick_id)){
                                        showMessage("暂无自提单号");
                                        return;
                                    }
                                    presenter.confirmDistribution(response.userInfo.self_pick_id);

                                }
                            }
                        }
                    })
                    .show();
        }

    }

    @Override
    public void showResult(boolean success) {
        // A failure keeps the screen open so the user can retry. A success reports RESULT_OK to
        // the caller and closes the screen.
        if (success){
            showMessage("提交成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }




}
