/*
 * Drives CartActivity against the backend's cart for the customer named in the class comment.
 * openCart waits until both cart fetches have answered and the list holds six rows, then drains
 * the main looper. Row positions passed to tap follow the class comment. Quantities are read
 * straight from the backend store under its lock, so assertions check server state as well as
 * screen text. The tests cover quantity changes and edit-mode deletion, totals as rows and stores
 * are chosen, splitting bonded from regular goods at checkout, and clearing invalid goods.
 */
package com.hr.yjretail.orderlib;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.yjretail.orderlib.view.CartActivity;

import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart of customer U001 (opened from goods detail's cart badge): rows 0 人民路店, 1 泰国金枕榴莲
 * (79.00 x1), 2 鲜牛奶 (12.80 x2), 3 新西兰婴儿奶粉 (bonded, 268.00 x1), 4 人民路药房, 5 感冒灵颗粒
 * (18.50 x2); 精品西红柿 (sold out) is invalid.
 */
public class CartTest extends OrderLibTest {
    private CartActivity cart;
    private RecyclerView rows;

    private void openCart() {
        cart = launch(new Intent(app(), CartActivity.class));
        rows = cart.findViewById(R.id.recyclerView_refresh_layout);
        // The cart is asked for when the screen attaches and again when it resumes: both answers in.
        waitFor(() -> backend.callCount("cart/findShoppingCartList") == 2
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 6);
        // Draining the looper after the data lands applies pending UI posts before any test reads
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * position is the adapter position: stores at 0 and 4, goods in between.
     */
    private void tap(int position, int childId) {
        row(rows, position).findViewById(childId).performClick();
    }

    private String total() {
        return ((TextView) cart.findViewById(R.id.tvTotalMoney_fragment_cart)).getText().toString();
    }

    /**
     * Returns null once the line is deleted, and otherwise the server's current quantity. It reads
     * under the store's lock, the same lock other tests hold while editing it.
     */
    private Integer quantity(String cartRecordId) {
        synchronized (backend.db()) {
            return backend.db().cartLine(cartRecordId) == null ? null : backend.db().cartLine(cartRecordId).getInteger("quantity");
        }
    }

    /**
     * The dialog's right button confirms the pending action.
     */
    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_dialog_action_button).performClick();
    }

    @Test
    public void cartListsGoodsByStoreChangesQuantitiesAndDeletesInEditMode() {
        openCart();
        assertTrue(shownTexts(cart).containsAll(Arrays.asList("人民路店", "泰国金枕榴莲", "鲜牛奶", "人民路药房")));

        // Adding to row 2, which holds quantity 2, sets R002 to 3 on the server and then in the
        // row.
        tap(2, R.id.ivAddCount_adapter_cart_goods_item_layout);
        waitFor(() -> quantity("R002") == 3);
        waitFor(() -> "3".equals(((TextView) row(rows, 2).findViewById(R.id.tvCount_adapter_cart_goods_item_layout)).getText().toString()));
        // Reducing row 1, already at quantity 1, sends no update, so the count stays at the single
        // call from the add.
        tap(1, R.id.ivDelCount_adapter_cart_goods_item_layout);
        assertEquals(1, backend.callCount("cart/updateShoppingCart"));

        TextView edit = cart.getEditMenuView();
        // Edit mode relabels the menu and turns the commit button into delete.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals("删除", ((TextView) cart.findViewById(R.id.tvCommit_fragment_cart)).getText().toString());
        // Deleting the chosen row 1 after confirming removes R001 on the server and shrinks the
        // list from 6 rows to 5.
        tap(1, R.id.ivCheck_adapter_cart_goods_item_layout);
        cart.findViewById(R.id.tvCommit_fragment_cart).performClick();
        confirmDialog();
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size() == 5);
        assertNull(quantity("R001"));
        assertFalse(shownTexts(cart).contains("泰国金枕榴莲"));
    }

    @Test
    public void checkoutOfTheChosenGoodsOpensOrderConfirm() {
        openCart();
        // Rows 1 and 2 check out as G001 x 1 and G005 x 2, carrying their quantities.
        tap(1, R.id.ivCheck_adapter_cart_goods_item_layout);
        tap(2, R.id.ivCheck_adapter_cart_goods_item_layout);
        cart.findViewById(R.id.tvCommit_fragment_cart).performClick();
        assertEquals(Arrays.asList("G001 x 1", "G005 x 2"), confirmGoods(nextStarted()));
    }

    @Test
    public void totalsFollowTheChosenGoodsAndStores() {
        openCart();
        // With nothing chosen the total is 0.00, and committing only shows a toast.
        assertEquals("0.00", total());
        cart.findViewById(R.id.tvCommit_fragment_cart).performClick();
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());

        // Choosing store row 0 selects its goods rows 1 to 3: 79.00 + 12.80 x 2 + 268.00 = 372.60.
        tap(0, R.id.ivCheck_adapter_cart_store_item_layout);
        assertEquals("372.60", total());
        assertTrue(row(rows, 3).findViewById(R.id.ivCheck_adapter_cart_goods_item_layout).isSelected());

        // Check-all adds the second store's 18.50 x 2 = 37.00, giving 409.60.
        cart.findViewById(R.id.tvCheckAll_fragment_cart).performClick();
        assertEquals("409.60", total());
        // Unchecking the bonded row gives 409.60 - 268.00 = 141.60 and clears both the store and
        // check-all marks.
        tap(3, R.id.ivCheck_adapter_cart_goods_item_layout);
        assertEquals("141.60", total());
        assertFalse(row(rows, 0).findViewById(R.id.ivCheck_adapter_cart_store_item_layout).isSelected());
        assertFalse(cart.findViewById(R.id.tvCheckAll_fragment_cart).isSelected());
    }

    @Test
    public void bondedAndRegularGoodsAreCheckedOutApart() {
        openCart();
        // A store holding bonded and regular goods opens a split dialog instead of checkout. The
        // counts are rows, not quantities: regular rows with quantities 1 and 2 show as 2.
        tap(0, R.id.ivCheck_adapter_cart_store_item_layout);
        cart.findViewById(R.id.tvCommit_fragment_cart).performClick();
        Dialog split = ShadowDialog.getLatestDialog();
        assertTrue(split.isShowing());
        assertEquals("全球购商品（1件）", ((TextView) split.findViewById(R.id.tvGlobal_split_buy_goods_item_layout)).getText().toString());
        assertEquals("其他商品（2件）", ((TextView) split.findViewById(R.id.tvOther_split_buy_goods_item_layout)).getText().toString());

        // Picking the regular group and confirming checks out G001 and G005.
        split.findViewById(R.id.llOther_split_buy_goods_item_layout).performClick();
        confirmDialog();
        assertEquals(Arrays.asList("G001 x 1", "G005 x 2"), confirmGoods(nextStarted()));

        // A second commit, confirmed without a pick, checks out the bonded G009 alone.
        cart.findViewById(R.id.tvCommit_fragment_cart).performClick();
        confirmDialog();
        assertEquals(Collections.singletonList("G009 x 1"), confirmGoods(nextStarted()));
    }

    @Test
    public void invalidGoodsAreListedApartAndCleared() {
        openCart();
        // Position 6, after the six data rows, is the footer holding the invalid goods list.
        View footer = row(rows, 6);
        RecyclerView invalid = footer.findViewById(R.id.recyclerView_cart_invalid_goods_layout);
        assertEquals(1, invalid.getAdapter().getItemCount());
        assertTrue(shownTexts(cart).contains("精品西红柿"));
        // Check-all skips invalid goods, so the total stays 409.60.
        cart.findViewById(R.id.tvCheckAll_fragment_cart).performClick();
        assertEquals("409.60", total());

        // Clearing deletes R003 on the server and removes the footer, while valid lines such as
        // R001 keep their quantity.
        footer.findViewById(R.id.tvClear_cart_invalid_goods_layout).performClick();
        waitFor(() -> quantity("R003") == null && ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getFooterLayoutCount() == 0);
        assertFalse(shownTexts(cart).contains("精品西红柿"));
        assertEquals(Integer.valueOf(1), quantity("R001"));
    }
}
