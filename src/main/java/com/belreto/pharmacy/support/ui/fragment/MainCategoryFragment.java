/*
 * Shows a two-pane category browser: categories in a list on the left and a three-column grid on
 * the right for the chosen one. Loads go through the presenter: null on each visibility change,
 * and a category id whenever the selected left row is bound. Results return through
 * showCategories, whose isLeft flag picks the pane to fill. Selection lives in each record's
 * isSelected flag. Tapping a grid cell opens SearchActivity with that record.
 */
package com.belreto.pharmacy.support.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.utils.EmptyUtils;
import com.company.common.utils.loader.LoaderFactory;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyFragment;
import com.belreto.pharmacy.support.mvp.contract.MainCategoryContract;
import com.belreto.pharmacy.support.network.bean.response.CategoryResponse;
import com.belreto.pharmacy.support.ui.activity.CategoryActivity;
import com.belreto.pharmacy.support.ui.activity.SearchActivity;
import com.belreto.pharmacy.support.ui.adapter.PharmacyQuickAdapter;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyRecyclerView;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyToolbar;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MainCategoryFragment extends PharmacyFragment<MainCategoryContract.Presenter> implements MainCategoryContract.View {
    private PharmacyToolbar toolbar;
    private LinearLayout rootView;
    private PharmacyRecyclerView leftRecyclerView;
    private PharmacyRecyclerView rightRecyclerView;
    private PharmacyQuickAdapter<CategoryResponse.DataBean.RecordsBean> leftAdapter;
    private PharmacyQuickAdapter<CategoryResponse.DataBean.RecordsBean> rightAdapter;
    /**
     * Set only while a selected left row is being bound; until then it stays empty, and
     * reloadSelectedCategory passes that empty string on.
     */
    private String selectedCategoryId = "";

    /**
     * The bundle may carry "extra_from"; initViews compares it with CategoryActivity's simple name
     * to decide whether the back icon shows.
     */
    public static MainCategoryFragment newInstance(Bundle args) {
        MainCategoryFragment fragment = new MainCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.pharmacy_fragment_main_category;
    }

    @Override
    public void initViews() {
        toolbar = (PharmacyToolbar) findView(R.id.toolbar_main_category);
        rootView = (LinearLayout) findView(R.id.ll_main_category_root_view);
        leftRecyclerView = (PharmacyRecyclerView) findView(R.id.rv_main_category_left);
        rightRecyclerView = (PharmacyRecyclerView) findView(R.id.rv_main_category_right);
        // Null arguments, a missing key or any other value all hide the left icon; only an exact
        // match with CategoryActivity's simple name shows it.
        if (getArguments() != null && TextUtils.equals(getArguments().getString("extra_from"), CategoryActivity.class.getSimpleName())) {
            toolbar.getLeftIcon().setVisibility(View.VISIBLE);
        } else {
            toolbar.getLeftIcon().setVisibility(View.GONE);
        }
        leftAdapter = new PharmacyQuickAdapter<CategoryResponse.DataBean.RecordsBean>(
                R.layout.pharmacy_recycler_item_main_category_left,
                new ArrayList<>()
        ) {
            @Override
            protected void convert(BaseViewHolder helper, CategoryResponse.DataBean.RecordsBean item, int itemPosition) {
                // Selection is acted on here, during binding, rather than in the click handler.
                // Each time the selected row is bound, its id is stored and its children are
                // requested. A full rebind after markSelectedCategory or setNewData therefore both
                // highlights the row and starts the right pane's load.
                if (item.isSelected) {
                    helper.itemView.setBackgroundColor(MainCategoryFragment.this.getColor(R.color.pharmacy_bg_ffffff));
                    selectedCategoryId = item.category_id;
                    //根据选择项加载不同数据
                    presenter.loadCategories(item.category_id);
                } else {
                    helper.itemView.setBackgroundColor(MainCategoryFragment.this.getColor(R.color.pharmacy_bg_f4f4f6));
                }
                helper.setText(R.id.tv_main_category_left, item.category_name);
            }
        };
        // The click only moves the selection flag; the load follows from the rebind that
        // markSelectedCategory triggers.
        leftAdapter.setOnItemClickListener((adapter, view, position) -> markSelectedCategory(adapter, view, position));
        leftRecyclerView.setAdapter(leftAdapter);
        rightAdapter = new PharmacyQuickAdapter<CategoryResponse.DataBean.RecordsBean>(
                R.layout.pharmacy_recycler_item_main_category_right,
                new ArrayList<>()
        ) {
            @Override
            protected void convert(BaseViewHolder helper, CategoryResponse.DataBean.RecordsBean item, int itemPosition) {
                LoaderFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_main_category_right_icon), item.image_url);
                helper.setText(R.id.tv_main_category_right_title, item.category_name);
            }
        };
        rightAdapter.setOnItemClickListener(this::openSearch);
        rightRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        rightRecyclerView.setAdapter(rightAdapter);
    }

    /**
     * 标记选择项目
     */
    private static void markSelectedCategory(BaseQuickAdapter adapter, View view, int index) {
        // Clears every record's flag, marks the tapped one, then rebinds the whole list so convert
        // recolors all rows and loads the new choice. Example: rows A, B, C with A selected;
        // tapping index 2 leaves only C flagged, and binding C stores C's id and requests C's
        // children. A null item leaves every row unselected, so no load starts.
        List<CategoryResponse.DataBean.RecordsBean> data = adapter.getData();
        for (CategoryResponse.DataBean.RecordsBean datum : data) {
            datum.isSelected = false;
        }
        CategoryResponse.DataBean.RecordsBean item = (CategoryResponse.DataBean.RecordsBean) adapter.getItem(index);
        if (item != null) {
            item.isSelected = true;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 打开搜索界面
     */
    private void openSearch(BaseQuickAdapter adapter, View view, int index) {
        // The record is sent as a Serializable extra, so the cast throws ClassCastException unless
        // RecordsBean implements Serializable; it is paired with the type value
        // "extra_type_category".
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra("extra_category", (Serializable) adapter.getData().get(index));
        intent.putExtra("extra_type", "extra_type_category");
        startActivity(intent);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // The flag is not checked, so the top-level list is requested again on each change,
        // whether the fragment is being shown or hidden.
        presenter.loadCategories(null);
    }

    @Override
    public void showCategories(boolean isSuccess, CategoryResponse categoryResponse, boolean isLeft) {
        if (isLeft) {
            // Any earlier empty-state overlay is removed first so a successful reload replaces it.
            hideStatus(rootView);
            if (isSuccess && categoryResponse.data != null && !EmptyUtils.isEmpty(categoryResponse.data.records)) {
                List<CategoryResponse.DataBean.RecordsBean> records = categoryResponse.data.records;
                // Flagging the first record before setNewData makes its bind select it, which sets
                // selectedCategoryId and requests its children, so the right pane fills without a
                // tap.
                records.get(0).isSelected = true;
                leftAdapter.setNewData(records);
            } else {
                // Failure, null data and an empty record list all cover the whole root with the
                // empty view, whose retry reloads the top-level list.
                showStatus(rootView, new DataEmptyStatus(getActivity(), this::reloadAllCategories));
            }
        } else {
            // The right pane's status covers only its own list view, so the left list stays
            // usable; retry reloads the last selected category.
            hideStatus(rightRecyclerView.getConvertView());
            if (isSuccess && categoryResponse.data != null && !EmptyUtils.isEmpty(categoryResponse.data.records)) {
                rightAdapter.setNewData(categoryResponse.data.records);
            } else {
                showStatus(rightRecyclerView.getConvertView(), new DataEmptyStatus(getActivity(), this::reloadSelectedCategory));
            }
        }
    }

    private void reloadAllCategories() {
        presenter.loadCategories(null);
    }

    private void reloadSelectedCategory() {
        presenter.loadCategories(selectedCategoryId);
    }
}
