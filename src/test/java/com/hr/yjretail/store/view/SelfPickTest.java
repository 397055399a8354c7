/*
 * Tests the self-pick tab, entry 2 of TabActivity. A pickup code opens the detail straight away.
 * After the right-hand switch, a phone number opens a list of that customer's self-picks, and
 * completing one returns to the list, which reloads. Empty input, a 10-digit phone and an unknown
 * code are each refused with a toast. selfPick reads the stored record for a code so its status
 * can be checked.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.widget.EditText;

import com.hr.yjretail.store.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The self-pick tab of TabActivity (menu entry 2): by pickup code or by the customer's phone. */
public class SelfPickTest extends TabScreens {

    @Test
    public void pickupCodeOpensTheDetailThatCompletesTheSelfPick() throws Exception {
        TabActivity tab = openTab(2);
        ((EditText) tab.findViewById(R.id.eet_input_tab_get)).setText("100001");
        tap(tab.findViewById(R.id.btn_commit_tab_get));
        // The detail starts only after the backend has answered the code lookup, so this waits for
        // the start.
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        DetailActivity detail = follow(tab);
        List<String> shown = shownTexts(detail);
        // The shown texts are the failure message, so a failed check prints what the screen
        // actually held.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("自提详情", "韩梅梅", "13900000002", "坚果礼盒", "完成自提")));
        tap(detail.findViewById(R.id.btn_complete_detail));
        confirmDialog();
        // Confirming completes the pickup and finishes the detail with RESULT_OK.
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The self-pick record becomes "02" and its order O033 becomes "08".
        assertEquals("02", selfPick("100001").getString("status"));
        assertEquals("08", backend.order("O033").getString("order_status"));
    }

    @Test
    public void phoneListsTheCustomersSelfPicksAndReloadsAfterOne() throws Exception {
        TabActivity tab = openTab(2);
        // The right-hand text switches the input from pickup code to phone number.
        tap(tab.findViewById(R.id.tv_right_text_tab_get));
        ((EditText) tab.findViewById(R.id.eet_input_tab_get)).setText("13900000003");
        tap(tab.findViewById(R.id.btn_commit_tab_get));
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        GetListActivity list = follow(tab);
        waitFor(() -> row(list, R.id.rv_get_list, 0) != null);
        assertTrue(shownTexts(list).containsAll(Arrays.asList("自提列表", "王小明", "13900000003")));
        tap(row(list, R.id.rv_get_list, 0));
        DetailActivity detail = follow(list);
        tap(detail.findViewById(R.id.btn_complete_detail));
        confirmDialog();
        waitFor(detail::isFinishing);
        assertEquals("02", selfPick("100002").getString("status"));
        // Carries the detail's result to the list, which reloads and then shows the empty text.
        returnResult(detail, list);
        waitFor(() -> shownTexts(list).contains("暂无数据"));
        // Two requests: the first load and the reload after the result.
        assertEquals(2, backend.callCount("storeOrderSelfPick/findOrderSelfPickListByPhoneNum"));
    }

    @Test
    public void unknownCodeAndWrongLengthPhoneAreRefused() throws Exception {
        TabActivity tab = openTab(2);
        EditText input = tab.findViewById(R.id.eet_input_tab_get);
        // An empty input is refused on the device, before any request is sent.
        tap(tab.findViewById(R.id.btn_commit_tab_get));
        assertEquals("提取码不能为空", toast());
        input.setText("999999");
        tap(tab.findViewById(R.id.btn_commit_tab_get));
        // An unknown code goes to the backend, and the refusal toast arrives later, hence the
        // wait.
        waitFor(() -> "自提码不存在或已使用".equals(toast()));

        tap(tab.findViewById(R.id.tv_right_text_tab_get));
        // Ten digits, one short of a mobile number, are refused locally, so the phone endpoint is
        // never called.
        input.setText("1390000000");
        tap(tab.findViewById(R.id.btn_commit_tab_get));
        assertEquals("非法手机号码", toast());
        assertEquals(0, backend.callCount("storeOrderSelfPick/findOrderSelfPickListByPhoneNum"));
        assertNull(shadowOf(tab).getNextStartedActivity());
    }

    /**
     * findFirst().get() throws if no record has this code. The object returned is the live stored
     * record, read after the lock is released.
     */
    private static com.alibaba.fastjson.JSONObject selfPick(String code) {
        synchronized (backend.db()) {
            return backend.db().selfPicks.stream().filter(s -> code.equals(s.getString("self_pick_code"))).findFirst().get();
        }
    }
}
