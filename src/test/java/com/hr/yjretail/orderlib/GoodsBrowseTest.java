/*
 * Browses goods through the store's goods screen, the category goods list, keyword search and the
 * sub-category drawer, all against the backend. storeGoods opens the store screen for party P001
 * and waits until categories and the goods grid have loaded; data and names read adapter contents.
 * The paging test seeds extra products under the store lock before any screen asks for them. It
 * then checks 20-item pages, load-more, pull-to-refresh and the extras passed to goods detail. The
 * search test covers an empty keyword, no matches and several matches, and the drawer test opens a
 * sub-category's goods.
 */
package com.hr.yjretail.orderlib;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.yjretail.orderlib.bean.Category;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.view.GoodsDetailActivity;
import com.hr.yjretail.orderlib.view.GoodsListActivity;
import com.hr.yjretail.orderlib.view.SearchGoodsActivity;
import com.hr.yjretail.orderlib.view.SlideCategoryActivity;
import com.hr.yjretail.store.view.GoodsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods of a category, keyword search and the sub-category drawer. */
public class GoodsBrowseTest extends OrderLibTest {

    private GoodsActivity storeGoods() {
        GoodsActivity goods = launch(new Intent(app(), GoodsActivity.class).putExtra("extra_party_id", "P001"));
        RecyclerView grid = goods.findViewById(com.hr.yjretail.store.R.id.rv_goods_right);
        // The wait needs both a category label on screen and more than one grid item.
        waitFor(() -> shownTexts(goods).contains("时令水果") && grid.getAdapter().getItemCount() > 1);
        return goods;
    }

    /**
     * This works only for lists backed by a BaseQuickAdapter.
     */
    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object g : data(list)) names.add(((GoodsInfo) g).product_name);
        return names;
    }

    @Test
    public void categoryGoodsArePagedRefreshedAndOpenDetail() {
        synchronized (backend.db()) {
            // Adds 21 copies of G002 with ids G90 to G920 and zero sales, so the category
            // overflows one page.
            for (int i = 0; i < 21; i++) {
                JSONObject p = (JSONObject) backend.db().product("G002").clone();
                p.put("product_id", "G9" + i);
                p.put("sales", 0);
                backend.db().products.add(p);
            }
        }
        GoodsActivity goods = storeGoods();
        // Grid row 1 opens the goods list with category C101 as a serializable extra.
        row(goods.findViewById(com.hr.yjretail.store.R.id.rv_goods_right), 1).performClick();
        Intent started = nextStarted();
        assertEquals(GoodsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("C101", ((Category) started.getSerializableExtra("category")).category_id);

        GoodsListActivity list = launch(started);
        RecyclerView rows = list.findViewById(R.id.recycleView_activity_goods_list);
        // The first page holds 20 items. The category's two own goods come first, ahead of the
        // copies.
        waitFor(() -> data(rows).size() == 20);
        assertEquals("时令水果", ((TextView) list.findViewById(R.id.tvTitle_action_bar_layout)).getText().toString());
        assertEquals(Arrays.asList("智利车厘子", "泰国金枕榴莲"), names(rows).subList(0, 2));

        // Showing the load-more row asks for page 2.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // Page 2 adds the remaining 3, for 23 in total: 21 copies plus 2 originals.
        waitFor(() -> data(rows).size() == 23);
        // Two requests so far, page 1 and page 2.
        assertEquals(2, backend.callCount("v1-2/product/searchProductList"));

        synchronized (backend.db()) {
            // Only the original G002 changes price, because the copies were made earlier.
            backend.db().product("G002").put("sale_price", 120);
        }
        row(rows, 0);
        drag(list.findViewById(R.id.easyRefreshLayout_activity_goods_list), 50, 600);
        // The refresh is a third request that resets the list to one page of 20 and shows the new
        // price as 120.00.
        waitFor(() -> backend.callCount("v1-2/product/searchProductList") == 3 && data(rows).size() == 20);
        assertTrue(shownTexts(list).contains("120.00"));

        // Row 1 holds G001, and its detail intent carries the activity id and the store's party
        // P001.
        row(rows, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("G001", detail.getStringExtra("goodsId"));
        assertEquals("A01", detail.getStringExtra("activityId"));
        assertEquals("P001", detail.getStringExtra("partyId"));
    }

    @Test
    public void searchAsksForAKeywordThenListsMatchesThatOpenDetail() {
        storeGoods().findViewById(com.hr.yjretail.store.R.id.tv_search_goods).performClick();
        SearchGoodsActivity search = launch(nextStarted());
        EditText keyword = search.findViewById(R.id.etKeywords_search_title_layout);

        // With an empty keyword, the toast repeats the field's hint and no request is sent.
        search.findViewById(R.id.tvSearch_search_title_layout).performClick();
        assertEquals(keyword.getHint().toString(), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.callCount("v1-2/product/searchProductList"));

        RecyclerView rows = search.findViewById(R.id.recycleView_activity_search);
        keyword.setText("榴莲糖");
        search.findViewById(R.id.tvSearch_search_title_layout).performClick();
        // A keyword with no matches shows the empty-result text.
        waitFor(() -> shownTexts(search).contains("没有找到相关商品"));

        keyword.setText("奶");
        search.findViewById(R.id.tvSearch_search_title_layout).performClick();
        waitFor(() -> data(rows).size() == 3);
        // The three matches are compared as a set because their order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("鲜牛奶", "原味酸奶", "新西兰婴儿奶粉")), new HashSet<>(names(rows)));

        row(rows, 0).performClick();
        // Detail opens with the tapped row's own product id.
        assertEquals(((GoodsInfo) data(rows).get(0)).product_id, nextStarted().getStringExtra("goodsId"));
    }

    @Test
    public void drawerListsSubCategoriesAndOpensTheChosenOnesGoods() {
        Category category = new Category();
        category.category_id = "C10";
        category.category_name = "水果生鲜";
        // The parent category travels as a serializable extra; the drawer shows its name and lists
        // its two sub-categories.
        SlideCategoryActivity drawer = launch(new Intent(app(), SlideCategoryActivity.class).putExtra("category", category));
        RecyclerView rows = drawer.findViewById(R.id.recycleView_slide_category_layout);
        waitFor(() -> data(rows).size() == 2);
        assertTrue(shownTexts(drawer).containsAll(Arrays.asList("水果生鲜", "时令水果", "新鲜蔬菜")));

        // Choosing a sub-category opens its goods list and finishes the drawer.
        row(rows, 1).performClick();
        Intent started = nextStarted();
        assertEquals(GoodsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("新鲜蔬菜", ((Category) started.getSerializableExtra("category")).category_name);
        assertTrue(drawer.isFinishing());
    }
}
