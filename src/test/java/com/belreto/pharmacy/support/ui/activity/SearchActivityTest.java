/*
 * Robolectric tests of SearchActivity opened for a category, with the extras a category tap sends.
 * openCategory enters pharmacy P004, builds the category bean and starts the screen with the
 * category type. The first test grows the category past one page, loads more, changes the sort and
 * opens a row. The second test searches for a keyword that has no goods and checks the empty
 * message.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.belreto.pharmacy.support.PharmacyTest;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.CategoryResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends PharmacyTest {

    /** The intent MainCategoryFragment sends for a tapped category. */
    private SearchActivity openCategory(String id, String name) {
        enterPharmacy("P004", () -> { });
        CategoryResponse.DataBean.RecordsBean category = new CategoryResponse.DataBean.RecordsBean();
        category.category_id = id;
        category.category_name = name;
        Intent intent = new Intent(app(), SearchActivity.class)
                .putExtra("extra_category", category).putExtra("extra_type", "extra_type_category");
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void categoryGoodsPageSortAndOpen() {
        synchronized (backend.db()) {
            // Sixteen copies of M004 get ids X1 to X16, prices 51 to 66 and sales 1 to 16, so the
            // price and sales sorts have known ends.
            JSONObject m004 = backend.db().products.stream().filter(p -> "M004".equals(p.get("product_id"))).findFirst().get();
            for (int i = 1; i <= 16; i++) {
                JSONObject copy = (JSONObject) m004.clone();
                copy.fluentPut("product_id", "X" + i).fluentPut("product_name", "止咳糖浆" + i)
                        .fluentPut("sale_price", 50 + i).fluentPut("sales", i);
                backend.db().products.add(copy);
            }
        }
        SearchActivity screen = openCategory("D10", "感冒用药");
        RecyclerView list = screen.findViewById(R.id.rv_search);
        // The first page must hold at least 20 rows before load-more is reached.
        waitFor(() -> list.getAdapter().getItemCount() >= 20);
        assertEquals("感冒灵颗粒", rowText(list, 0, R.id.tv_search_title));
        // Showing the load-more row fires the second searchProductList call and adds at least two
        // rows; row 20 is then 止咳糖浆1.
        list.scrollToPosition(20); // the load-more row
        waitFor(() -> backend.callCount("v_drug/product/searchProductList") == 2 && list.getAdapter().getItemCount() >= 22);
        assertEquals("止咳糖浆1", rowText(list, 20, R.id.tv_search_title));

        // The first price tap puts 复方甘草片 first. The second tap reverses the order, putting 止咳糖浆16,
        // priced 66, first.
        screen.findViewById(R.id.rl_search_price).performClick();
        waitFor(() -> backend.callCount("v_drug/product/searchProductList") == 3);
        waitFor(() -> "复方甘草片".equals(rowText(list, 0, R.id.tv_search_title)));
        screen.findViewById(R.id.rl_search_price).performClick();
        waitFor(() -> "止咳糖浆16".equals(rowText(list, 0, R.id.tv_search_title)));
        // The sales sort puts 止咳糖浆1, with sales 1, at the top.
        screen.findViewById(R.id.rl_search_sales).performClick();
        waitFor(() -> "止咳糖浆1".equals(rowText(list, 0, R.id.tv_search_title)));

        // Row 0 is now X1, and the detail intent carries that id with the pharmacy and type
        // normal.
        clickRow(list, 0, 0);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("X1", detail.getStringExtra("productId"));
        assertEquals("P004", detail.getStringExtra("partyId"));
        assertEquals("normal", detail.getStringExtra("type"));
    }

    @Test
    public void keywordWithoutGoodsShowsEmptySearch() {
        SearchActivity screen = openCategory("D30", "维矿营养");
        // The category list is loaded before the keyword is typed, so the later check proves the
        // search replaced it.
        waitFor(() -> shownTexts(screen).contains("维生素C片"));
        ((EditText) screen.findViewById(R.id.et_search_search)).setText("板蓝根");
        screen.findViewById(R.id.tv_search_search).performClick();
        waitFor(() -> shownTexts(screen).contains("没有找到相关商品"));
        assertTrue(!shownTexts(screen).contains("维生素C片"));
    }
}
