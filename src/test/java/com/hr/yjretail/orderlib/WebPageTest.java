package com.hr.yjretail.orderlib;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.orderlib.view.GoodsDetailActivity;
import com.hr.yjretail.orderlib.view.WebActivity;
import com.hr.yjretail.store.view.GoodsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's cross-border page in WebActivity, and goods links inside web pages. */
public class WebPageTest extends OrderLibTest {

    @Test
    public void pageUrlGetsTheAppParamsAndGoodsLinksOpenDetail() {
        GoodsActivity goods = launch(new Intent(app(), GoodsActivity.class).putExtra("extra_party_id", "P001"));
        goods.findViewById(com.hr.yjretail.store.R.id.fralay_simple_title_bar_right).performClick();
        Intent started = nextStarted();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());

        WebActivity page = launch(started);
        WebView web = page.findViewById(R.id.webview_fragment_web);
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The loaded URL keeps the extra as its prefix, and the app params follow after it.
        assertTrue(loaded.toString().startsWith(started.getStringExtra("url")));
        assertEquals("ANDROID", loaded.getQueryParameter("call_source"));
        assertEquals(OrderApp.getInstance().getAppKey(), loaded.getQueryParameter("app_key"));
        assertEquals(SharedUtils.getString("login_token"), loaded.getQueryParameter("login_token"));
        assertEquals("U001", loaded.getQueryParameter("user_id"));
        // The user and store come from the ids stored by OrderLibTest's setup.
        assertEquals("P001", loaded.getQueryParameter("party_id"));

        // A true return means the WebView does not load the link itself. The link's path segments
        // are goods id, party id, the literal text null and S01.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hryj://goodsDetail/G001/P001/null/S01"));
        Intent detail = nextStarted();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("G001", detail.getStringExtra("goodsId"));
        assertEquals("P001", detail.getStringExtra("partyId"));
        // The literal null segment ends up as no activityId extra at all.
        assertEquals(null, detail.getStringExtra("activityId"));
        GoodsDetailActivity shared = launch(detail);
        // The cart controls are INVISIBLE rather than GONE, so they keep their space in the
        // layout.
        assertEquals(View.INVISIBLE, shared.findViewById(R.id.tvAddCart_activity_goods_detail).getVisibility());
        assertEquals(View.INVISIBLE, shared.findViewById(R.id.rlCart_activity_goods_detail).getVisibility());
    }
}
