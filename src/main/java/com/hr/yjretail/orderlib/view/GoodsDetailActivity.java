/*
 * Shows one product in two pages that the user pages between by pulling up. The upper page has an
 * image banner, price, stock, promotions and either shipping, cross-border tax or distribution
 * info. The lower page shows an HTML description or an attribute table, chosen by two tabs.
 * initViews reads the product identity from intent extras, and the presenter reads it back through
 * getActivityId, getPartyId and getProductId. Every onResume reloads the product and the cart
 * count, then fills the screen through showGoodsDetail and the badge from getCartCountView. The
 * loaded GoodsInfo is kept in a field that the buy, add-to-cart and promotion actions read, and
 * they return early while it is null.
 */
package com.hr.yjretail.orderlib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selraren.mobileframe.util.PriceUtil;
import com.selraren.mobileframe.util.StringUtils;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.orderlib.Constants;
import com.hr.yjretail.orderlib.OrderApp;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.adapter.ActivityDialogAdapter;
import com.hr.yjretail.orderlib.bean.GoodsActivities;
import com.hr.yjretail.orderlib.bean.GoodsAttr;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.bean.ShareInfo;
import com.hr.yjretail.orderlib.contract.GoodsDetailContract;
import com.hr.yjretail.orderlib.utils.Utils;
import com.hr.yjretail.orderlib.view.dialog.BottomListDialog;
import com.hr.yjretail.orderlib.view.dialog.BuyCountDialog;
import com.hr.yjretail.orderlib.view.dialog.ShareDialog;
import com.hr.yjretail.orderlib.view.dialog.ShipmentDialog;
import com.hr.yjretail.orderlib.view.fragment.WebFragment;
import com.hr.yjretail.orderlib.widget.OnScreenPageListener;
import com.hr.yjretail.orderlib.widget.OnScrollListener;
import com.hr.yjretail.orderlib.widget.PageScrollView;
import com.hr.yjretail.orderlib.widget.PageWebView;
import com.hr.yjretail.orderlib.widget.PullUpToLoadMoreView;
import com.jaeger.library.StatusBarUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * Also listens to PullUpToLoadMoreView page changes, which set the title bar look and banner
 * autoplay for the visible page.
 */
public class GoodsDetailActivity extends BaseActivity<GoodsDetailContract.Presenter> implements GoodsDetailContract.View, PullUpToLoadMoreView.OnPageChangeListener {
    private TabLayout tabLayout;
    private Banner banner;
    private PullUpToLoadMoreView pullUpLoadMoreView;
    private ViewSwitcher viewSwitcher;
    private PageScrollView pageScrollView;
    private PageWebView pageWebView;
    private View titleBarLayout;

    private TextView nameText;
    private TextView commentsText;
    private TextView priceText;
    private TextView oldPriceText;
    private TextView inventoryText;
    private TextView madeWhereText;
    private TextView specificationText;
    private TextView shelfLifeText;
    private LinearLayout activityAreaLayout;
    private View activityAreaLine;
    private TableLayout attrTable;
    private TextView cartCountText;
    private float titleHeight;
    private ImageView backImage;
    private ImageView shareImage;
    private TextView shipmentText;
    private LinearLayout shipmentLayout;
    private LinearLayout geoTaxLayout;
    private ImageView geoLogImage;
    private TextView geoTaxMoneyText;
    private LinearLayout globalStoreLayout;
    private TextView globalStoreText;
    private TextView distributionInfoText;
    private ImageView distributionMarkImage;
    private LinearLayout distributionTypeLayout;

    /**
     * The next fields are filled once from intent extras in initViews and stay null when an extra
     * is missing; the presenter reads the ids through the getters below.
     */
    private String activityId;
    private String partyId;
    private String goodsId;
    /**
     * Null until showGoodsDetail runs, and replaced on every reload, since onResume reloads each
     * time.
     */
    private GoodsInfo goodsInfo;
    /**
     * A non-empty value hides the cart buttons and is passed along with shareSource to
     * presenter.buyNow.
     */
    private String shareUserId;
    private String shareSource;
    /**
     * Read from the extra key "activityClickDisable"; when true, tapping the promotion area does
     * nothing.
     */
    private boolean activityClickDisabled;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setActionBarVisible(false);

        goodsId = getIntent().getStringExtra("goodsId");
        partyId = getIntent().getStringExtra("partyId");
        activityId = getIntent().getStringExtra("activityId");
        shareUserId = getIntent().getStringExtra("shareUserId");
        shareSource = getIntent().getStringExtra("shareSource");
        // Note the key has no trailing d; false by default, so promotions stay clickable unless a
        // caller sets it.
        activityClickDisabled = getIntent().getBooleanExtra("activityClickDisable", false);
        titleBarLayout = findViewById(R.id.llAll_goods_detail_title_layout);
        backImage = findViewById(R.id.ivBack_goods_detail_title_layout);
        shareImage = findViewById(R.id.ivShare_goods_detail_title_layout);
        tabLayout = findViewById(R.id.tabLayout_goods_detail_title_layout);
        banner = findViewById(R.id.banner_goods_detail_top_layout);
        pullUpLoadMoreView = findViewById(R.id.pullUpToLoadMoreView_activity_goods_detail);
        viewSwitcher = findViewById(R.id.viewSwitcher_goods_detail_title_layout);
        // Moves the switcher to its second child before anything else is shown.
        viewSwitcher.showNext();
        pageScrollView = findViewById(R.id.toPageScrollView_activity_goods_detail);
        pageWebView = findViewById(R.id.webView_goods_detail_bottom_layout);
        // The web view gets the shared WebFragment settings before showGoodsDetail loads HTML into
        // it.
        WebFragment.configureWebView(pageWebView);
        attrTable = findViewById(R.id.table_goods_detail_bottom_layout);

        findViewById(R.id.ivBack_goods_detail_title_layout).setOnClickListener(this);
        findViewById(R.id.ivShare_goods_detail_title_layout).setOnClickListener(this);
        findViewById(R.id.tvBuyNow_activity_goods_detail).setOnClickListener(this);
        findViewById(R.id.tvAddCart_activity_goods_detail).setOnClickListener(this);
        findViewById(R.id.rlCart_activity_goods_detail).setOnClickListener(this);

        if (!TextUtils.isEmpty(shareUserId)) {//如果是从分享进入，隐藏购物车按钮
            // INVISIBLE rather than GONE keeps the space of these views, so the remaining bottom
            // buttons do not shift.
            findViewById(R.id.tvAddCart_activity_goods_detail).setVisibility(View.INVISIBLE);
            findViewById(R.id.rlCart_activity_goods_detail).setVisibility(View.INVISIBLE);
        }

        // The share button is removed entirely in the Store app type, so loadShareInfo is never
        // triggered there.
        if (OrderApp.getInstance().getAppType() == Constants.AppType.Store) {
            shareImage.setVisibility(View.GONE);
        }

        // The numeric indicator's TextView comes from the banner library by the id numIndicator
        // and is restyled: wrap-content size, equal left and bottom margins of margin_space, a
        // custom background, placed on the right.
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        TextView numIndicator = banner.findViewById(R.id.numIndicator);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) numIndicator.getLayoutParams();
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.margin_space);
        params.bottomMargin = params.leftMargin;
        numIndicator.setLayoutParams(params);
        numIndicator.setBackgroundResource(R.drawable.indicator_bg);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        // The cast assumes the banner's parent is a LinearLayout; its height is set from
        // Utils.getBannerHeight instead of the layout value.
        LinearLayout.LayoutParams bannerLayoutParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        bannerLayoutParams.height = Utils.getBannerHeight(this);
        banner.setLayoutParams(bannerLayoutParams);

        // Each entry of detail_image_list is handed to Glide as is; FIT_XY stretches every image
        // to the fixed banner size.
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }

            @Override
            public ImageView createImageView(Context context) {
                ImageView imageView = super.createImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }
        });

        titleHeight = getResources().getDimension(R.dimen.title_height);
        // The title bar starts transparent because the first page shows the banner under it;
        // onPageChanged and onBackPressed switch it between 0 and 1.
        titleBarLayout.setAlpha(0f);

        pullUpLoadMoreView.setOnPageChangeListener(this);

        pageScrollView.setFirstScreen(true);//设置第一个页面允许滚动
        pageScrollView.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(OnScreenPageListener scrollView, int y) {
            }

            @Override
            public void onScrollToBottom(OnScreenPageListener scrollView) {

            }

            @Override
            public void onScrollToTop(OnScreenPageListener scrollView) {

            }
        });

        //添加分类标签
        addCategoryTab(R.string.goods_introduce);
        // Tab order is relied on by the listener below: position 0 is the introduction (web view)
        // and position 1 the attribute table.
        addCategoryTab(R.string.goods_attribute);
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a selection switches the two views, so until the user picks a tab their
                // visibility is whatever the layout declares.
                if (tab.getPosition() == 0) {
                    attrTable.setVisibility(View.GONE);
                    pageWebView.setVisibility(View.VISIBLE);
                } else {
                    attrTable.setVisibility(View.VISIBLE);
                    pageWebView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        nameText = findViewById(R.id.tvGoodsName_goods_detail_top_layout);
        // Placeholder texts are cleared here so nothing shows until showGoodsDetail fills them.
        nameText.setText(null);

        commentsText = findViewById(R.id.tvComments_goods_detail_top_layout);
        commentsText.setText(null);

        priceText = findViewById(R.id.tvPrice_goods_detail_top_layout);
        priceText.setText(null);

        oldPriceText = findViewById(R.id.tvPriceOld_goods_detail_top_layout);
        // Strikes through the original price, which is shown only next to a promotion price.
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //Adds the line
        oldPriceText.setText(null);

        inventoryText = findViewById(R.id.tvInventoryQuantity_goods_detail_top_layout);
        madeWhereText = findViewById(R.id.tvMadeWhere_goods_detail_top_layout);
        specificationText = findViewById(R.id.tvSpecification_goods_detail_top_layout);
        shelfLifeText = findViewById(R.id.tvShelfLife_goods_detail_top_layout);
        activityAreaLine = findViewById(R.id.lineActivityArea_goods_detail_top_layout);
        // The promotion divider and rows stay hidden and empty until showGoodsDetail adds at least
        // one row.
        activityAreaLine.setVisibility(View.GONE);
        activityAreaLayout = findViewById(R.id.llActivityArea_goods_detail_top_layout);
        activityAreaLayout.setOnClickListener(this);
        activityAreaLayout.removeAllViews();

        distributionTypeLayout = findViewById(R.id.llDistributionType_goods_detail_top_layout);
        distributionInfoText = findViewById(R.id.tvDistributionInfo_goods_detail_top_layout);
        distributionMarkImage = findViewById(R.id.ivDistributionMarkImage_goods_detail_top_layout);

        cartCountText = findViewById(R.id.tvCartCount_activity_goods_detail);
        // The badge starts hidden; the presenter updates it through getCartCountView after
        // loadCartCount.
        cartCountText.setVisibility(View.GONE);

        shipmentLayout = findViewById(R.id.llShipment_goods_detail_top_layout);
        shipmentText = findViewById(R.id.tvShipment_goods_detail_activities_item_layout);
        shipmentLayout.setOnClickListener(this);
        // Shown again only for "warehouse" goods that carry shipment data.
        shipmentLayout.setVisibility(View.GONE);

        geoTaxLayout = findViewById(R.id.llGeoTaxArea_goods_detail_top_layout);
        geoLogImage = findViewById(R.id.ivGeoLog_goods_detail_top_layout);
        geoTaxMoneyText = findViewById(R.id.tvGeoTaxMoney_goods_detail_top_layout);

        globalStoreLayout = findViewById(R.id.llGlobalStore_goods_detail_top_layout);
        globalStoreText = findViewById(R.id.tvGlobalStore_goods_detail_top_layout);
    }

    @Override
    public void onBackPressed() {
        // On the top page Back leaves the screen; on the lower page it scrolls back up and
        // restores the same top-page look that onPageChanged sets for page 0, so the two blocks
        // must be kept alike.
        if (pullUpLoadMoreView.getCurrentPage() == 0) {
            super.onBackPressed();
        } else {
            pullUpLoadMoreView.scrollToFirstPage();
            banner.startAutoPlay();
            titleBarLayout.setAlpha(0f);
            backImage.setImageResource(R.mipmap.actionbar_back_goods_detail);
            shareImage.setImageResource(R.mipmap.share);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes stock, price and the cart badge after returning from
        // the cart or a purchase.
        presenter.loadGoodsDetail();
        presenter.loadCartCount();
    }

    /**
     * Builds a custom tab view with a fake-bold title; it is inflated without a parent, so the
     * TabLayout supplies its layout params.
     */
    private void addCategoryTab(@StringRes int title) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.home_category_tab_layout, null);
        TextView categoryText = tabView.findViewById(R.id.tvTitle_home_category_tab_layout);
        categoryText.setText(title);
        categoryText.getPaint().setFakeBoldText(true);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
    }

    @Override
    protected void initStatusBar() {
        // A transparent status bar lets the banner draw behind it, and light mode keeps the status
        // icons dark.
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public String getActivityId() {
        return activityId;
    }

    @Override
    public String getPartyId() {
        return partyId;
    }

    @Override
    public String getProductId() {
        return goodsId;
    }

    @Override
    public TextView getCartCountView() {
        return cartCountText;
    }

    @Override
    public void onPageChanged(int page) {
        // Page 1 is the lower detail page: autoplay stops, the title bar turns opaque and the
        // icons switch to their dark variants; any other page restores the banner look.
        if (page == 1) {//显示商品详情
            banner.stopAutoPlay();
            titleBarLayout.setAlpha(1f);
            backImage.setImageResource(R.mipmap.actionbar_back);
            shareImage.setImageResource(R.mipmap.share2);
        } else {
            banner.startAutoPlay();
            titleBarLayout.setAlpha(0f);
            backImage.setImageResource(R.mipmap.actionbar_back_goods_detail);
            shareImage.setImageResource(R.mipmap.share);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Autoplay follows the activity's visibility: started in onStart and stopped in onStop
        // before the super call.
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        banner.stopAutoPlay();
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the ids below then choose the action.
        super.onClick(v);
        if (v.getId() == R.id.ivBack_goods_detail_title_layout) {
            finishView();
        } else if (v.getId() == R.id.ivShare_goods_detail_title_layout) {
            presenter.loadShareInfo();
        } else if (v.getId() == R.id.llActivityArea_goods_detail_top_layout) {
            if (!activityClickDisabled) {
                showActivityDialog();
            }
        } else if (v.getId() == R.id.tvBuyNow_activity_goods_detail) {
            showBuyDialog();
        } else if (v.getId() == R.id.tvAddCart_activity_goods_detail) {
            // Adds a fixed quantity of 1 and is ignored until a product has loaded.
            if (goodsInfo != null) {
                presenter.addToCart(1);
            }
        } else if (v.getId() == R.id.rlCart_activity_goods_detail) {
            startActivity(new Intent(this, CartActivity.class));
        } else if (v.getId() == R.id.llShipment_goods_detail_top_layout) {
            showShipmentDialog();
        }
    }

    /**
     *  显示运费对话框
     */
    private void showShipmentDialog() {
        // Only "warehouse" goods with shipment data open the dialog, matching when showGoodsDetail
        // shows the shipment row.
        if (!"warehouse".equals(goodsInfo.owner_party_type) || null == goodsInfo.shipment) {
            return;
        }
        ShipmentDialog dialog = new ShipmentDialog(this);
        dialog.setShipmentInfo(goodsInfo.shipment);
        dialog.show();
    }

    /**
     * 显示活动列表
     */
    public void showActivityDialog() {
        // Nothing opens until a product with a promotion list has loaded.
        if (goodsInfo == null || goodsInfo.prod_prom_info_list == null) return;

        final BottomListDialog dialog = new BottomListDialog(this);
        dialog.setHalfScreenHeight();
        dialog.setTitle("促销");
        final ActivityDialogAdapter adapter = new ActivityDialogAdapter(goodsInfo.prod_prom_info_list);
        dialog.setAdapter(adapter);
        dialog.show();

        //查看活动点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                GoodsActivities activities = (GoodsActivities) baseQuickAdapter.getItem(i);
                // Only type "01" opens a web page; other types just close the dialog. The URL is
                // extended with "&", so activity_page_url must already carry a query string, e.g.
                // "…?id=5" becomes "…?id=5&login_token=…".
                if ("01".equals(activities.activity_type)) {
                    Intent intent = new Intent(GoodsDetailActivity.this, WebActivity.class);
                    String url = activities.activity_page_url + "&login_token=" + SharedUtils.getString("login_token", null);
                    if (OrderApp.getInstance().getAppType() == Constants.AppType.Store) {
                        // In the Store app the page also receives the proxy user and party ids
                        // from shared preferences, with empty strings when they are unset.
                        url += "&user_id=" + SharedUtils.getString("proxy_user_id", "") + "&party_id=" + SharedUtils.getString("proxy_part_id", "");
                    }
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                // Every item tap closes the dialog, whether or not a page was opened.
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示购买对话框
     */
    public void showBuyDialog() {
        if (goodsInfo == null) return;

        BuyCountDialog dialog = new BuyCountDialog(this);
        // The dialog gets the stock plus the promotion price when a current promotion exists,
        // otherwise the sale price, the same choice showGoodsDetail makes for the price label.
        dialog.setStock(goodsInfo.inventory_quantity);
        if (goodsInfo.current_prom_ifn != null) {
            dialog.setPrice(Utils.nonNullDouble(goodsInfo.current_prom_ifn.promotion_price).doubleValue());
        } else {
            dialog.setPrice(Utils.nonNullDouble(goodsInfo.sale_price).doubleValue());
        }
        dialog.loadImage(goodsInfo.list_image_url);
        dialog.setOnConfirmListener(new BuyCountDialog.OnConfirmListener() {
            @Override
            public void onConfirm(BuyCountDialog dialog, int count) {
                // The chosen count is sent with the share source and sharing user, so a purchase
                // reached through a share carries them.
                presenter.buyNow(goodsInfo, count, shareSource, shareUserId);
            }
        });
        dialog.show();
    }

    @Override
    public void showShareInfo(ShareInfo shareInfo) {
        // Called by the presenter once loadShareInfo, started by the share button, has data.
        ShareDialog shareDialog = new ShareDialog(this, shareInfo);
        shareDialog.show();
    }

    @Override
    public void showGoodsDetail(GoodsInfo goodsInfo) {
        // The field is set even to null, which turns the actions off but leaves the views showing
        // the previous product.
        this.goodsInfo = goodsInfo;
        if (this.goodsInfo == null) return;
        showBannerImages(this.goodsInfo.detail_image_list);
        nameText.setText(Utils.buildGoodsName(this, this.goodsInfo));
        commentsText.setText(StringUtils.nullToEmpty(this.goodsInfo.comments));
        // With a current promotion the promotion price is the main price and the sale price is
        // shown struck through; without one only the sale price shows.
        if (this.goodsInfo.current_prom_ifn != null) {
            priceText.setText(PriceUtil.formatPrice(Utils.nonNullDouble(this.goodsInfo.current_prom_ifn.promotion_price).doubleValue()));
            oldPriceText.setText(PriceUtil.formatPrice(Utils.nonNullDouble(this.goodsInfo.sale_price).doubleValue()));
            oldPriceText.setVisibility(View.VISIBLE);
        } else {
            priceText.setText(PriceUtil.formatPrice(Utils.nonNullDouble(this.goodsInfo.sale_price).doubleValue()));
            oldPriceText.setVisibility(View.GONE);
        }
        inventoryText.setText(getString(R.string.inventory_count, this.goodsInfo.inventory_quantity));
        if (this.goodsInfo.made_where != null) {
            madeWhereText.setText(this.goodsInfo.made_where.made_where);
        } else {
            madeWhereText.setText("");
        }
        specificationText.setText(this.goodsInfo.specification);
        shelfLifeText.setText(this.goodsInfo.shelf_life);
        // Old rows are removed first because this method runs after every onResume reload; without
        // it promotion rows would pile up.
        activityAreaLayout.removeAllViews();

        // Rows are listed only when a current promotion exists and the list is non-null. Rows
        // after the first hide the label and arrow as INVISIBLE, so the texts stay aligned in one
        // column.
        if (this.goodsInfo.current_prom_ifn != null && this.goodsInfo.prod_prom_info_list != null) {
            for (int i = 0; i < this.goodsInfo.prod_prom_info_list.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.goods_detail_activities_item_layout, null);
                if (i > 0) {
                    view.findViewById(R.id.tvLabel_goods_detail_activities_item_layout).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.ivMore_goods_detail_activities_item_layout).setVisibility(View.INVISIBLE);
                }
                GoodsActivities activities = this.goodsInfo.prod_prom_info_list.get(i);
                TextView typeNameText = view.findViewById(R.id.tvActiviyTypeName_goods_detail_activities_item_layout);
                TextView activityDescText = view.findViewById(R.id.tvActiviyDesc_goods_detail_activities_item_layout);
                typeNameText.setText(activities.activity_type_name);
                activityDescText.setText(activities.activity_model_desc);
                activityAreaLayout.addView(view);
            }
        }
        // The divider shows only when at least one promotion row was added.
        activityAreaLine.setVisibility(activityAreaLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        // The description is HTML loaded with a null base URL, so relative links inside it have no
        // base to resolve against.
        pageWebView.loadDataWithBaseURL(null, this.goodsInfo.long_description, "text/html", "utf-8", null);

        showAttributes(this.goodsInfo.attr_list);

        // Three cases: "bonded" goods with cross-border info show the tax and store rows;
        // "warehouse" goods show the shipment row; all others show the distribution row.
        if ("bonded".equals(this.goodsInfo.product_type_id) && this.goodsInfo.crossBorderSimpleInfoResponseVO != null) {
            geoTaxLayout.setVisibility(View.VISIBLE);
            globalStoreLayout.setVisibility(View.VISIBLE);
            distributionTypeLayout.setVisibility(View.GONE);
            shipmentLayout.setVisibility(View.GONE);

            Glide.with(this).load(this.goodsInfo.crossBorderSimpleInfoResponseVO.logo_image).into(geoLogImage);
            String taxText = PriceUtil.formatPrice(Utils.nonNullDouble(this.goodsInfo.crossBorderSimpleInfoResponseVO.tax_money).doubleValue());
            // The tax amount is formatted as a price and put into the geo_tax string together with
            // geo_name.
            geoTaxMoneyText.setText(getString(R.string.geo_tax, this.goodsInfo.crossBorderSimpleInfoResponseVO.geo_name, taxText));

            globalStoreText.setText(this.goodsInfo.crossBorderSimpleInfoResponseVO.channel_name);
        } else {
            geoTaxLayout.setVisibility(View.GONE);
            globalStoreLayout.setVisibility(View.GONE);

            if ("warehouse".equals(this.goodsInfo.owner_party_type)) {
                distributionTypeLayout.setVisibility(View.GONE);
                // Without shipment data the shipment row keeps its earlier visibility, which is
                // GONE from initViews.
                if (null != this.goodsInfo.shipment) {
                    shipmentLayout.setVisibility(View.VISIBLE);
                    shipmentText.setText(this.goodsInfo.shipment.shipment_fee_content);
                }
            } else {
                shipmentLayout.setVisibility(View.GONE);
                // The distribution row is shown when either the text or the mark image is present,
                // and each of the two then shows or hides on its own.
                if (TextUtils.isEmpty(this.goodsInfo.distribution_info) && TextUtils.isEmpty(this.goodsInfo.distribution_mark_image)) {
                    distributionTypeLayout.setVisibility(View.GONE);
                } else {
                    distributionTypeLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(this.goodsInfo.distribution_info)) {
                        distributionInfoText.setVisibility(View.VISIBLE);
                        distributionInfoText.setText(this.goodsInfo.distribution_info);
                    } else {
                        distributionInfoText.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(this.goodsInfo.distribution_mark_image)) {
                        distributionMarkImage.setVisibility(View.VISIBLE);
                        Glide.with(this).load(this.goodsInfo.distribution_mark_image).into(distributionMarkImage);
                    } else {
                        distributionMarkImage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void finish() {
        // With the "finishToMain" extra set, the activities tracked by OrderApp are searched for
        // the MainActivity class name; if none is alive it is started in this app's package before
        // finishing, so closing this screen lands on it.
        Intent intent = getIntent();
        if (intent.getBooleanExtra("finishToMain", false)) {
            boolean found = false;
            SparseArray<Activity> activities = OrderApp.getInstance().getActivities();
            for (int i = 0; i < activities.size(); i++) {
                if ("com.hr.yjretail.store.view.MainActivity".equals(activities.get(activities.keyAt(i)).getComponentName().getClassName())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                Intent intent2 = new Intent();
                intent2.setClassName(getPackageName(), "com.hr.yjretail.store.view.MainActivity");
                startActivity(intent2);
            }
        }
        super.finish();
    }

    private void showBannerImages(List<String> imageList) {
        // Images are replaced and the banner restarted on every reload, then autoplay resumes.
        banner.setImages(imageList);
        banner.start();
        banner.startAutoPlay();
    }

    private void showAttributes(List<GoodsAttr> attrs) {
        // The table is emptied before the null check, so a null list leaves it empty rather than
        // showing the previous product's attributes.
        attrTable.removeAllViews();
        if (attrs == null) return;

        for (GoodsAttr attr : attrs) {
            getLayoutInflater().inflate(R.layout.goods_detail_attr_layout, attrTable, true);
            // Reads the second-to-last child, which relies on each inflation adding two children
            // to the table with the attribute row first.
            View row = attrTable.getChildAt(attrTable.getChildCount() - 2);
            TextView labelText = row.findViewById(R.id.tvLabel_goods_attr_layout);
            TextView valueText = row.findViewById(R.id.tvValue_goods_attr_layout);

            labelText.setText(attr.attr_name);
            valueText.setText(attr.attr_value);
        }
    }
}
