/*
 * Shows one product, reached through the "/product/detail" route. onCreate first injects the route
 * extras, then binds views, adds a top and a bottom fragment inside a DragLayout, and asks the
 * presenter for the product detail and, except for the "experience" type, the cart count. The
 * presenter answers through showGoodsDetail, showCarProductNum and showShareInfo. showGoodsDetail
 * picks exactly one of three bottom bars. Buying opens a quantity sheet bounded by stock, and
 * confirming asks the presenter to create an order. finish may open the main screen first when
 * finishToMain is set.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.company.common.bean.TabEntity;
import com.company.common.ui.widget.bgabadge.BGABadgeImageView;
import com.company.common.ui.widget.drag.DragLayout;
import com.company.common.utils.CommonStatusBarUtil;
import com.company.common.utils.TypeConvertUtil;
import com.company.common.utils.loader.LoaderFactory;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.mvp.contract.GoodsDetailContract;
import com.belreto.pharmacy.support.network.bean.response.GetCarProductNumResponse;
import com.belreto.pharmacy.support.network.bean.response.GoodsDetailResponse;
import com.belreto.pharmacy.support.network.bean.response.ShareResponse;
import com.belreto.pharmacy.support.ui.fragment.GoodsDetailBottomFragment;
import com.belreto.pharmacy.support.ui.fragment.GoodsDetailTopFragment;
import com.belreto.pharmacy.support.ui.widget.ShareDialog;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyButton;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyEditText;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyImageView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.utils.PharmacyDataUpdateManager;
import com.belreto.pharmacy.support.utils.PharmacyStringUtils;
import com.belreto.pharmacy.support.utils.arouter.PharmacyARouter;

import java.util.ArrayList;
import java.util.List;

import site.telvatix.dialog.ui.widget.BottomSheet;

@Route(path = "/product/detail")
public class GoodsDetailActivity extends PharmacyActivity<GoodsDetailContract.Presenter> implements GoodsDetailContract.View {
    /**
     * Holds two tabs with empty titles for tabLayout; bottomFragment later receives tabLayout
     * itself in bindData.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ImageView backView;
    private TextView titleView;
    private ImageView shareView;
    private RelativeLayout rootLayout;
    private CommonTabLayout tabLayout;
    private DragLayout dragLayout;
    private LinearLayout bottomLayout;
    private BGABadgeImageView carBadgeView;
    private TextView addToCartView;
    private TextView buyNowView;
    private PharmacyButton experienceBuyButton;
    /**
     * Both fragments are created in onCreate but get data only in showGoodsDetail, after the
     * detail request returns.
     */
    private GoodsDetailTopFragment topFragment;
    private GoodsDetailBottomFragment bottomFragment;
    private LinearLayout prescriptionLayout;
    private TextView prescriptionText;

    @Autowired
    public String activityId;
    @Autowired
    public String partyId;
    @Autowired
    public String productId;
    /**
     * Compared against "experience" and "activity" to pick what loadData requests and which bottom
     * bar showGoodsDetail shows; any other value takes the default path.
     */
    @Autowired
    public String type;
    @Autowired
    public String shareUserId;
    /**
     * When non-empty, the cart icon and add-to-cart button are hidden, and it is passed with
     * shareSource to createOrder.
     */
    @Autowired
    public String shareSource;
    @Autowired
    public boolean activityClickDisable;
    // 标示是否回主界面
    @Autowired
    public boolean finishToMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews and loadData, because initViews reads shareUserId and loadData
        // reads type and the three ids.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.pharmacy_activity_goods_detail);
        initViews();
        topFragment = new GoodsDetailTopFragment();
        bottomFragment = new GoodsDetailBottomFragment();
        // The fragments are attached before any data arrives, so that showGoodsDetail can bind
        // them when the presenter responds.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_goods_detail_top, topFragment)
                .add(R.id.fl_goods_detail_bottom, bottomFragment)
                .commit();
        // Each page change of the DragLayout reports its position to updateViewsForTab, which
        // swaps the header between the title and the tabs.
        dragLayout.setNextPageListener(this::updateViewsForTab);
        tabEntities.add(new TabEntity(""));
        tabEntities.add(new TabEntity(""));
        // Both entries must already be in the list when it is handed to the tab layout.
        tabLayout.setTabData(tabEntities);
        loadData();
    }

    /**
     * Position 0 shows the title and hides the tabs, and shows share only when logged in. Any
     * other position shows only the tabs. Login is checked again on each call, not just once at
     * creation.
     */
    private void updateViewsForTab(int position) {
        if (position == 0) {
            if (PharmacyDynamicValue.getLoggedIn()) {
                titleView.setVisibility(View.VISIBLE);
                shareView.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                shareView.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            }
        } else {
            titleView.setVisibility(View.GONE);
            shareView.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The "activity" branch and the default branch make the same two requests. Only "experience"
     * skips the cart count. retryLoad calls this again after a failed detail load.
     */
    private void loadData() {
        if (TextUtils.equals(this.type, "experience")) {
            presenter.loadGoodsDetail(activityId, partyId, productId);
        } else if (TextUtils.equals(this.type, "activity")) {
            presenter.loadGoodsDetail(activityId, partyId, productId);
            presenter.loadCarProductNum();
        } else {
            presenter.loadGoodsDetail(activityId, partyId, productId);
            presenter.loadCarProductNum();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart. Whenever the "type_car_num" update is posted for this class, the
        // cart badge is reloaded from the presenter.
        PharmacyDataUpdateManager.getInstance()
                .getDataUpdateManager()
                .registerListener("type_car_num",
                        GoodsDetailActivity.class,
                        () -> this.refreshCartNum());
    }

    private void refreshCartNum() {
        presenter.loadCarProductNum();
    }

    private void initViews() {
        CommonStatusBarUtil.setWhiteStatusBar(this);
        rootLayout = findViewById(R.id.rl_goods_detail_root);
        backView = findViewById(R.id.iv_goods_detail_back);
        titleView = findViewById(R.id.tv_goods_detail_title);
        shareView = findViewById(R.id.iv_goods_detail_share);
        tabLayout = findViewById(R.id.common_tab_layout_goods_detail);
        dragLayout = findViewById(R.id.drag_layout_goods_detail);
        bottomLayout = findViewById(R.id.ll_goods_detail_bottom);
        carBadgeView = findViewById(R.id.iv_goods_detail_shopping_car);
        addToCartView = findViewById(R.id.tv_goods_detail_add_to_car);
        buyNowView = findViewById(R.id.tv_goods_detail_bug_now);
        experienceBuyButton = findViewById(R.id.btn_goods_detail_buy_now_experience);
        prescriptionLayout = findViewById(R.id.ll_goods_detail_bottom_prescription);
        prescriptionText = findViewById(R.id.tv_goods_detail_bottom_prescription);
        // All three bottom bars start hidden; showGoodsDetail makes at most one of them visible
        // once data arrives.
        bottomLayout.setVisibility(View.GONE);
        prescriptionLayout.setVisibility(View.GONE);
        experienceBuyButton.setVisibility(View.GONE);
        backView.setOnClickListener(this::onBackClicked);
        // Share is shown and clickable only if the user is logged in when the views are built.
        if (PharmacyDynamicValue.getLoggedIn()) {
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(this::onShareClicked);
        } else {
            shareView.setVisibility(View.GONE);
        }
        carBadgeView.setOnClickListener(this::onCartClicked);
        addToCartView.setOnClickListener(this::onAddToCartClicked);
        // When the page was opened from a share, the cart entry points become INVISIBLE rather
        // than GONE, so they keep their space in the layout.
        if (!TextUtils.isEmpty(shareUserId)) {
            carBadgeView.setVisibility(View.INVISIBLE);
            addToCartView.setVisibility(View.INVISIBLE);
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onShareClicked(View view) {
        presenter.loadShareInfo(productId, partyId, activityId);
    }

    private void onCartClicked(View view) {
        openActivity(ShoppingCartActivity.class);
    }

    private void onAddToCartClicked(View view) {
        // Adds one unit through the presenter, passing an empty string as the last argument.
        presenter.addToCart(activityId, partyId, productId, "");
    }

    @Override
    public void showGoodsDetail(boolean success, GoodsDetailResponse result) {
        // Clears any earlier status overlay first, so a retry that succeeds removes the empty view
        // and a repeated failure does not stack a second one.
        hideStatus(rootLayout);
        if (success) {
            // Both fragments are bound before the data null check, so they get the response even
            // when data is null; in that case every bottom bar stays hidden.
            topFragment.bindData(result, type);
            bottomFragment.bindData(tabLayout, result);
            GoodsDetailResponse.DataBean data = result.data;
            if (null == data) {
                return;
            }
            // The "experience" type wins regardless of allowed_purchase. Otherwise
            // allowed_purchase chooses between the normal buy bar and the prescription bar that
            // shows the not-allowed reason.
            if (TextUtils.equals(this.type, "experience")) {
                bottomLayout.setVisibility(View.GONE);
                prescriptionLayout.setVisibility(View.GONE);
                experienceBuyButton.setVisibility(View.VISIBLE);
                // The listener captures this response's data, so a later reload rebinds it with
                // fresh values.
                experienceBuyButton.setOnClickListener((v) -> onExperienceBuyClicked(data, v));
            } else if (TextUtils.equals(data.allowed_purchase, "")) {
                bottomLayout.setVisibility(View.VISIBLE);
                prescriptionLayout.setVisibility(View.GONE);
                experienceBuyButton.setVisibility(View.GONE);
                buyNowView.setOnClickListener((v) -> onBuyNowClicked(data, v));
            } else {
                GoodsDetailResponse.DataBean.NotAllowedPurchaseReasonBean notAllowedPurchaseReasonBean = data.not_allowed_purchase_reason;
                bottomLayout.setVisibility(View.GONE);
                prescriptionLayout.setVisibility(View.VISIBLE);
                experienceBuyButton.setVisibility(View.GONE);
                // If no reason object is sent, the prescription bar is still shown but has no text
                // and no click action.
                if (notAllowedPurchaseReasonBean != null) {
                    prescriptionText.setText(notAllowedPurchaseReasonBean.reason);
                    prescriptionLayout.setOnClickListener((v) -> onContactPharmacistClicked(notAllowedPurchaseReasonBean, v));
                }
            }
        } else {
            // A failed load shows an empty-data status whose retry action runs loadData again.
            showStatus(rootLayout, new DataEmptyStatus(getCommonActivity(), this::retryLoad));
        }
    }

    private void onExperienceBuyClicked(GoodsDetailResponse.DataBean data, View view) {
        showBuyNowSheet(data);
    }

    private void onBuyNowClicked(GoodsDetailResponse.DataBean data, View view) {
        showBuyNowSheet(data);
    }

    private void onContactPharmacistClicked(GoodsDetailResponse.DataBean.NotAllowedPurchaseReasonBean bean, View view) {
        // Passes the reason's ask_phone to the contact screen as "extra_phone".
        Intent intent = new Intent(getCommonActivity(), ContactPharmacistActivity.class);
        intent.putExtra("extra_phone", bean.ask_phone);
        startActivity(intent);
    }

    private void retryLoad() {
        loadData();
    }

    /**
     * Builds a new sheet on every call. The price is the promotion price when current_prom_ifn is
     * present, otherwise the sale price. The quantity starts at 1 with the reduce button disabled,
     * because 1 is the lowest quantity the stepper allows.
     */
    private void showBuyNowSheet(GoodsDetailResponse.DataBean data) {
        BottomSheet bottomSheet = new BottomSheet(getCommonActivity(), R.layout.pharmacy_bottom_sheet_goods_detail_buy_now, true);
        ImageView goodsIconView = bottomSheet.findViewById(R.id.iv_goods_detail_buy_now_icon);
        TextView goodsPriceView = bottomSheet.findViewById(R.id.tv_goods_detail_buy_now_price);
        TextView goodsInventoryQuantity = bottomSheet.findViewById(R.id.tv_goods_detail_buy_now_inventory_quantity);
        ImageView buyCloseView = bottomSheet.findViewById(R.id.iv_goods_detail_buy_now_close);
        PharmacyImageView buyReduceView = bottomSheet.findViewById(R.id.iv_goods_detail_buy_now_reduce);
        PharmacyEditText buyNumView = bottomSheet.findViewById(R.id.et_goods_detail_buy_now_num);
        ImageView buyAddView = bottomSheet.findViewById(R.id.iv_goods_detail_buy_now_add);
        Button buyConfirmButton = bottomSheet.findViewById(R.id.btn_goods_detail_buy_now_confirm);
        LoaderFactory.getLoader().loadNet(goodsIconView, data.list_image_url);
        if (data.current_prom_ifn != null) {
            goodsPriceView.setText(PharmacyStringUtils.formatPriceSpanSmall(data.current_prom_ifn.promotion_price));
        } else {
            goodsPriceView.setText(PharmacyStringUtils.formatPriceSpanSmall(data.sale_price));
        }
        goodsInventoryQuantity.setText(data.inventory_quantity + "");
        buyNumView.setText("1");
        buyReduceView.setStatus(false);
        buyReduceView.setOnClickListener((view) -> onReduceClicked(buyNumView, buyReduceView, view));
        buyAddView.setOnClickListener((view) -> onAddClicked(buyNumView, data, buyReduceView, view));
        buyCloseView.setOnClickListener((view) -> dismissSheet(bottomSheet, view));
        buyConfirmButton.setOnClickListener((view) -> onConfirmBuy(buyNumView, data, bottomSheet, view));
        bottomSheet.show();
    }


    /**
     * Decrements only when the value is 2 or more, so the stepper never goes below 1. The button
     * state is decided from the value before the decrement. For example, 3 enables the button and
     * becomes 2, while 2 disables it and becomes 1, so the state always tells whether another
     * decrement is possible.
     */
    private static void onReduceClicked(PharmacyEditText buyNumView, PharmacyImageView buyReduceView, View view) {
        String text = buyNumView.getTextString();
        int num = TypeConvertUtil.parseInt(text);
        if (num > 2) {
            buyReduceView.setStatus(true);
        } else {
            buyReduceView.setStatus(false);
        }
        if (num >= 2) {
            num = num - 1;
            buyNumView.setText(num + "");
        }
    }

    /**
     * Increments only while the value is below both 999 and the stock. With stock 5, a value of 4
     * becomes 5, and a value of 5 shows the stock toast. At 999 nothing happens and no toast is
     * shown. Any successful increment re-enables the reduce button.
     */
    private void onAddClicked(PharmacyEditText buyNumView, GoodsDetailResponse.DataBean data, PharmacyImageView buyReduceView, View view) {
        String text = buyNumView.getTextString();
        int num = TypeConvertUtil.parseInt(text);
        if (num < 999) {
            if (num < TypeConvertUtil.parseInt(data.inventory_quantity)) {
                buyReduceView.setStatus(true);
                buyNumView.setText((num + 1) + "");
            } else {
                showToast("购买数量不能超过库存" + data.inventory_quantity);
            }
        }
    }

    private static void dismissSheet(BottomSheet bottomSheet, View view) {
        bottomSheet.dismiss();
    }

    /**
     * The quantity field can be typed into, so it is checked again here. An empty field or a 0
     * shows a toast. A value above stock shows the stock toast. Otherwise the order is created
     * with the quantity as a string plus the share source and user, and the sheet closes.
     */
    private void onConfirmBuy(PharmacyEditText buyNumView, GoodsDetailResponse.DataBean data, BottomSheet bottomSheet, View view) {
        String text = buyNumView.getTextString();
        if (TextUtils.isEmpty(text)) {
            showToast("");
        } else {
            int num = TypeConvertUtil.parseInt(text);
            if (num == 0) {
                showToast("请输入大于0的数量");
            } else if (num <= TypeConvertUtil.parseInt(data.inventory_quantity)) {
                presenter.createOrder(data,
                        num + "",
                        shareSource,
                        shareUserId);
                bottomSheet.dismiss();
            } else {
                showToast("购买数量不能超过库存" + data.inventory_quantity);
            }
        }
    }

    @Override
    public void showCarProductNum(boolean success, GetCarProductNumResponse result) {
        if (success) {
            // Only a successful response updates the badge; a failure leaves the previous count
            // showing.
            carBadgeView.showTextBadge(result.data + "");
        }
    }

    @Override
    public void showShareInfo(ShareResponse.DataBean data) {
        new ShareDialog(this, data)
                .show();
    }

    @Override
    public void finish() {
        // Applies to the back button and to any other finish. When finishToMain is set, the live
        // activities are scanned for MainActivity by class name. If none is found, "/main/main" is
        // opened before this screen closes, so leaving the product page still lands on the main
        // screen.
        if (finishToMain) {
            boolean isMainFind = false;
            List<Activity> activities = ActivityUtils.getActivityList();
            for (Activity activity : activities) {
                if (TextUtils.equals(activity.getClass().getName(), "com.belreto.pharmacy.ui.activity.MainActivity")) {
                    isMainFind = true;
                    break;
                }
            }
            if (!isMainFind) {
                PharmacyARouter.getInstance().getRouter().build("/main/main").navigation();
            }
        }
        super.finish();
    }
}
