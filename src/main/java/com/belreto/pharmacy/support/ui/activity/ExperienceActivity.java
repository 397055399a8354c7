/*
 * Shows an experience screen with banner images, a current-store label and a product list, all
 * loaded through the contract's presenter. onCreate builds the views, banner, store bottom sheet
 * and product adapter before any load starts. It then either asks for nearby stores (logged in) or
 * loads experience data for the account id directly. For a logged-in user, showAroundParty takes
 * the first store and loads its experience data, and showExperience binds banners, the store
 * selection and products. selectedPartyId is shared state: bindStoreSelection sets it, the sheet's
 * dismiss listener compares against it to decide on a reload, and reloadExperience retries with
 * it.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.utils.ClassUtils;
import com.company.common.utils.CommonStatusBarUtil;
import com.company.common.utils.EmptyUtils;
import com.company.common.utils.loader.LoaderFactory;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;
import com.belreto.pharmacy.support.bean.ExperienceBean;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.mvp.contract.ExperienceContract;
import com.belreto.pharmacy.support.network.bean.response.AdvertisingPositionResponse;
import com.belreto.pharmacy.support.network.bean.response.AroundPartyListResponse;
import com.belreto.pharmacy.support.network.bean.response.ProductResponse;
import com.belreto.pharmacy.support.ui.adapter.PharmacyQuickAdapter;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyImageView;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.StoreEmptyStatus;
import com.belreto.pharmacy.support.utils.PharmacyStringUtils;
import com.belreto.pharmacy.support.utils.arouter.PharmacyARouter;
import com.youth.banner.Banner;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import site.telvatix.dialog.ui.widget.BottomSheet;

/**
 * 体验区页面
 */
@Route(path = "/product/experience")
public class ExperienceActivity extends PharmacyActivity<ExperienceContract.Presenter>
    implements ExperienceContract.View {
    private Banner banner;
    private RelativeLayout storeLayout;
    private TextView currentStoreText;
    private PharmacyRecyclerView productRecycler;
    private PharmacyQuickAdapter productAdapter;
    /**
     * Bottom sheet listing stores; it is opened only by a click on storeLayout, whose listener
     * bindStoreSelection sets once store records exist.
     */
    private BottomSheet storeSheet;
    private PharmacyRecyclerView storeRecycler;
    private PharmacyQuickAdapter<AroundPartyListResponse.DataBean.RecordsBean> storeAdapter;

    /**
     * Party id of the store whose experience data is shown or being loaded. It is null until
     * bindStoreSelection picks a store or a store is chosen in the sheet, and it is read by the
     * dismiss listener and reloadExperience.
     */
    private String selectedPartyId;
    /**
     * Container on which both load paths hide and show their empty or error status views.
     */
    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_experience);

        // The init calls run before any presenter load, so storeAdapter, productAdapter and banner
        // exist when results arrive.
        initViews();
        initBanner();
        initStoreSheet();
        initProductList();

        if (PharmacyDynamicValue.getLoggedIn()) {
            presenter.loadAroundParty();
        }
        else {
            // Not logged in: the account id is passed as the party id, and bindStoreSelection
            // later preselects the store whose party_id equals that account.
            presenter.loadExperience(PharmacyDynamicValue.getAccount());
        }
    }

    private void initStoreSheet() {
        storeSheet = new BottomSheet(getCommonActivity(),
            R.layout.pharmacy_bottom_sheet_choose_store, true);
        // The selection is read back whenever the sheet closes, by a row click or otherwise. The
        // last record flagged isSelect wins, and the id is null if none is flagged. The local
        // shadows the field, so this.selectedPartyId is the field. A reload runs only when the id
        // differs, so closing without a change sends no request. Example: field "A", user taps
        // store "B"; the click flags B and dismisses, this sees B ≠ A, stores B and loads B.
        storeSheet.setOnDismissListener(dialog -> {
            String selectedPartyId = null;
            for (AroundPartyListResponse.DataBean.RecordsBean recordsBean : storeAdapter.getData()) {
                if (recordsBean.isSelect) {
                    selectedPartyId = recordsBean.party_id;
                }
            }
            if (!TextUtils.equals(selectedPartyId, this.selectedPartyId)) {
                this.selectedPartyId = selectedPartyId;
                presenter.loadExperience(this.selectedPartyId);
            }

        });
        storeAdapter
            = new PharmacyQuickAdapter<AroundPartyListResponse.DataBean.RecordsBean>(
            R.layout.pharmacy_recycler_item_choose_store,
            new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, AroundPartyListResponse.DataBean.RecordsBean item, int position) {
                ((PharmacyImageView) helper.getView(R.id.iv_choose_store_icon)).setStatus(
                    item.isSelect);
                // The icon status and font colour depend on isSelect and are set on every bind, so
                // recycled rows reset.
                helper.setTextColor(R.id.tv_choose_store_top,
                    item.isSelect ? getColorCompat(R.color.pharmacy_font_0f0d18)
                        : getColorCompat(R.color.pharmacy_font_56555b));
                helper.setText(R.id.tv_choose_store_top, item.party_name);
                helper.setText(R.id.tv_choose_store_bottom, item.party_address);
            }
        };
        // Exactly one record is flagged after a click; dismissing hands the choice to the dismiss
        // listener, which does the reload.
        storeAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<AroundPartyListResponse.DataBean.RecordsBean> datas = adapter.getData();
            for (AroundPartyListResponse.DataBean.RecordsBean recordsBean : datas) {
                recordsBean.isSelect = false;
            }
            datas.get(position).isSelect = true;
            adapter.notifyDataSetChanged();
            storeSheet.dismiss();
        });

        storeRecycler = storeSheet.findViewById(R.id.rv_choose_store);
        // The visibility provider returns true only for the last position, counted against the
        // adapter's current item count.
        storeRecycler.addItemDecoration(
            new HorizontalDividerItemDecoration
                .Builder(getCommonActivity())
                .showLastDivider()
                .visibilityProvider((FlexibleDividerDecoration.VisibilityProvider) (position, parent) -> !isNotLastItem(position, parent))
                .color(getColorCompat(R.color.pharmacy_bg_ffffff))
                .size(SizeUtils.dp2px(23))
                .build());
        storeRecycler.setAdapter(storeAdapter);
    }

    /**
     * Expects parent to have an adapter; with 3 items, positions 0 and 1 return true and 2 returns
     * false.
     */
    private static boolean isNotLastItem(int position, RecyclerView parent) {
        return position != parent.getAdapter().getItemCount() - 1;
    }

    private void initViews() {
        CommonStatusBarUtil.setStatusBarView(this, null);
        CommonStatusBarUtil.clearLightStatusBar(this);

        rootLayout = findViewById(R.id.ll_experience_root);
        banner = findViewById(R.id.banner_experience);
        storeLayout = findViewById(R.id.rl_experience_store);
        currentStoreText = findViewById(R.id.tv_experience_current_store);
        productRecycler = findViewById(R.id.rv_experience);
    }

    private void initProductList() {
        productAdapter
            = new PharmacyQuickAdapter<ProductResponse>(R.layout.pharmacy_recycler_item_experience, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, ProductResponse item, int position) {
                LoaderFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_experience_product_img), item.list_image_url);
                // With no mark image the mark view is hidden, so a recycled row does not keep
                // the previous item's mark.
                helper.setVisible(R.id.iv_experience_product_img_mark, !TextUtils.isEmpty(item.activity_mark_image));
                if (!TextUtils.isEmpty(item.activity_mark_image)) {
                    LoaderFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_experience_product_img_mark), item.activity_mark_image);
                }
                helper.setText(R.id.tv_experience_product_title, item.product_name);
                // The strike-through flag is set on every bind, so a recycled old-price view is
                // always struck.
                TextView oldPriceText = helper.getView(R.id.tv_experience_product_old_price);
                oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Without an activity id only sale_price shows, and the old-price view is
                // INVISIBLE so it keeps its space. With one, sale_price moves to the struck view
                // and activity_price becomes the new price. For example, sale 30 and activity 25
                // show 30 struck beside 25, in whatever text formatPriceText produces.
                if (TextUtils.isEmpty(item.activity_id)) {
                    oldPriceText.setVisibility(View.INVISIBLE);
                    helper.setText(R.id.tv_experience_product_new_price,
                        PharmacyStringUtils.formatPriceText(item.sale_price));
                }
                else {
                    oldPriceText.setVisibility(View.VISIBLE);
                    oldPriceText.setText(PharmacyStringUtils.formatPriceText(item.sale_price));
                    helper.setText(R.id.tv_experience_product_new_price,
                        PharmacyStringUtils.formatPriceText(item.activity_price));
                }

                // setGone with true keeps the division visible, so every row but the last shows
                // it; with 4 items, only position 3 hides it.
                helper.setGone(R.id.view_experience_bottom_division, position != productAdapter.getItemCount() - 1);
                // Only the buy button is registered for child clicks, and onProductChildClick
                // handles it.
                helper.addOnClickListener(R.id.btn_experience_buy);
            }
        };
        productAdapter.setOnItemChildClickListener(ExperienceActivity::onProductChildClick);

        productRecycler.setAdapter(productAdapter);
    }

    /**
     * Static because it uses only its arguments. It opens the product detail route with the row's
     * activity, party and product ids and type "experience"; a null item from getItem skips
     * navigation.
     */
    private static void onProductChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btn_experience_buy) {
            ProductResponse productResponse
                = (ProductResponse) adapter.getItem(position);
            if (productResponse != null) {
                PharmacyARouter.getInstance()
                    .getRouter()
                    .build("/product/detail")
                    .withString("activityId", productResponse.activity_id)
                    .withString("partyId", productResponse.party_id)
                    .withString("productId", productResponse.product_id)
                    .withString("type", "experience")
                    .navigation();
            }
        }
    }

    private void initBanner() {
        // Style, auto-play, delay and indicator gravity are set before any images exist;
        // bindBanners later supplies images and starts playback.
        banner.setBannerStyle(1);
        banner.setImageLoader(LoaderFactory.getLoader());
        banner.isAutoPlay(true);
        banner.setDelayTime(4000);
        banner.setIndicatorGravity(6);

        // 通过反射取得指示器布局,调整其底部边距
        Object indicatorObj = ClassUtils.getFieldValue(banner, "indicator");
        // If the reflected field is missing or of another type, the check fails and the margin
        // stays as it is. The cast expects the indicator to sit in a RelativeLayout.
        if (indicatorObj instanceof LinearLayout) {
            LinearLayout indicatorLa = (LinearLayout) indicatorObj;
            RelativeLayout.LayoutParams indicatorLayoutParams
                = (RelativeLayout.LayoutParams) indicatorLa.getLayoutParams();
            indicatorLayoutParams.setMargins(0, 0, 0, ConvertUtils.dp2px(38));
            indicatorLa.setLayoutParams(indicatorLayoutParams);
        }
    }

    @Override
    public void showAroundParty(boolean isSuccess, AroundPartyListResponse response) {
        // Any earlier status view is removed first, so a retry's result replaces it. Failure or
        // missing data shows a data-empty status whose retry reloads stores; an empty record list
        // shows a store-empty status that also reloads stores.
        hideStatus(rootLayout);
        if (!isSuccess || response.data == null) {
            showStatus(rootLayout, new DataEmptyStatus(getCommonActivity(),
                () -> reloadStoresAfterError()));
            return;
        }
        if (EmptyUtils.isEmpty(response.data.records)) {
            showStatus(rootLayout, new StoreEmptyStatus(getCommonActivity(), ExperienceActivity.this::reloadStores));
            return;
        }
        List<AroundPartyListResponse.DataBean.RecordsBean> records = response.data.records;
        // The first store in the list is loaded. selectedPartyId is not set here;
        // bindStoreSelection sets it once experience data returns.
        presenter.loadExperience(records.get(0).party_id);
    }

    private void reloadStores() {
        presenter.loadAroundParty();
    }

    private void reloadStoresAfterError() {
        presenter.loadAroundParty();
    }


    @Override
    public void showExperience(boolean isExperienceSuccess, ExperienceBean experienceBean) {
        // On failure the status retry goes through reloadExperience. On success, banners, store
        // selection and products are bound in that order.
        hideStatus(rootLayout);
        if (!isExperienceSuccess) {
            showStatus(rootLayout, new DataEmptyStatus(getCommonActivity(),
                this::reloadExperience));
            return;
        }

        bindBanners(experienceBean);
        bindStoreSelection(experienceBean);
        bindProducts(experienceBean);
    }

    private void reloadExperience() {
        // Retrying a failed experience load reloads the chosen store; with none chosen it restarts
        // from the store list, even for a user who is not logged in.
        if (selectedPartyId != null) {
            presenter.loadExperience(selectedPartyId);
            return;
        }
        presenter.loadAroundParty();
    }

    /**
     * Nothing is bound when the experience data carries no store records, so the sheet stays empty
     * and storeLayout gets no click listener.
     */
    private void bindStoreSelection(ExperienceBean experienceBean) {
        if (experienceBean.aroundPartyListResponse == null
            || experienceBean.aroundPartyListResponse.data == null
            || EmptyUtils.isEmpty(
            experienceBean.aroundPartyListResponse.data.records)) {
            return;
        }

        List<AroundPartyListResponse.DataBean.RecordsBean> records =
            experienceBean.aroundPartyListResponse.data.records;
        AroundPartyListResponse.DataBean.RecordsBean selected = null;
        // This first pass keeps the current selection when the returned list still contains it;
        // for example, selectedPartyId "B" with records A, B, C flags B.
        for (AroundPartyListResponse.DataBean.RecordsBean recordsBean : records) {
            if (TextUtils.equals(selectedPartyId, recordsBean.party_id)) {
                recordsBean.isSelect = true;
                selected = recordsBean;
                break;
            }
        }
        // Fallbacks: a logged-out user gets the store whose id equals the account, or none if it
        // is absent. A logged-in user gets the first record, which the earlier empty check
        // guarantees exists.
        if (selected == null) {
            // 未选中任何药店
            if (!PharmacyDynamicValue.getLoggedIn()) {
                // 如果是未登录状态则默认选中合作药店
                for (AroundPartyListResponse.DataBean.RecordsBean recordsBean : records) {
                    if (TextUtils.equals(recordsBean.party_id, PharmacyDynamicValue.getAccount())) {
                        recordsBean.isSelect = true;
                        selected = recordsBean;
                        break;
                    }
                }
            }
            else {
                // 如果是登陆状态,默认选中第一家药店
                records.get(0).isSelect = true;
                selected = records.get(0);
            }
        }
        // If no store is found, the label and selectedPartyId keep their earlier values, while the
        // records still replace the sheet's list.
        if (selected != null) {
            currentStoreText.setText(selected.party_name);
            selectedPartyId = selected.party_id;
        }
        // The records list itself becomes the adapter's data, so the sheet's rows and its dismiss
        // listener read the isSelect flags set above.
        storeAdapter.setNewData(records);
        storeLayout.setOnClickListener(this::showStoreSheet);
    }

    private void showStoreSheet(View v) {
        storeSheet.show();
    }

    private void bindProducts(ExperienceBean experienceBean) {
        // Missing or empty product data clears the list, so products from a previous store are not
        // left on screen.
        if (experienceBean.productListResponse == null
            || experienceBean.productListResponse.data == null
            || EmptyUtils.isEmpty(
            experienceBean.productListResponse.data.records)) {
            productAdapter.setNewData(new ArrayList<>());
            return;
        }

        productAdapter.setNewData(experienceBean.productListResponse.data.records);
    }

    private void bindBanners(ExperienceBean experienceBean) {
        // Absent or empty advertising data returns early and leaves whatever images the banner
        // already has.
        if (experienceBean.advertisingPositionResponse == null
            || experienceBean.advertisingPositionResponse.data == null
            || EmptyUtils.isEmpty(
            experienceBean.advertisingPositionResponse.data.records)) {
            return;
        }

        List<AdvertisingPositionResponse.DataBean.RecordsBean> records =
            experienceBean.advertisingPositionResponse.data.records;
        // Only each record's image_url is collected, in record order, for the loader set in
        // initBanner; start then begins playback with the new list.
        List<String> bannerList = new ArrayList<>();
        for (AdvertisingPositionResponse.DataBean.RecordsBean recordsBean : records) {
            bannerList.add(recordsBean.image_url);
        }
        banner.setImages(bannerList);
        banner.start();
    }

}
