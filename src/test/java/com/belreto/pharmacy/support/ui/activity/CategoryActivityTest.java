/*
 * Drives the product category screen opened through the router for party P004. One test checks the
 * headers the pharmacy's calls carry; the other walks from a main category to a sub-category and
 * checks the search screen it starts.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.content.Intent;

import com.belreto.pharmacy.support.PharmacyTest;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.network.bean.response.CategoryResponse;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.store.support.utils.PharmacyARouterConnector;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoryActivityTest extends PharmacyTest {

    /** PharmacyApplication.initialize joined to the host: base URL, app key, channel and the staff's token on each call. */
    @Test
    public void pharmacyCallsCarryTheHostSettings() {
        enterPharmacy("P004", PharmacyARouterConnector::openProductCategory);
        next(CategoryActivity.class);
        // Waits for at least two calls on the category endpoint before reading the headers
        // recorded for it.
        waitFor(() -> backend.callCount("v_drug/product/findProdCate") >= 2);
        Map<String, String> headers = backend.headersOf("v_drug/product/findProdCate");
        assertEquals("HRYJ-STORE", headers.get("app_key"));
        assertEquals("store", headers.get("app_channel"));
        // The token must equal the one stored under login_token after the sign-in in
        // enterPharmacy.
        assertEquals(SharedUtils.getString("login_token"), headers.get("login_token"));
    }

    @Test
    public void chosenSubCategoryOpensItsSearch() {
        enterPharmacy("P004", PharmacyARouterConnector::openProductCategory);
        CategoryActivity screen = next(CategoryActivity.class);
        waitFor(() -> shownTexts(screen).contains("止咳化痰"));
        assertTrue(shownTexts(screen).containsAll(java.util.Arrays.asList("感冒用药", "慢病用药", "维矿营养", "感冒发烧")));

        // Clicks the whole row of the second main category (position 1); the wait below holds
        // until the right list shows the expected sub-category text.
        clickRow(screen.findViewById(R.id.rv_main_category_left), 1, 0);
        waitFor(() -> shownTexts(screen).contains("糖尿病"));
        assertTrue(shownTexts(screen).contains("心脑血管"));
        clickRow(screen.findViewById(R.id.rv_main_category_right), 0, 0);

        // Read from the application's queue directly rather than through next(), since the search
        // screen is only checked, not built.
        Intent search = shadowOf(app()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("extra_type_category", search.getStringExtra("extra_type"));
        assertEquals("D201", ((CategoryResponse.DataBean.RecordsBean) search.getSerializableExtra("extra_category")).category_id);
    }
}
