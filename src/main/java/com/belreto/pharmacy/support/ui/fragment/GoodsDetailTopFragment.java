/*
 * Fills the upper half of a product detail screen. initViews only looks up views. bindData then
 * runs the banner, price, promotion and parameter setup in turn and shows or hides the shipping
 * fee. Tapping a banner image opens a zoomable preview that starts at that image. Tapping the
 * promotion row opens a bottom sheet that lists promotions, and some of its items open a web page.
 * bindData reads every view field, so initViews must have run first.
 */
package com.belreto.pharmacy.support.ui.fragment;

import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.bean.ZoomPreviewPictureImg;
import com.company.common.ui.activity.ZoomPreviewPictureActivity;
import com.company.common.ui.widget.CombinationView;
import com.company.common.utils.EmptyUtils;
import com.company.common.utils.loader.LoaderFactory;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyFragment;
import com.belreto.pharmacy.support.mvp.contract.GoodsDetailTopContract;
import com.belreto.pharmacy.support.network.bean.response.GoodsDetailResponse;
import com.belreto.pharmacy.support.ui.activity.GoodsDetailActivity;
import com.belreto.pharmacy.support.ui.adapter.PharmacyQuickAdapter;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyRecyclerView;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyTextView;
import com.belreto.pharmacy.support.utils.PharmacyStringUtils;
import com.belreto.pharmacy.support.utils.arouter.PharmacyARouter;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import site.telvatix.dialog.ui.widget.BottomSheet;

/**
 * <p>文件描述：产品顶部
 */
public class GoodsDetailTopFragment extends PharmacyFragment<GoodsDetailTopContract.Presenter>
        implements GoodsDetailTopContract.View {
    /***********************
     * 0.轮播图区域
     ***********************/
    private Banner banner;
    /**
     * Banner page counter: the current page is rewritten on each page change, and the total is set
     * once in setupBanner.
     */
    private TextView currentPageText;
    private TextView totalPageText;


    /***********************
     * 1.详情区域
     ***********************/
    /**
     * 价格
     */
    private TextView priceText;
    /**
     * 原价格
     */
    private TextView oldPriceText;
    /**
     * Shows the remaining stock, formatted in setupPrice.
     */
    private TextView inventoryText;
    private PharmacyTextView descText;


    /***********************
     * 2.活动区域
     ***********************/
    private RelativeLayout activityLayout;
    private PharmacyTextView salesPromotionText;
    private PharmacyTextView fullReductionText;
    private TextView activityDescText;

    /***********************
     * 3.参数区域
     ***********************/
    private CombinationView leftParamView;
    /**
     * The three parameter cells receive fixed titles and raw values in setupParams.
     */
    private CombinationView centerParamView;
    private CombinationView rightParamView;

    /***********************
     * 4.配送费
     ***********************/
    private TextView sendPriceText;

    @Override
    public int getLayoutId() {
        return R.layout.pharmacy_fragment_goods_detail_top;
    }

    @Override
    public void initViews() {
        banner = findView(R.id.banner_goods_detail);
        currentPageText = findView(R.id.tv_goods_detail_banner_current_page);
        totalPageText = findView(R.id.tv_goods_detail_banner_total_page);

        priceText = findView(R.id.tv_goods_detail_price);
        oldPriceText = findView(R.id.tv_goods_detail_old_price);
        inventoryText = findView(R.id.tv_goods_detail_inventory_quantity);
        descText = findView(R.id.tv_goods_detail_goods_desc);

        activityLayout = findView(R.id.rl_goods_detail_activity);
        salesPromotionText = findView(R.id.tv_goods_detail_sales_promotion);
        fullReductionText = findView(R.id.tv_goods_detail_full_reduction);
        activityDescText = findView(R.id.tv_goods_detail_activity_des);

        leftParamView = findView(R.id.combination_param_left);
        centerParamView = findView(R.id.combination_param_center);
        rightParamView = findView(R.id.combination_param_right);

        sendPriceText = findView(R.id.tv_goods_detail_top_send_price);
    }

    /**
     * A null response or null data returns at once and leaves every view unchanged.
     */
    public void bindData(GoodsDetailResponse response, String channel) {
        if (response == null || response.data == null) {
            return;
        }
        GoodsDetailResponse.DataBean bean = response.data;

        setupBanner(bean);
        setupPrice(bean);
        setupActivity(bean);
        setupParams(bean);

        // The fee appears only when shipment and its fee text are both non-empty and the product
        // type is not "health". For example, a health product with a fee text still hides the row.
        if (EmptyUtils.isNotEmpty(bean.shipment) && EmptyUtils.isNotEmpty(bean.shipment.shipment_fee_content) &&
                !TextUtils.equals(bean.product_type_id, "health")) {
            //配送费
            sendPriceText.setVisibility(View.VISIBLE);
            sendPriceText.setText(bean.shipment.shipment_fee_content);
        } else {
            sendPriceText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置Banner
     *
     * @param bean 产品详情model
     */
    private void setupBanner(final GoodsDetailResponse.DataBean bean) {
        // detail_image_list must be non-null. An empty list skips the whole banner setup, so no
        // listeners are set and the counters keep their layout text.
        if (!bean.detail_image_list.isEmpty()) {
            //设置轮播图
            final List list = bean.detail_image_list;
            banner.setBannerStyle(0);
            //设置图片加载器
            banner.setImageLoader(LoaderFactory.getLoader());
            //设置图片集合
            banner.setImages(list);
            //设置轮播时间
            banner.isAutoPlay(true);
            // Autoplay interval in milliseconds.
            banner.setDelayTime(4000);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(6);
            // Written once from the list size, so five images show "5".
            totalPageText.setText(list.size() + "");

            //监听事件
            banner.setOnBannerListener(position -> openPreview(list, position));

            //页面变化监听事件
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Adds one to the zero-based position, so the third image shows "3".
                    currentPageText.setText((position + 1) + "");
                }

                @Override
                public void onPageScrollStateChanged(int position) {

                }
            });

            // start is called only after every option and listener has been set.
            banner.start();
        }
    }

    /**
     * 打开预览窗口
     *
     * @param list     图片集合
     * @param position 图片位置
     */
    private void openPreview(List list, int position) {
        //noinspection unchecked
        ArrayList itemList = new ArrayList<>();
        // Null or empty URLs are skipped, so an image's index in itemList can be smaller than its
        // banner position. That is why the loop below matches by URL instead of reusing position.
        for (Object url : list) {
            // Each element must be a String or null; any other type throws ClassCastException
            // here.
            String imgUrl = (String) url;
            if (TextUtils.isEmpty(imgUrl)) {
                continue;
            }
            ZoomPreviewPictureImg img = new ZoomPreviewPictureImg(imgUrl);
            itemList.add(img);
        }
        // Example: list [a, "", b] and a tap at position 2 give itemList [a, b]; b matches at j =
        // 1, so the preview opens at index 1.
        for (int j = 0; j < itemList.size(); j++) {
            // A preview starts for each item whose URL equals the tapped one, and the matched
            // index becomes the start page.
            if (TextUtils.equals(((IThumbViewInfo) itemList.get(j)).getUrl(), (CharSequence) list.get(position))) {
                GPreviewBuilder.from(getCommonActivity())
                        .to(ZoomPreviewPictureActivity.class)
                        .setData(itemList)
                        .setCurrentIndex(j)
                        .setType(GPreviewBuilder.IndicatorType.Dot)
                        .start();
            }
        }
    }

    /**
     * 设置活动
     *
     * @param bean 产品详情model
     */
    private void setupActivity(final GoodsDetailResponse.DataBean bean) {
        // A non-null current promotion shows the row with its type name and description and makes
        // the row clickable; otherwise the row is hidden.
        if (bean.current_prom_ifn != null) {
            activityLayout.setVisibility(View.VISIBLE);
            GoodsDetailResponse.DataBean.CurrentPromIfnBean activity = bean.current_prom_ifn;
            fullReductionText.setText(activity.activity_type_name);
            activityDescText.setText(activity.activity_model_desc);

            activityLayout.setOnClickListener(v -> showActivityDialog(bean, v));
        } else {
            activityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示活动查看对话框
     *
     * @param bean 产品详情model
     * @param v    点击控件
     */
    private void showActivityDialog(final GoodsDetailResponse.DataBean bean, View v) {
        // The host must be a GoodsDetailActivity. Its activityClickDisable flag suppresses the
        // sheet entirely.
        GoodsDetailActivity activity = (GoodsDetailActivity) getActivity();
        if (activity.activityClickDisable) {
            return;
        }

        List<GoodsDetailResponse.DataBean.CurrentPromIfnBean> list = bean.prod_prom_info_list;
        if (EmptyUtils.isEmpty(list)) {
            showToast("没有其他的促销活动");
        }

        // The sheet's close button and list are looked up in its own layout, not in the fragment.
        BottomSheet sheet = new BottomSheet(getCommonActivity(), R.layout.pharmacy_bottom_sheet_goods_detail_activity, true);
        ImageView closeImage = sheet.findViewById(R.id.iv_goods_detail_activity_close);
        closeImage.setOnClickListener(v1 -> dismissSheet(sheet, v1));

        // Each row shows the promotion description and its date range joined by 至, so start S and
        // end E read "S至E".
        PharmacyQuickAdapter<GoodsDetailResponse.DataBean.CurrentPromIfnBean> adapter = new PharmacyQuickAdapter<GoodsDetailResponse.DataBean.CurrentPromIfnBean>(R.layout.pharmacy_recycler_item_goods_detail_activity, list) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsDetailResponse.DataBean.CurrentPromIfnBean object, int i) {
                helper.setText(R.id.tv_goods_detail_activity_title, object.activity_model_desc);
                helper.setText(R.id.tv_goods_detail_activity_date, object.start_date + "至" + object.end_date);
            }
        };
        // The sheet is passed along so that a click that opens a link can also close it.
        adapter.setOnItemClickListener((adapter1, view, position) -> onActivityItemClick(sheet,adapter1,view,position));
        PharmacyRecyclerView rvGoodsDetailActivity = sheet.findViewById(R.id.rv_goods_detail_activity);
        rvGoodsDetailActivity.setAdapter(adapter);

        sheet.show();
    }

    /**
     * 活动列表点击
     * @param sheet BottomSheet
     * @param adapter BaseQuickAdapter
     * @param view 点击控件
     * @param position 位置
     */
    private static void onActivityItemClick(BottomSheet sheet,BaseQuickAdapter adapter,View view,int position){
        // Only an item of activity type "01" with a non-empty page URL opens the web page and
        // closes the sheet. A click on any other item does nothing, and the sheet stays open.
        GoodsDetailResponse.DataBean.CurrentPromIfnBean info = (GoodsDetailResponse.DataBean.CurrentPromIfnBean) adapter.getItem(position);
        if (info != null && TextUtils.equals(info.activity_type, "01") && !TextUtils.isEmpty(info.activity_page_url)) {
            // 打开连接
            PharmacyARouter.getInstance().openWebPage(info.activity_page_url);
            sheet.dismiss();
        }
    }

    /**
     * 关闭对话框
     * @param sheet BottomSheet
     */
    private static void dismissSheet(BottomSheet sheet,View view){
        sheet.dismiss();
    }
    /**
     * 设置价格，如果存在当前促销，则显示促销价，否则显示sale_price
     *
     * @param bean 产品详情model
     */
    private void setupPrice(final GoodsDetailResponse.DataBean bean) {
        //设置中划线
        oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // With a current promotion, the main price is the promotion price and the struck-through
        // sale price is shown beside it. Without one, the sale price is shown alone.
        if (bean.current_prom_ifn != null) {
            priceText.setText(PharmacyStringUtils.formatPriceText(bean.current_prom_ifn.promotion_price));
            oldPriceText.setText(PharmacyStringUtils.formatPriceText(bean.sale_price));
            oldPriceText.setVisibility(View.VISIBLE);
        } else {
            priceText.setText(PharmacyStringUtils.formatPriceText(bean.sale_price));
            oldPriceText.setVisibility(View.GONE);
        }
        // A quantity of 12 reads "剩余12件".
        inventoryText.setText("剩余" + bean.inventory_quantity + "件");
        descText.setText(bean.product_name);
    }

    /**
     * 填充参数
     *
     * @param bean 产品详情model
     */
    private void setupParams(final GoodsDetailResponse.DataBean bean) {
        // Titles are fixed text, and values are passed through as they arrive in the response.
        leftParamView.setTitle("重量");
        leftParamView.setValue(bean.weight);
        centerParamView.setTitle("规格");
        centerParamView.setValue(bean.specification);
        rightParamView.setTitle("保质期");
        rightParamView.setValue(bean.shelf_life);
    }

}
