/*
 * A two-pane category browser. The first presenter.loadGoods("", partyId) fills the left list
 * through showGoods with isLeft true, and the first entry is marked as chosen. Binding a chosen
 * left row stores its id in categoryId and requests that category's children, which come back with
 * isLeft false and fill the right two-column grid. Tapping a left row moves the choice and redraws
 * the list, which starts the next right-hand load. Tapping a right cell opens GoodsListActivity,
 * the title's right text opens a web page chosen by build environment, and the search text opens
 * SearchGoodsActivity.
 */
package com.hr.yjretail.store.view;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.utils.loader.LoaderFactory;
import com.hr.lib.widget.SimpleTitleBarBuilder;
import com.hr.yjretail.orderlib.bean.Category;
import com.hr.yjretail.orderlib.view.GoodsListActivity;
import com.hr.yjretail.orderlib.view.SearchGoodsActivity;
import com.hr.yjretail.orderlib.view.WebActivity;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.contract.GoodsContract;
import com.hr.yjretail.store.http.bean.response.CategoryResponse;
import com.hr.yjretail.store.utils.EnvironmentUtils;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsActivity extends BaseActivity<GoodsContract.Presenter> implements GoodsContract.View {

    /**
     * Both panes use the same record type. Only the left pane uses the isChoosed flag.
     */
    private StoreRecyclerViewAdapter<CategoryResponse.RecordsBean>             leftAdapter;
    private StoreRecyclerViewAdapter<CategoryResponse.RecordsBean>             rightAdapter;

    private StoreRecyclerView                                             leftRecyclerView;
    private StoreRecyclerView                                             rightRecyclerView;
    /**
     * Read from "extra_party_id" and sent with every load, left or right.
     */
    private String                                                        partyId;
    /**
     * Id of the left row last bound as chosen. It starts as the same empty argument that init uses
     * for the first load, and the right pane's retry reuses it.
     */
    private String                                                        categoryId = "";
    /**
     * The status view for left-side results is shown on this root layout, not just on the left
     * list.
     */
    private LinearLayout                                                  rootLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods;
    }

    @Override
    public void init() {
        super.init();

        rootLayout = findViewById(R.id.ll_root_view_goods);
        leftRecyclerView = findViewById(R.id.rv_goods_left);
        rightRecyclerView = findViewById(R.id.rv_goods_right);
        partyId = getStringExtra("extra_party_id");

        SimpleTitleBarBuilder.create(this)
                .setStatusBarOffset(getColor(R.color.white), 0, true)
                .showBackButton()
                .setTitle("商品分类")
                .setRightText("跨境专区")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        // The regress environment is checked before production, and any other
                        // environment gets a fixed local-network address.
                        if (EnvironmentUtils.isRegress()) {
                            intent.putExtra("url", "https://regress-activity.shop.example/division/");
                        } else if (EnvironmentUtils.isProduction()) {
                            intent.putExtra("url", "https://activity.shop.example/division/");
                        } else {
                            intent.putExtra("url", "http://192.168.50.209:81/division/");
                        }


                        startActivity(intent);
                    }
                })
                .setShadowHeight(0);

        // 初始化左侧列表适配器
        leftAdapter = new StoreRecyclerViewAdapter<CategoryResponse.RecordsBean>(R.layout.item_goods_left, new ArrayList<>()) {
            @Override
            protected void convertItem(BaseViewHolder holder, CategoryResponse.RecordsBean item, int position) {
                // The chosen flag controls both the text color and the loading, so each redraw of
                // the chosen row asks the presenter for its children again.
                if (item.isChoosed) {
                    holder.setTextColor(R.id.tv_item_goods_left, getColor(R.color.font_0bd9b2));
                    categoryId = item.category_id;

                    presenter.loadGoods(item.category_id, partyId);
                } else {
                    holder.setTextColor(R.id.tv_item_goods_left, getColor(R.color.font_ffffff));
                }
                holder.setText(R.id.tv_item_goods_left, item.category_name);
            }
        };
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 全部设置成未选中
                for (CategoryResponse.RecordsBean item : (List<CategoryResponse.RecordsBean>) adapter.getData()) {
                    item.isChoosed = false;
                }

                CategoryResponse.RecordsBean item = (CategoryResponse.RecordsBean) adapter.getItem(position);
                // If getItem returns null, no row ends up chosen after the redraw and the right
                // pane keeps its old data.
                if (item != null) {
                    item.isChoosed = true;
                }

                adapter.notifyDataSetChanged();
            }
        });
        // The header and footer are separate inflations of one layout, because a single view
        // instance cannot be added to the list twice.
        leftAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.item_goods_left_header_footer, null, false));
        leftAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.item_goods_left_header_footer, null, false));
        leftRecyclerView.setAdapter(leftAdapter);

        // 初始化右侧Grid适配器
        rightRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        rightAdapter = new StoreRecyclerViewAdapter<CategoryResponse.RecordsBean>(R.layout.item_goods_right, new ArrayList<>()) {
            @Override
            protected void convertItem(BaseViewHolder holder, CategoryResponse.RecordsBean item, int position) {
                LoaderFactory.getLoader().loadNet((ImageView) holder.getView(R.id.iv_item_goods_right_icon), item.image_url);
                holder.setText(R.id.tv_item_goods_right_text, item.category_name);
            }
        };
        rightAdapter.addHeaderView(LayoutInflater.from(this).inflate(R.layout.item_goods_right_header_footer, null, false));
        rightAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.item_goods_right_header_footer, null, false));
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the id, name and image URL are copied into the orderlib Category that
                // GoodsListActivity receives.
                CategoryResponse.RecordsBean categoryItem = (CategoryResponse.RecordsBean) adapter.getItem(position);

                Category category = new Category();
                category.category_id = categoryItem.category_id;
                category.category_name = categoryItem.category_name;
                category.image_url = categoryItem.image_url;

                Intent intent = new Intent(getContext(), GoodsListActivity.class);
                intent.putExtra("category", category);
                startActivity(intent);
            }
        });
        rightRecyclerView.setAdapter(rightAdapter);

        // The empty id is the first load. Its answer is the one expected with isLeft true.
        presenter.loadGoods("", partyId);
    }

    @Override
    public void showGoods(boolean isLeft, boolean result, CategoryResponse data) {
        // true表示显示的是左侧数据，false表示显示的是右侧数据
        if (isLeft) {
            // The left and right panes each hide and show status on their own host view, so an
            // empty right pane leaves the left list usable.
            hideStatus(rootLayout);

            if (result && data != null && data.records != null && data.records.size() > 0) {
                // Marking the first record makes its bind start the first right-hand load. For
                // example, records [A, B] highlight A and call loadGoods(A.category_id, partyId).
                data.records.get(0).isChoosed = true;
                leftAdapter.setNewData(data.records);
            } else {
                showStatus(rootLayout, new DataEmptyStatus(getActivity(), new OnRefreshClickListener() {
                    @Override
                    public void onRefreshClick() {
                        presenter.loadGoods("", partyId);
                    }
                }));
            }
        } else {
            hideStatus(rightRecyclerView.getConvertView());

            if (result && data != null && data.records != null && data.records.size() > 0) {
                rightAdapter.setNewData(data.records);
            } else {
                showStatus(rightRecyclerView.getConvertView(), new DataEmptyStatus(getActivity(), new OnRefreshClickListener() {
                    @Override
                    public void onRefreshClick() {
                        // Retrying the right pane reloads the last chosen category, not the top
                        // level.
                        presenter.loadGoods(categoryId, partyId);
                    }
                }));
            }
        }
    }

    @OnClick(R.id.tv_search_goods)
    public void clickSearch(View v) {
        startActivity(new Intent(getContext(), SearchGoodsActivity.class));
    }

}
