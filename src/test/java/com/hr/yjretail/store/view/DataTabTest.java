/*
 * Drives the data-management tab against the seeded replacement backend. Each test edits seed
 * records while holding the db lock, opens the tab from the menu as a given account, and reads
 * card values by their label. The personal test changes the date range through the popup picker.
 * The team tests go through teamWithScope, which gets a scope from StoreInfoActivity as a result,
 * hands it back to the tab and waits for a fresh data load before asserting. The detail pages
 * opened from card titles are then checked for the users, trading rows and intent extras that the
 * scope implies.
 */
package com.hr.yjretail.store.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.hr.yjretail.store.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 数据管理 (TabActivity position 3): personal data, team data for a chosen scope, users and trading. */
public class DataTabTest extends MenuScreenTest {
    /**
     * Milliseconds in one day, used to date seeded registrations one day back.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Finds the card whose texts include the label and reads one of its value views. It gives null
     * while no such card is bound, so it can sit inside waitFor conditions.
     */
    private static String value(RecyclerView cards, String label, int valueId) {
        View card = rowWithText(cards, label);
        return card == null ? null : text(card, valueId);
    }

    @Test
    public void personDataForAChosenRangeAndItsReferredUsers() {
        long now = System.currentTimeMillis();
        // Registering one customer now and two a day earlier makes the default range count 1 and
        // the 昨日 range count 2.
        synchronized (backend.db()) {
            backend.db().customer("U001").put("register_at", now);
            backend.db().customer("U002").put("register_at", now - DAY);
            backend.db().customer("U009").put("register_at", now - DAY);
        }
        TabActivity tab = openFromMenu("zhangsan", 3, TabActivity.class);
        RecyclerView cards = tab.findViewById(R.id.rv_tab_data_person_info);
        waitFor(() -> rowWithText(cards, "用户信息") != null);
        assertNotNull(rowWithText(cards, "配送信息"));
        assertNotNull(rowWithText(cards, "代下单信息"));
        assertEquals("1", value(cards, "推荐注册用户数", R.id.tv_tab_data_info_first_value));

        // the range picker: 昨日, then the shade closes the sheet and the cards reload
        cards.findViewById(R.id.rl_item_time_select).performClick();
        // The range picker is a PopupWindow, so its views are reached through the latest popup's
        // content view and not through the activity.
        View sheet = shadowOf(app()).getLatestPopupWindow().getContentView();
        RecyclerView presets = sheet.findViewById(R.id.rv_dialog_time_select_top);
        waitFor(() -> rowWithText(presets, "昨日") != null);
        rowWithText(presets, "昨日").findViewById(R.id.tv_item_dialog_time_select_top).performClick();
        sheet.findViewById(R.id.view_shadow_dialog_time_select_top).performClick();
        // Only U002 and U009, both registered a day ago, fall in yesterday's range, which gives 2.
        waitFor(() -> "2".equals(value(cards, "推荐注册用户数", R.id.tv_tab_data_info_first_value)));

        // The card's title row opens the detail page; tapping elsewhere on the card does not.
        rowWithText(cards, "用户信息").findViewById(R.id.rl_title_root_item_tab_data_info).performClick();
        UserInfoActivity users = next(tab, UserInfoActivity.class);
        waitFor(() -> shownTexts(users).contains("韩梅梅"));
        assertTrue(shownTexts(users).containsAll(java.util.Arrays.asList("郑爽", "13900000009", "人民路店", "张三", "店长")));
        assertTrue(!shownTexts(users).contains("李雷"));
    }

    /** Opens the team page and picks a scope entry in StoreInfoActivity; returns the team cards. */
    private RecyclerView teamWithScope(TabActivity tab, String kind, String entry) {
        // Tab 1 of the data tab layout is the team page.
        tapTab(tab.findViewById(R.id.ctl_tab_data), 1);
        RecyclerView cards = tab.findViewById(R.id.rv_tab_data_team_info);
        waitFor(() -> rowWithText(cards, "交易信息") != null);
        // The load count is taken before the scope changes, so the final wait proves a reload
        // after the choice and not just the first load.
        int loads = backend.callCount("data/findPersonalOrTeamData");
        tab.findViewById(R.id.rl_all_store_tab_data_team).performClick();
        // The picker is started for a result. Robolectric only records it, so StoreInfoActivity is
        // built here from the recorded intent.
        ShadowActivity.IntentForResult pick = startedForResult(tab, StoreInfoActivity.class);
        StoreInfoActivity scope = org.robolectric.Robolectric.buildActivity(StoreInfoActivity.class, pick.intent).setup().get();
        RecyclerView kinds = scope.findViewById(R.id.rv_left_store_info);
        RecyclerView entries = scope.findViewById(R.id.rv_store_info);
        waitFor(() -> rowWithText(kinds, kind) != null);
        // Choosing a kind on the left fills the entry list on the right, so the entry is awaited
        // only after this tap.
        rowWithText(kinds, kind).performClick();
        waitFor(() -> rowWithText(entries, entry) != null);
        rowWithText(entries, entry).performClick();
        // Picking an entry finishes the picker at once; its result is then handed back to the tab.
        assertTrue(scope.isFinishing());
        returnResult(tab, pick, scope);
        assertEquals(entry, text(tab.findViewById(R.id.rl_all_store_tab_data_team), R.id.tv_store_tab_data_team));
        waitFor(() -> backend.callCount("data/findPersonalOrTeamData") > loads);
        return cards;
    }

    @Test
    public void teamDataOfAChosenStoreWithTopProductsAndTradingUsers() {
        // The product name is read under the same lock because the product record lives in the
        // backend's db.
        String goods;
        synchronized (backend.db()) {
            // Adds a customer with no addresses and moves order O053 to that customer, paid now.
            // The assertions below expect this to be the chosen store's one order, one trading
            // user and one new trading user.
            backend.db().customers.add(JSONObject.parseObject("{user_id:'U100',user_name:'钱多多',phone_num:'13900000100',addresses:[]}"));
            JSONObject order = backend.db().order("O053");
            order.put("user_id", "U100");
            order.put("pay_at", System.currentTimeMillis());
            goods = backend.db().product("G002").getString("product_name");
        }
        TabActivity tab = openFromMenu("zhoujl", 3, TabActivity.class);
        RecyclerView cards = teamWithScope(tab, "门店", "淮海路店");
        waitFor(() -> "1".equals(value(cards, "门店订单总数", R.id.tv_tab_data_info_first_value)));
        // The expected amount is the ￥ sign plus pay_amt. toPlainString keeps it free of exponent
        // forms such as 1E+2.
        String amount = "￥" + backend.order("O053").getBigDecimal("pay_amt").toPlainString();
        assertEquals(amount, value(cards, "门店订单总额", R.id.tv_tab_data_info_second_value));
        assertEquals("1", value(cards, "交易用户数", R.id.tv_tab_data_info_first_value));
        assertEquals("1", value(cards, "新增交易用户数", R.id.tv_tab_data_info_second_value));
        RecyclerView top = tab.findViewById(R.id.rv_top_tab_data_team);
        // The list of the scope shown before the choice may still be on screen: wait for the store's.
        waitFor(() -> rowWithText(top, goods) != null
                && "1".equals(text(rowWithText(top, goods), R.id.tv_star_num_item_tab_data_team_top)));

        rowWithText(cards, "交易信息").findViewById(R.id.rl_title_root_item_tab_data_info).performClick();
        TradingInfoActivity trading = next(tab, TradingInfoActivity.class);
        // A store scope arrives in the bundle as extra_store_id only, so the department id stays
        // null.
        Bundle scope = trading.getIntent().getBundleExtra("extra_bundle");
        assertEquals("P002", scope.getString("extra_store_id"));
        assertNull(scope.getString("extra_dept_id"));
        waitFor(() -> shownTexts(trading).contains("钱多多"));
        // The trading rows show the amount without the ￥ prefix, hence substring(1).
        assertTrue(shownTexts(trading).contains(amount.substring(1)));
        tapTab(trading.findViewById(R.id.ctl_trading_info), 1);
        // Tab 1 is the new trading users list, and opening it must make exactly one call.
        waitFor(() -> backend.callCount("data/findNewTradeUserList") == 1);
        waitFor(() -> shownTexts(trading).contains("13900000100"));
    }

    @Test
    public void aStaffScopeListsItsReferredUsersHidesTopProductsAndIsRefusedTradingInfo() {
        // Two customers are registered now, but only one of them is expected to count for the
        // chosen staff member.
        synchronized (backend.db()) {
            backend.db().customer("U001").put("register_at", System.currentTimeMillis());
            backend.db().customer("U003").put("register_at", System.currentTimeMillis());
        }
        TabActivity tab = openFromMenu("zhangsan", 3, TabActivity.class);
        RecyclerView cards = teamWithScope(tab, "员工", "李四");
        // The top products list is hidden for a staff scope.
        assertEquals(View.GONE, tab.findViewById(R.id.rv_top_tab_data_team).getVisibility());
        waitFor(() -> "1".equals(value(cards, "推荐注册用户数", R.id.tv_tab_data_info_first_value)));
        rowWithText(cards, "交易信息").findViewById(R.id.rl_title_root_item_tab_data_info).performClick();
        // The refusal is only a toast, and no activity is started for it.
        assertEquals("抱歉，当前身份无法查看交易信息。", toast());
        assertNull(shadowOf(tab).getNextStartedActivity());

        rowWithText(cards, "用户信息").findViewById(R.id.rl_title_root_item_tab_data_info).performClick();
        UserInfoActivity users = next(tab, UserInfoActivity.class);
        // The users page gets the staff scope as a plain string extra, not in the bundle the
        // trading page uses.
        assertEquals("S002", users.getIntent().getStringExtra("extra_staff_id"));
        waitFor(() -> shownTexts(users).contains("王小明"));
        assertTrue(shownTexts(users).containsAll(java.util.Arrays.asList("李四", "店员")));
        assertTrue(!shownTexts(users).contains("李雷"));
    }
}
