/*
 * Robolectric tests of the goods detail screen, opened through the router the way a search row
 * opens it and run against the fake backend's db. openDetail routes into the detail page for
 * pharmacy P004 and returns the started GoodsDetailActivity. line finds the backend cart row that
 * the screen wrote. Each test drives the UI and then checks the stored cart row, the started
 * intent or whether the page is finishing. The tests cover the picture preview, add to cart and
 * buy now, a prescription drug's call path, and a product taken off sale.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.belreto.pharmacy.support.PharmacyTest;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.OrderConfirmResponse;
import com.belreto.pharmacy.support.utils.arouter.PharmacyARouter;
import com.company.common.ui.activity.ZoomPreviewPictureActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoodsDetailActivityTest extends PharmacyTest {

    /** Opens /product/detail with the extras a search row sends. */
    private GoodsDetailActivity openDetail(String productId, String type) {
        // activityId is passed empty and partyId repeats the pharmacy just entered, which is what
        // a search row sends.
        enterPharmacy("P004", () -> PharmacyARouter.getInstance().getRouter().build("/product/detail")
                .withString("activityId", "").withString("partyId", "P004")
                .withString("productId", productId).withString("type", type).navigation());
        return next(GoodsDetailActivity.class);
    }

    private JSONObject line(String productId, boolean buyNow) {
        // The scan holds the backend.db() monitor, as every test here does whenever it touches the
        // db.
        synchronized (backend.db()) {
            for (JSONObject c : backend.db().carts) {
                // Rows are matched on user, product and the buy_now flag, so a plain cart row and
                // a buy-now row for the same product are kept apart. The first match is returned,
                // or null when there is none.
                if ("U001".equals(c.get("user_id")) && productId.equals(c.get("product_id")) && buyNow == c.getBooleanValue("buy_now")) return c;
            }
        }
        return null;
    }

    @Test
    public void detailPreviewAddToCartAndBuyNow() {
        GoodsDetailActivity screen = openDetail("M008", "normal");
        waitFor(() -> shownTexts(screen).contains("维生素C片"));
        assertTrue(shownTexts(screen).containsAll(java.util.Arrays.asList("￥29.90", "剩余120件")));
        WebView description = screen.findViewById(R.id.web_view_goods_detail_detail);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("维生素C片，100片"));

        // Tapping the first banner page must start the zoom preview, which is checked through the
        // next started intent.
        pager(screen.findViewById(R.id.banner_goods_detail)).getChildAt(0).performClick();
        Intent preview = shadowOf(app()).getNextStartedActivity();
        assertEquals(ZoomPreviewPictureActivity.class.getName(), preview.getComponent().getClassName());

        screen.findViewById(R.id.tv_goods_detail_add_to_car).performClick();
        // One add gives a new plain cart row with quantity 1, tied to the pharmacy.
        waitFor(() -> line("M008", false) != null);
        assertEquals(1, line("M008", false).getIntValue("quantity"));
        assertEquals("P004", line("M008", false).getString("party_id"));

        screen.findViewById(R.id.tv_goods_detail_bug_now).performClick();
        // One tap on the dialog's add button is what makes the buy_now row hold quantity 2 after
        // confirm.
        dialog().findViewById(R.id.iv_goods_detail_buy_now_add).performClick();
        dialog().findViewById(R.id.btn_goods_detail_buy_now_confirm).performClick();
        // The test waits for a started intent instead of reading it right after the click, so the
        // request behind confirm can finish first.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(app()).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(2, line("M008", true).getIntValue("quantity"));
        // The OrderConfirmResponse extra carries the cart lines that the confirm page shows.
        OrderConfirmResponse data = (OrderConfirmResponse) confirm.getSerializableExtra("extra_data");
        assertEquals("维生素C片", data.data.productList.get(0).shoppingCartList.get(0).product_name);
    }

    @Test
    public void prescriptionDrugDialsThePharmacist() {
        // CALL_PHONE is granted beforehand, so the call path runs with the permission present.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        GoodsDetailActivity screen = openDetail("M003", "normal");
        waitFor(() -> shownTexts(screen).contains("处方药需凭处方购买，请咨询药师"));
        // A prescription drug hides the normal bottom bar; the prescription bar is the one that
        // takes the tap below.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_goods_detail_bottom).getVisibility());

        screen.findViewById(R.id.ll_goods_detail_bottom_prescription).performClick();
        ContactPharmacistActivity contact = next(ContactPharmacistActivity.class);
        contact.findViewById(R.id.btn_contract_pharmacist).performClick();
        // The right-hand dialog button confirms the call.
        dialog().findViewById(R.id.btn_right_dialog_action_button).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021-60000004", call.getDataString());
    }

    /** 103/11010 (goods off sale) counts as session invalid here: the page closes after 2 s. */
    @Test
    public void goodsTakenOffSaleClosesTheDetail() {
        // M008 is marked off before the page opens, so the detail request gets the off-sale
        // answer.
        synchronized (backend.db()) {
            backend.db().products.stream().filter(p -> "M008".equals(p.get("product_id"))).findFirst().get().put("status", "off");
        }
        GoodsDetailActivity screen = openDetail("M008", "normal");
        // Each poll advances the main looper by 2 seconds, so the delayed close can run. Without
        // idling, a close posted with a delay would never run in the test.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return screen.isFinishing();
        });
    }
}
