/*
 * Drives the experience store screen for party P003. It checks the banner, the goods list and the
 * store switch, follows a product into its detail screen, and checks that switching to a store
 * with no goods empties the list. Both tests first add a second store to the test backend's data.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belreto.pharmacy.support.PharmacyTest;
import com.belreto.pharmacy.support.R;
import com.hr.yjretail.store.support.utils.PharmacyARouterConnector;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ExperienceActivityTest extends PharmacyTest {

    /** A second experience store, next after P003 in the store list. */
    private static void addXuhuiStore() {
        // Locks the backend's data object while adding, so the change does not interleave with
        // other code holding the same lock.
        synchronized (backend.db()) {
            // A copy of P003's record with its own id, name, address and coordinates, so it
            // appears as a second row in the store chooser.
            backend.db().stores.add(((JSONObject) backend.db().store("P003").clone()).fluentPut("party_id", "P009").fluentPut("party_name", "徐汇健康体验店")
                    .fluentPut("party_address", "上海市徐汇区天钥桥路1号").fluentPut("lat", 31.19).fluentPut("lon", 121.44));
        }
    }

    @Test
    public void experienceStoreBannerGoodsAndDetail() {
        addXuhuiStore();
        enterPharmacy("P003", PharmacyARouterConnector::openProductExperience);
        ExperienceActivity screen = next(ExperienceActivity.class);
        waitFor(() -> shownTexts(screen).contains("体脂检测"));
        assertTrue(shownTexts(screen).containsAll(java.util.Arrays.asList("健康体验中心", "血糖检测")));
        RecyclerView goods = screen.findViewById(R.id.rv_experience);
        assertEquals("足疗养生体验", rowText(goods, 3, R.id.tv_experience_product_title));
        assertEquals(2 + 2, pager(screen.findViewById(R.id.banner_experience)).getAdapter().getCount()); // two health ads, looped

        screen.findViewById(R.id.rl_experience_store).performClick();
        // The chooser opens as a dialog, so its list is looked up in the latest dialog's views.
        RecyclerView stores = dialog().findViewById(R.id.rv_choose_store);
        assertEquals("上海市静安区南京西路500号", rowText(stores, 0, R.id.tv_choose_store_bottom));
        assertEquals("徐汇健康体验店", rowText(stores, 1, R.id.tv_choose_store_top));
        clickRow(stores, 1, 0);
        waitFor(() -> shownTexts(screen).contains("徐汇健康体验店"));
        // One search on opening and one more after the store change.
        assertEquals(2, backend.callCount("v_drug/product/searchProductList"));

        clickRow(goods, 3, R.id.btn_experience_buy);
        GoodsDetailActivity detail = next(GoodsDetailActivity.class);
        // The detail screen's fields show that the chosen store P009, not P003, travels with the
        // buy click.
        assertEquals("experience", detail.type);
        assertEquals("P009", detail.partyId);
        waitFor(() -> shownTexts(detail).contains("足疗养生体验"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_goods_detail_buy_now_experience).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_goods_detail_bottom).getVisibility());
    }

    /** Choosing a store whose goods list comes back empty empties the list instead of keeping the last store's. */
    @Test
    public void storeWithNoGoodsShowsNone() {
        addXuhuiStore();
        enterPharmacy("P003", PharmacyARouterConnector::openProductExperience);
        ExperienceActivity screen = next(ExperienceActivity.class);
        RecyclerView goods = screen.findViewById(R.id.rv_experience);
        waitFor(() -> shownTexts(screen).contains("体脂检测"));
        synchronized (backend.db()) {
            // Marked after the first load, so only the second search, for the chosen store, finds
            // nothing.
            backend.db().products.forEach(p -> p.put("status", "off")); // the shelves were cleared meanwhile
        }
        screen.findViewById(R.id.rl_experience_store).performClick();
        RecyclerView stores = dialog().findViewById(R.id.rv_choose_store);
        assertEquals("徐汇健康体验店", rowText(stores, 1, R.id.tv_choose_store_top));
        clickRow(stores, 1, 0);
        waitFor(() -> shownTexts(screen).contains("徐汇健康体验店"));
        // Checked on the adapter rather than on shown text, so any rows left bound from the first
        // store would count.
        assertEquals(0, goods.getAdapter().getItemCount());
    }
}
