/*
 * Drives the pharmacy web screen under Robolectric, where the test calls the WebView client's
 * callbacks itself instead of loading real pages. openPage sends a drugs page through the router,
 * starts the resulting activity and captures the fragment's WebView and client, which the tests
 * then use directly. call plays the page's half of the bridge handshake through
 * shouldOverrideUrlLoading and decodes the reply the app evaluates back into the page. code,
 * lightStatusBar and notified read the outcomes. Each test must call openPage first, because
 * activity, webView and client are only assigned there.
 */
package com.belreto.pharmacy.support.web;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belreto.pharmacy.support.PharmacyAppTest;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.ui.activity.GoodsDetailActivity;
import com.belreto.pharmacy.support.ui.activity.develop.DevelopNetworkNotifyActivity;
import com.belreto.pharmacy.support.ui.activity.develop.DevelopWebNotifyActivity;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyToolbar;
import com.belreto.pharmacy.support.utils.arouter.PharmacyARouter;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.store.support.utils.PharmacyIntentConnector;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page (/support/web) and its JS bridge. A WebView runs no script here, so the test plays
 * the page's part of the bridge: it signals yy://__QUEUE_MESSAGE__/, hands over the queued call
 * as yy://return/_fetchQueue/..., and reads the reply the app evaluates in the page.
 */
public class PharmacyWebTest extends PharmacyAppTest {

    /**
     * Shared by every helper and test; these stay null until openPage runs.
     */
    private PharmacyWebActivity activity;
    private WebView webView;
    private WebViewClient client;

    /**
     * The router call only records an intent, so openPage pops that intent and launches it itself.
     * It then assumes the first fragment is the web fragment; the cast fails otherwise. The url
     * extra it returns already carries the session query parameters, as the first test shows.
     */
    private String openPage() {
        PharmacyARouter.getInstance().openWebPage(backend.baseUrl() + "activity/drugs");
        // getNextStartedActivity removes the intent from the shadow queue, so a later read of the
        // next started activity sees only what the test triggers afterwards.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        activity = launch(intent);
        PharmacyWebFragment fragment = (PharmacyWebFragment) activity.getSupportFragmentManager().getFragments().get(0);
        webView = fragment.agentWeb.getWebCreator().getWebView();
        client = shadowOf(webView).getWebViewClient();
        return intent.getStringExtra("url");
    }

    /** One call of the page's bridge script; returns the parsed reply. */
    private JSONObject call(String handler, Object data) throws Exception {
        // First leg of the handshake: the queue signal must be intercepted, returning true, and
        // must make the app ask the page for its queue via _fetchQueue().
        assertTrue(client.shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/"));
        assertEquals("WebViewJavascriptBridge._fetchQueue();", shadowOf(webView).getLastEvaluatedJavascript());
        JSONObject message = new JSONObject();
        message.put("handlerName", handler);
        // The payload goes in as a JSON string nested inside the message, not as an object. A null
        // payload leaves the field null, and a map such as message=x becomes the string
        // {"message":"x"}.
        message.put("data", data == null ? null : JSON.toJSONString(data));
        // The callback id comes from the handler name so the reply can be matched; for "finish" it
        // is "cb_finish".
        message.put("callbackId", "cb_" + handler);
        JSONArray queue = new JSONArray();
        queue.add(message);
        // URLEncoder writes spaces as '+' in form style; replacing '+' with %20 leaves a
        // percent-encoded URL segment.
        String encoded = URLEncoder.encode(queue.toJSONString(), "UTF-8").replace("+", "%20");
        assertTrue(client.shouldOverrideUrlLoading(webView, "yy://return/_fetchQueue/" + encoded));
        waitFor(() -> true);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(js, js.startsWith(prefix));
        // The reply script has the form prefix + json + two closing characters, so the substring
        // drops both ends. For example, "..._handleMessageFromNative({"a":1});" leaves {"a":1}.
        JSONObject reply = JSON.parseObject(js.substring(prefix.length(), js.length() - 2));
        assertEquals("cb_" + handler, reply.getString("responseId"));
        // responseData is itself a JSON string holding code and data, so it is parsed a second
        // time.
        return JSON.parseObject(reply.getString("responseData"));
    }

    /**
     * fastjson's getIntValue gives 0 for a missing key. The tests see 1000 for handled calls and
     * 3000 for rejected arguments.
     */
    private static int code(JSONObject reply) {
        return reply.getIntValue("code");
    }

    /**
     * A set light-status-bar flag means dark status bar text. The page starts with the flag set,
     * and a "white" request clears it.
     */
    private boolean lightStatusBar() {
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    /** The intent of the notification posted with that title. */
    private static Intent notified(String title) {
        // notified polls until a notification with exactly this title is posted, searches again to
        // fetch that notification, and returns the intent its content PendingIntent would fire. It
        // throws with the title if no match is found.
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> {
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return true;
            }
            return false;
        });
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // The shadow of the PendingIntent exposes the saved intent, so the test can launch the
            // target activity directly.
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return shadowOf(n.contentIntent).getSavedIntent();
        }
        throw new AssertionError(title);
    }

    @Test
    public void pageGetsTheSessionInjectsTheBridgeAndOpensGoodsLinks() {
        String url = openPage();
        String token = SharedUtils.getString("login_token");
        // The session parameters are appended in a fixed order: login_token, app_key, call_source,
        // app_type, user_id, party_id. The WebView then loads that URL unchanged.
        assertEquals(backend.baseUrl() + "activity/drugs?login_token=" + token
                + "&app_key=HRYJ-STORE&call_source=ANDROID&app_type=drugs&user_id=U001&party_id=P004", url);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // This emulates a page load. After onPageFinished, the script defining window.AppInterface
        // is evaluated, and the javascript: URL calling onInjectJS is the last URL loaded.
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("window.AppInterface = {"));
        assertEquals("javascript:try{onInjectJS();}catch(e){}", shadowOf(webView).getLastLoadedUrl());

        assertTrue(client.shouldOverrideUrlLoading(webView, "hryj://goodsDetail/M001/P004/A01"));
        Intent goods = shadowOf(app()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("activity", goods.getStringExtra("type"));
        assertEquals("M001", goods.getStringExtra("productId"));
        assertEquals("P004", goods.getStringExtra("partyId"));
        assertEquals("A01", goods.getStringExtra("activityId"));
        // An empty last segment leaves the activityId extra absent, so it reads as null.
        assertTrue(client.shouldOverrideUrlLoading(webView, "hryj://goodsDetail/M002/P004/"));
        assertNull(shadowOf(app()).getNextStartedActivity().getStringExtra("activityId"));
    }

    @Test
    public void bridgeHandlersAnswerThePage() throws Exception {
        openPage();
        // Both info handlers answer 1000 with data taken from the stored session, the same values
        // appended to the page URL.
        JSONObject appInfo = call("get-app-info", null);
        assertEquals(1000, code(appInfo));
        assertEquals("ANDROID", appInfo.getJSONObject("data").getString("os"));
        JSONObject header = call("get-header-info", null).getJSONObject("data");
        assertEquals("HRYJ-STORE", header.getString("appKey"));
        assertEquals(SharedUtils.getString("login_token"), header.getString("loginToken"));
        assertEquals("U001", header.getString("userId"));
        assertEquals("P004", header.getString("partyId"));

        // show-toast needs a message key: with one it shows that text and answers 1000, and an
        // empty map answers 3000.
        assertEquals(1000, code(call("show-toast", Collections.singletonMap("message", "领券成功"))));
        assertEquals("领券成功", lastToast());
        assertEquals(3000, code(call("show-toast", Collections.emptyMap())));

        // The toolbar starts hidden, and only the string "true" shows it; "yes" is rejected with
        // 3000.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_pharmacy_web).getVisibility());
        assertEquals(1000, code(call("set-titlebar-visible", Collections.singletonMap("visible", "true"))));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_pharmacy_web).getVisibility());
        assertEquals(3000, code(call("set-titlebar-visible", Collections.singletonMap("visible", "yes"))));

        assertTrue(lightStatusBar());
        // "white" clears the light flag, while an unknown colour such as "red" answers 3000.
        assertEquals(1000, code(call("set-statusbar-text-color", Collections.singletonMap("color", "white"))));
        assertFalse(lightStatusBar());
        assertEquals(3000, code(call("set-statusbar-text-color", Collections.singletonMap("color", "red"))));

        Map<String, String> goods = new HashMap<>();
        goods.put("productId", "M002");
        goods.put("partyId", "P004");
        goods.put("type", "normal");
        // The map's fields become the detail intent's extras. The intent is read from the
        // activity's shadow because the activity starts it.
        assertEquals(1000, code(call("open-product-detail", goods)));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M002", detail.getStringExtra("productId"));
        assertEquals("normal", detail.getStringExtra("type"));

        // The finish handler answers before the activity is checked for finishing.
        assertEquals(1000, code(call("finish", null)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void developerNotificationsShowLoadedPagesAndRequests() {
        // Both developer notifications are switched on before the page opens.
        SharedUtils.putValue("web_notify", true);
        SharedUtils.putValue("network_notify", true);
        String url = openPage();
        // Finishing a page load posts a notification titled with the full page URL; its intent
        // opens the page viewer.
        client.onPageFinished(webView, url);
        DevelopWebNotifyActivity page = launch(notified(url));
        assertEquals(url, ((TextView) page.findViewById(R.id.tv_develop_web_notify)).getText().toString());

        // Opening an order detail fires order/findOrderDetail, whose notification is titled with
        // the full request URL. Its text shows the parameters, the session headers and the
        // response body.
        launch(PharmacyIntentConnector.createOrderDetailIntent(app(), "O046"));
        DevelopNetworkNotifyActivity request = launch(notified(backend.baseUrl() + "order/findOrderDetail"));
        String shown = ((TextView) request.findViewById(R.id.tv_develop_network_notify)).getText().toString();
        assertTrue(shown, shown.contains("入参：order_id=O046"));
        assertTrue(shown, shown.contains("app_key: HRYJ-STORE"));
        assertTrue(shown, shown.contains("login_token: " + SharedUtils.getString("login_token")));
        assertTrue(shown, shown.contains("感冒灵颗粒"));

        ((PharmacyToolbar) request.findViewById(R.id.toolbar_develop_network_notify)).getRightContainer().performClick();
        waitFor(() -> true);
        View content = shadowOf(app()).getLatestPopupWindow().getContentView();
        ListView items = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        // Item 2 copies the request parameters, so the clipboard holds order_id=O046.
        items.performItemClick(null, 2, 2); // copy the request
        ClipboardManager clipboard = (ClipboardManager) request.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("order_id=O046", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
