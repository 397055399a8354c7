/*
 * Shows a two-column grid of products found either by a category passed in the launching intent or
 * by a typed keyword, with sales and price sort toggles above the grid. onCreate reads the intent
 * before building views, because the view setup uses the entry type to show or hide the sort bar.
 * Every new search or sort change resets the sort views as needed, clears the adapter, sets the
 * page to 1 and asks the presenter for data. The presenter answers through showProducts, which
 * appends the page or hands the empty case to the adapter. Scrolling to the end asks the presenter
 * for the adapter's current page number.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.ui.adapter.OnDataEmptyForFirstPageListener;
import com.company.common.utils.CommonStatusBarUtil;
import com.company.common.utils.EmptyUtils;
import com.company.common.utils.loader.LoaderFactory;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;
import com.belreto.pharmacy.support.mvp.contract.SearchContract;
import com.belreto.pharmacy.support.network.bean.response.CategoryResponse;
import com.belreto.pharmacy.support.network.bean.response.ProductListResponse;
import com.belreto.pharmacy.support.network.bean.response.ProductResponse;
import com.belreto.pharmacy.support.ui.adapter.PharmacyQuickAdapter;
import com.belreto.pharmacy.support.ui.widget.SearchSortTextView;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyEditText;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;
import com.belreto.pharmacy.support.ui.widget.status.SearchEmptyStatus;
import com.belreto.pharmacy.support.utils.PharmacyStringUtils;
import com.belreto.pharmacy.support.utils.arouter.PharmacyARouter;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends PharmacyActivity<SearchContract.Presenter> implements SearchContract.View {

    /**
     * Read from the intent; when it is null, searchByCategory returns without requesting anything.
     */
    private CategoryResponse.DataBean.RecordsBean category;
    /**
     * Compared against two fixed strings; any other value, including null, matches neither type
     * and leaves the sort bar visible.
     */
    private String entryType;
    private ImageView backButton;
    private PharmacyEditText searchEdit;
    private TextView searchButton;
    private LinearLayout sortLayout;
    private RelativeLayout salesSortLayout;
    private SearchSortTextView salesSortView;
    private RelativeLayout priceSortLayout;
    private SearchSortTextView priceSortView;
    private PharmacyRecyclerView recyclerView;

    /**
     * Holds the loaded products and the page number shared by every search, sort and load-more
     * call.
     */
    private PharmacyQuickAdapter<ProductResponse> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_search);
        // Must run before initViews, which reads entryType to decide the sort bar's visibility.
        readIntent();
        initViews();

        backButton.setOnClickListener(this::onBackClick);
        searchButton.setOnClickListener(this::onSearchClick);
        salesSortLayout.setOnClickListener(this::onSalesSortClick);
        priceSortLayout.setOnClickListener(this::onPriceSortClick);

        adapter = new PharmacyQuickAdapter<ProductResponse>(R.layout.pharmacy_recycler_item_search, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, ProductResponse item, int position) {
                LoaderFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_search_icon), item.list_image_url);
                ImageView searchMarkView = helper.getView(R.id.iv_main_search_mark);
                TextView searchOldPriceTextView = helper.getView(R.id.tv_search_old_price);
                // The strike-through flag is set on every bind so that a recycled cell always
                // draws the old price crossed out.
                searchOldPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // A null or empty activity_id marks a plain product, which shows only sale_price;
                // otherwise the activity price is shown with sale_price struck through beside it.
                // Both branches set every visibility because cells are recycled.
                if (TextUtils.isEmpty(item.activity_id)) {
                    searchMarkView.setVisibility(View.GONE);
                    helper.setText(R.id.tv_search_price, PharmacyStringUtils.formatPriceText(item.sale_price));
                    searchOldPriceTextView.setVisibility(View.GONE);
                } else {
                    searchMarkView.setVisibility(View.VISIBLE);
                    LoaderFactory.getLoader().loadNet(searchMarkView, item.activity_mark_image);
                    helper.setText(R.id.tv_search_price, PharmacyStringUtils.formatPriceText(item.activity_price));
                    searchOldPriceTextView.setVisibility(View.VISIBLE);
                    searchOldPriceTextView.setText(PharmacyStringUtils.formatPriceText(item.sale_price));
                }
                helper.setText(R.id.tv_search_title, item.product_name);
                // The sales count is wrapped in fixed text before and after the number.
                helper.setText(R.id.tv_search_sales, "总销" + item.sales + "笔");
            }
        };
        // A static method reference works here because openProductDetail takes exactly the
        // listener's three arguments.
        adapter.setOnItemClickListener(SearchActivity::openProductDetail);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        // Two columns, scrolling vertically, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getCommonActivity(), 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // A category entry requests its first page as soon as the screen is built.
        if (isCategoryType()){
            searchByCategory();
        }else if (isSearchType()){

        }
    }

    private void onBackClick(View view){
        finish();
    }

    private void onSearchClick(View view){
        searchByKeyword();
    }

    private void onSalesSortClick(View view){
        searchBySales();
    }

    private void onPriceSortClick(View view){
        searchByPrice();
    }

    /**
     * The raw adapter type forces the cast; a null item at the tapped position opens nothing.
     * Otherwise the detail route gets the product, party and activity ids and the fixed type
     * "normal".
     */
    private static void openProductDetail(BaseQuickAdapter quickAdapter, View view, int position) {
        ProductResponse response = (ProductResponse) quickAdapter.getData().get(position);
        if (response != null) {
            PharmacyARouter.getInstance()
                    .getRouter()
                    .build("/product/detail")
                    .withString("activityId", response.activity_id)
                    .withString("partyId", response.party_id)
                    .withString("productId", response.product_id)
                    .withString("type", "normal")
                    .navigation();
        }
    }

    private void loadMore() {
        // The page requested is whatever the adapter currently holds as its page number.
        presenter.loadPage(adapter.getPageNum());
    }

    private boolean isSearchType() {
        return TextUtils.equals(entryType, "extra_type_search");
    }

    private boolean isCategoryType(){
        return TextUtils.equals(entryType, "extra_type_category");
    }

    private void readIntent() {
        Intent intent = getIntent();
        // A missing extra yields null here, which makes searchByCategory do nothing.
        category = (CategoryResponse.DataBean.RecordsBean) intent.getSerializableExtra("extra_category");
        entryType = intent.getStringExtra("extra_type");
    }

    private void initViews() {
        CommonStatusBarUtil.setWhiteStatusBar(this);
        backButton = findViewById(R.id.iv_search_back);
        searchEdit = findViewById(R.id.et_search_search);
        searchButton = findViewById(R.id.tv_search_search);
        sortLayout = findViewById(R.id.ll_search_sort);
        salesSortLayout = findViewById(R.id.rl_search_sales);
        salesSortView = findViewById(R.id.tv_search_sales_title);
        priceSortLayout = findViewById(R.id.rl_search_price);
        priceSortView = findViewById(R.id.tv_search_price_title);
        recyclerView = findViewById(R.id.rv_search);

        // Only search entries hide the sort bar; category entries and unknown types show it.
        if (isSearchType()){
            sortLayout.setVisibility(View.GONE);
        }else {
            sortLayout.setVisibility(View.VISIBLE);
        }
    }

    private void searchByCategory(){
        // Returns before clearing, so the current list stays on screen.
        if (category == null){
            return;
        }
        // With both statuses at 0, buildSortParams returns an empty list, so a fresh category
        // search is unsorted.
        salesSortView.setStatus(0);
        priceSortView.setStatus(0);
        // The list is cleared and the page reset to 1 before the request so new results are not
        // appended to old ones.
        adapter.setNewData(new ArrayList<>());
        adapter.setPageNum(1);
        // A category search passes the category id with a null keyword.
        presenter.requestProducts(category.category_id, adapter.getPageNum(), null, buildSortParams());
    }

    private void searchByKeyword(){
        String key = searchEdit.getTextString();
        // A null or empty keyword shows a prompt toast and keeps the current results.
        if (TextUtils.isEmpty(key)){
            showToast("请输入关键字搜索");
            return;
        }
        salesSortView.setStatus(0);
        priceSortView.setStatus(0);
        adapter.setNewData(new ArrayList<>());
        adapter.setPageNum(1);
        // A keyword search passes a null category id.
        presenter.requestProducts(null, adapter.getPageNum(), key, buildSortParams());
    }

    private void searchBySales(){
        // Resetting the other sort keeps at most one sort key active; for example, a sales status
        // of 2 and a price status of 0 give ["-sales"].
        salesSortView.toggleStatus();
        priceSortView.setStatus(0);
        adapter.setNewData(new ArrayList<>());
        adapter.setPageNum(1);
        presenter.loadPage(adapter.getPageNum(), buildSortParams());
    }

    private void searchByPrice(){
        // Mirrors searchBySales with the roles swapped, so only a price key can be built.
        priceSortView.toggleStatus();
        salesSortView.setStatus(0);
        adapter.setNewData(new ArrayList<>());
        adapter.setPageNum(1);
        presenter.loadPage(adapter.getPageNum(), buildSortParams());
    }

    // Sort status: 1 adds an ascending key, 2 a descending key, anything else none
    @NonNull
    private List<String> buildSortParams() {
        // Never null; for example, sales 1 and price 0 give ["+sales"], sales 0 and price 2 give
        // ["-price"], and both 0 give an empty list.
        List<String> order = new ArrayList<>();
        int salesStatus = salesSortView.getStatus();
        int priceStatus = priceSortView.getStatus();
        switch (salesStatus){
            case 1:
                order.add("+sales");
                break;
            case 2:
                order.add("-sales");
                break;
        }
        switch (priceStatus){
            case 1:
                order.add("+price");
                break;
            case 2:
                order.add("-price");
                break;
        }
        return order;
    }

    @Override
    public void showProducts(boolean isSuccess, ProductListResponse response) {
        // Any status overlay from an earlier empty result is removed before the new data is
        // judged.
        hideStatus(recyclerView.getConvertView());
        // Records are added only when isSuccess is true and the page holds data. Every other case
        // goes through handleEmptyData.
        if (isSuccess && response.data != null && !EmptyUtils.isEmpty(response.data.records)){
            adapter.addPageData(response.data.records);
            return;
        }
        // The adapter decides how to treat the empty or failed page; it calls back only for an
        // empty first page, which then shows the empty status with a retry action.
        adapter.handleEmptyData(new OnDataEmptyForFirstPageListener() {
            @Override
            public void onDataEmptyForFirstPage() {
                showStatus(recyclerView.getConvertView(), new SearchEmptyStatus(getCommonActivity(), new OnRefreshClickListener() {
                    @Override
                    public void onRefreshClick() {
                        // Retry asks the presenter to load the first page again into the same
                        // adapter.
                        presenter.loadFirstPage(adapter);
                    }
                }));
            }
        }, 1);
    }

}
