/*
 * Drives the goods detail screen against the test backend's in-memory database and covers what one
 * product shows, the shipment and promotion dialogs, the pull-up description page, adding to cart,
 * buy-now with a chosen count, and the refusals for off-sale or short-stock goods. Tests edit
 * backend.db() before or after launch, always inside a block synchronized on that db object. They
 * then read the results back from views, toasts, started intents and db rows. detail() is the
 * shared entry point, and the later assertions rely on its wait for the screen's first loads.
 */
package com.hr.yjretail.orderlib;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.orderlib.view.CartActivity;
import com.hr.yjretail.orderlib.view.GoodsDetailActivity;
import com.hr.yjretail.orderlib.view.WebActivity;
import com.hr.yjretail.orderlib.view.dialog.BuyCountDialog;
import com.hr.yjretail.orderlib.view.dialog.ShipmentDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail: what it shows, add to cart, buy now, goods that can't be bought. */
public class GoodsDetailTest extends OrderLibTest {

    /** Goods detail opened as the goods list opens it. */
    private GoodsDetailActivity detail(String goodsId, String activityId) {
        // partyId is always P001, the store chosen in OrderLibTest's setup, while activityId may
        // be null when the goods is opened outside a promotion.
        GoodsDetailActivity detail = launch(new Intent(app(), GoodsDetailActivity.class)
                .putExtra("goodsId", goodsId).putExtra("activityId", activityId).putExtra("partyId", "P001"));
        // Waiting on both the price and the cart badge means both loads have landed; asserting
        // earlier could read empty views.
        waitFor(() -> text(detail, R.id.tvPrice_goods_detail_top_layout).length() > 0
                && text(detail, R.id.tvCartCount_activity_goods_detail).length() > 0);
        return detail;
    }

    private static String text(android.app.Activity screen, int id) {
        // The cast throws ClassCastException if the id is not a TextView, and an id missing from
        // the screen gives a NullPointerException.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first cart row matching both user and product, or null when none matches, so a
     * chained getIntValue then fails with a NullPointerException rather than an assertion message.
     */
    private JSONObject cartLine(String userId, String productId) {
        // The lock is on the same db object that every test here locks before reading or editing
        // it.
        synchronized (backend.db()) {
            for (JSONObject c : backend.db().carts) {
                if (userId.equals(c.getString("user_id")) && productId.equals(c.getString("product_id"))) return c;
            }
            return null;
        }
    }

    @Test
    public void detailShowsGoodsPromotionsShipmentAndTheDescriptionPage() {
        synchronized (backend.db()) {
            // The change is made before detail() so that the screen's first load already reads it.
            backend.db().product("G001").put("wh_id", "W01");
        }
        GoodsDetailActivity detail = detail("G001", "A01");
        // containsAll only checks that each text is shown somewhere on the screen, not which view
        // shows it or in what order.
        assertTrue(shownTexts(detail).containsAll(Arrays.asList("1/2", "79.00", "89.00", "库存20件", "泰国金枕榴莲",
                "满减", "全场满99元减10元", "快递运费8元", "泰国", "约2kg/个", "5天")));
        assertEquals(View.GONE, detail.findViewById(R.id.ivShare_goods_detail_title_layout).getVisibility());

        detail.findViewById(R.id.llShipment_goods_detail_top_layout).performClick();
        // getLatestDialog returns the most recently shown dialog, so it has to be read right after
        // the click, before any other dialog opens.
        Dialog shipment = ShadowDialog.getLatestDialog();
        assertTrue(shipment instanceof ShipmentDialog && shipment.isShowing());
        assertTrue(((TextView) shipment.findViewById(R.id.tvDesc_dialog_shipment)).getText().toString().contains("快递运费8元"));
        shipment.dismiss();

        detail.findViewById(R.id.llActivityArea_goods_detail_top_layout).performClick();
        // row() scrolls the promotion list to row 0 and lays it out first, since an unlaid row has
        // no view to click.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recycleView_dialog_list), 0).performClick();
        Intent promotion = nextStarted();
        assertEquals(WebActivity.class.getName(), promotion.getComponent().getClassName());
        // The whole URL string is compared, so the base URL, the path and the query order all have
        // to match. The query carries the stored token, the proxy user U001 and the store P001.
        assertEquals(backend.baseUrl() + "activity/a05?from=app&login_token=" + SharedUtils.getString("login_token")
                + "&user_id=U001&party_id=P001", promotion.getStringExtra("url"));

        ScrollView firstPage = detail.findViewById(R.id.toPageScrollView_activity_goods_detail);
        // Leaves the first page scrolled to its end, which is the state the upward drag below
        // starts from.
        firstPage.scrollTo(0, firstPage.getChildAt(0).getHeight());
        View pages = detail.findViewById(R.id.pullUpToLoadMoreView_activity_goods_detail);
        // Drags upward from 80% to 10% of the container's height; for a 1000 px view that is y 800
        // to y 100.
        drag(pages, pages.getHeight() * 0.8f, pages.getHeight() * 0.1f);
        // A delta of zero demands the title bar be fully opaque once the description page is
        // reached.
        assertEquals(1f, detail.findViewById(R.id.llAll_goods_detail_title_layout).getAlpha(), 0);
        // The description is loaded through loadDataWithBaseURL, so the data of that last call is
        // what gets compared.
        assertEquals("<p>泰国金枕榴莲，约2kg/个。</p>",
                shadowOf((WebView) detail.findViewById(R.id.webView_goods_detail_bottom_layout)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void addToCartRaisesTheBadgeWhichOpensTheCart() {
        GoodsDetailActivity detail = detail("G002", null);
        // The badge count before the tap comes from the backend's seeded cart rows.
        assertEquals("4", text(detail, R.id.tvCartCount_activity_goods_detail));

        detail.findViewById(R.id.tvAddCart_activity_goods_detail).performClick();
        // The wait is needed because the add goes through the backend, and the badge has to rise
        // by exactly one.
        waitFor(() -> "5".equals(text(detail, R.id.tvCartCount_activity_goods_detail)));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // One tap stores quantity 1, and the cart line carries the chosen store P001.
        assertEquals(1, cartLine("U001", "G002").getIntValue("quantity"));
        assertEquals("P001", cartLine("U001", "G002").getString("party_id"));

        detail.findViewById(R.id.rlCart_activity_goods_detail).performClick();
        // nextStarted consumes the intent, so each started screen can be read only once.
        assertEquals(CartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void buyNowWithAQuantityOpensOrderConfirm() {
        GoodsDetailActivity detail = detail("G005", "A02");
        detail.findViewById(R.id.tvBuyNow_activity_goods_detail).performClick();
        BuyCountDialog count = (BuyCountDialog) ShadowDialog.getLatestDialog();
        // Two taps on plus give the count 3, the value the confirm goods "G005 x 3" shows.
        count.findViewById(R.id.ivAddCount_dialog_bug_count).performClick();
        count.findViewById(R.id.ivAddCount_dialog_bug_count).performClick();
        count.findViewById(R.id.tvConfirm_dialog_bug_count).performClick();

        // confirmGoods lists only goods rows, so exactly one goods line is expected.
        assertEquals(Collections.singletonList("G005 x 3"), confirmGoods(nextStarted()));
        JSONObject line = null;
        synchronized (backend.db()) {
            // The loop keeps the last buy_now row in list order. If there is none, line stays null
            // and the next assertion throws a NullPointerException.
            for (JSONObject c : backend.db().carts) if (c.getBooleanValue("buy_now")) line = c;
        }
        assertEquals("G005", line.getString("product_id"));
        assertEquals(3, line.getIntValue("quantity"));
        // The activity id from the launch intent is passed through to the buy-now cart line.
        assertEquals("A02", line.getString("activity_id"));
    }

    @Test
    public void goodsThatCantBeBoughtCloseOrReloadTheDetail() {
        // Opened without detail() because that helper waits for price text, and this screen is
        // only expected to finish with a toast.
        GoodsDetailActivity offSale = launch(new Intent(app(), GoodsDetailActivity.class).putExtra("goodsId", "G008").putExtra("partyId", "P001"));
        waitFor(offSale::isFinishing);
        assertEquals("商品已下架", ShadowToast.getTextOfLatestToast());

        GoodsDetailActivity detail = detail("G002", null);
        synchronized (backend.db()) {
            // Stock drops to 1 after the screen has loaded, so the screen still offers more than
            // the backend now holds.
            backend.db().product("G002").put("stock", 1);
        }
        detail.findViewById(R.id.tvBuyNow_activity_goods_detail).performClick();
        BuyCountDialog count = (BuyCountDialog) ShadowDialog.getLatestDialog();
        // One tap asks for 2, more than the new stock of 1.
        count.findViewById(R.id.ivAddCount_dialog_bug_count).performClick();
        count.findViewById(R.id.tvConfirm_dialog_bug_count).performClick();
        // After the refusal the screen shows the backend's current stock.
        waitFor(() -> "库存1件".equals(text(detail, R.id.tvInventoryQuantity_goods_detail_top_layout)));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // The refusal neither closes the screen nor starts another one.
        assertTrue(!detail.isFinishing() && shadowOf(app()).peekNextStartedActivity() == null);
    }
}
