/*
 * Opens the returns screen from menu entry 7 and shows one return's detail. It then handles both
 * returns from the list rows, agreeing to one and refusing the other. After each action it checks
 * the statuses of the return and its order in the backend, until the empty view appears.
 */
package com.hr.yjretail.store.view;

import android.support.v7.widget.RecyclerView;

import com.hr.yjretail.store.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 退货管理 (menu 7): the returns taken back to the store, one return's detail, and accepting one. */
public class ReturnGoodsTest extends MenuScreenTest {

    @Test
    public void takenBackReturnsAreListedShownAndHandledUntilNoneIsLeft() {
        ReturnGoodsActivity returns = openFromMenu("zhangsan", 7, ReturnGoodsActivity.class);
        RecyclerView list = returns.findViewById(R.id.rv_return_goods);
        // Both seeded returns must be laid out before any row is used.
        waitFor(() -> rowWithText(list, "李雷") != null && rowWithText(list, "韩梅梅") != null);
        assertNotNull(rowWithText(list, "李雷", "退货原因：商品与描述不符"));

        rowWithText(list, "李雷").performClick();
        ReturnGoodsDetailActivity detail = next(returns, ReturnGoodsDetailActivity.class);
        // The 李雷 row stands for return RT005, passed to the detail as an extra.
        assertEquals("RT005", detail.getIntent().getStringExtra("extra_return_id"));
        String goods;
        synchronized (backend.db()) {
            // Reads the expected product name from the first item of order O041, under the db
            // lock.
            goods = backend.db().product(backend.db().order("O041").getJSONArray("items").getJSONObject(0).getString("product_id")).getString("product_name");
        }
        waitFor(() -> shownTexts(detail).contains(goods));
        assertTrue(shownTexts(detail).containsAll(java.util.Arrays.asList("李雷", "13900000001", "退货原因：商品与描述不符", "X1")));

        // The returns activity is still live, so the 李雷 row can be agreed to straight from the
        // list.
        tap(rowWithText(list, "李雷").findViewById(R.id.btn_agree_item_return_goods));
        waitFor(() -> rowWithText(list, "李雷") == null && rowWithText(list, "韩梅梅") != null);
        assertEquals("处理成功", toast());
        synchronized (backend.db()) {
            // Agreeing sets the return to "03" and its order to "06", and leaves the other return
            // at "02".
            assertEquals("03", backend.db().returnById("RT005").getString("return_status"));
            assertEquals("06", backend.db().order("O041").getString("order_status"));
            assertEquals("02", backend.db().returnById("RT006").getString("return_status"));
        }

        tap(rowWithText(list, "韩梅梅").findViewById(R.id.btn_refuse_item_return_goods));
        // The refresh button exists only once the list is empty, after both returns are handled.
        waitFor(() -> returns.findViewById(R.id.btn_data_empty_refresh) != null);
        synchronized (backend.db()) {
            assertEquals("04", backend.db().returnById("RT006").getString("return_status"));
            // Refusing sets the return to "04" and its order O042 to "08".
            assertEquals("08", backend.db().order("O042").getString("order_status"));
        }
    }
}
