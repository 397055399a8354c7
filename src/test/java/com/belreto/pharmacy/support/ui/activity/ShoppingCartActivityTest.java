/*
 * Robolectric tests of ShoppingCartActivity for user U001, run against the fake backend's cart
 * rows. openCart starts the screen the way the goods detail badge does, and line finds U001's
 * backend cart row for a product. The first test changes a quantity, clears invalid lines, deletes
 * a line in edit mode and settles. The second reloads the cart after its only line goes off sale.
 * The third checks that an expired login token sends the user to the store's login screen.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belreto.pharmacy.support.PharmacyTest;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.OrderConfirmResponse;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.store.view.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingCartActivityTest extends PharmacyTest {

    /** The intent of GoodsDetailActivity's cart badge. */
    private ShoppingCartActivity openCart() {
        return Robolectric.buildActivity(ShoppingCartActivity.class, new Intent(app(), ShoppingCartActivity.class)).setup().get();
    }

    private JSONObject line(String productId) {
        synchronized (backend.db()) {
            // The first match is returned, or null once the row is deleted; the tests wait on that
            // null.
            return backend.db().carts.stream().filter(c -> "U001".equals(c.get("user_id")) && productId.equals(c.get("product_id")))
                    .findFirst().orElse(null);
        }
    }

    @Test
    public void cartQuantityClearDeleteAndSettle() {
        synchronized (backend.db()) {
            // current_product_type is set to drugs, as the store's tab would set it.
            backend.staff("zhangsan").put("current_product_type", "drugs"); // as the store's tab chose it
            // R101 and R102 are added to the cart, and M009 is taken off sale so that R102 becomes
            // an invalid line.
            backend.db().carts.add(new JSONObject().fluentPut("cart_record_id", "R101").fluentPut("user_id", "U001")
                    .fluentPut("party_id", "P004").fluentPut("product_id", "M004").fluentPut("quantity", 1));
            backend.db().carts.add(new JSONObject().fluentPut("cart_record_id", "R102").fluentPut("user_id", "U001")
                    .fluentPut("party_id", "P004").fluentPut("product_id", "M009").fluentPut("quantity", 1));
            backend.db().products.stream().filter(p -> "M009".equals(p.get("product_id"))).findFirst().get().put("status", "off");
        }
        enterPharmacy("P004", () -> { });
        ShoppingCartActivity screen = openCart();
        waitFor(() -> shownTexts(screen).contains("钙维生素D片"));
        RecyclerView list = screen.findViewById(R.id.rv_main_cart);
        // The existing M001 line comes first and the added M004 line second.
        assertEquals("感冒灵颗粒", rowText(list, 0, R.id.tv_main_cart_product_title));
        assertEquals("复方甘草片", rowText(list, 1, R.id.tv_main_cart_product_title));

        // One add brings M001's line to 3, in both the row's number field and the backend.
        clickRow(list, 0, R.id.iv_main_cart_add);
        waitFor(() -> "3".equals(rowText(list, 0, R.id.et_main_cart_num)));
        assertEquals(3, line("M001").getIntValue("quantity"));

        // Clearing invalid lines deletes M009's row and hides the invalid section.
        screen.findViewById(R.id.tv_main_cart_clear).performClick();
        waitFor(() -> line("M009") == null);
        waitFor(() -> screen.findViewById(R.id.ll_main_cart_failure).getVisibility() == View.GONE);

        // In edit mode the clearing button deletes. Selecting row 1 (M004) and confirming the
        // dialog removes it, leaving one row.
        clickText(screen.getWindow().getDecorView(), "编辑");
        clickRow(list, 1, R.id.iv_main_cart_select_single);
        screen.findViewById(R.id.btn_main_cart_clearing).performClick();
        dialog().findViewById(R.id.btn_right_dialog_action_button).performClick();
        waitFor(() -> line("M004") == null);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // Back in normal mode, selecting the remaining M001 line shows ￥55.5, and settling starts
        // the confirm page.
        clickText(screen.getWindow().getDecorView(), "完成");
        clickRow(list, 0, R.id.iv_main_cart_select_single);
        assertTrue(shownTexts(screen).contains("￥55.5"));
        screen.findViewById(R.id.btn_main_cart_clearing).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(app()).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        OrderConfirmResponse data = (OrderConfirmResponse) confirm.getSerializableExtra("extra_data");
        // The confirm response holds the quantity as a string.
        assertEquals("3", data.data.productList.get(0).shoppingCartList.get(0).quantity);
    }

    /** A reload that finds only invalid lines drops the shown rows and the bottom bar, so nothing stale is totalled or settled. */
    @Test
    public void reloadWithOnlyInvalidLinesDropsTheOldRows() {
        synchronized (backend.db()) {
            backend.staff("zhangsan").put("current_product_type", "drugs");
        }
        enterPharmacy("P004", () -> { });
        ActivityController<ShoppingCartActivity> controller = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(app(), ShoppingCartActivity.class)).setup();
        ShoppingCartActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.rv_main_cart);
        // One row means only the existing M001 line is listed.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        synchronized (backend.db()) {
            backend.db().product("M001").put("status", "off");
        }
        // Pausing and resuming the activity reloads the cart, now with M001 off sale.
        controller.pause().resume();
        waitFor(() -> screen.findViewById(R.id.ll_main_cart_failure).getVisibility() == View.VISIBLE);
        // With only invalid lines, the list is emptied and the bottom bar hidden, so no old row is
        // left to total or settle.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_main_cart_bottom).getVisibility());
    }

    /** A 102 answer (login gone) sends the staff to the store's login screen. */
    @Test
    public void expiredLoginOpensStoreLogin() {
        // The token is overwritten inside enterPharmacy's callback, so the cart request gets the
        // login-gone answer.
        enterPharmacy("P004", () -> SharedUtils.putValue("login_token", (Object) "expired"));
        ShoppingCartActivity screen = openCart();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // The cart's goods are never shown on that answer.
        assertFalse(shownTexts(screen).contains("感冒灵颗粒"));
    }
}
