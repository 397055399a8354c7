/*
 * Opens TabActivity from a MainActivity menu entry through TabScreens.openTab and checks the
 * bottom navigation. Each tab shows its own texts. The order tab offers channel cards, and
 * choosing one sets the staff's current_product_type. 历史订单 starts OrderHistoryActivity, and the
 * home item returns to MainActivity. It also checks that lisi, with a single channel, skips the
 * cards, and that zhoujl is refused ordering before any product-type request is made.
 */
package com.hr.yjretail.store.view;

import android.content.Intent;

import com.hr.yjretail.store.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** TabActivity's bottom navigation and the order tab's 历史订单 title button. */
public class TabActivityTest extends TabScreens {

    @Test
    public void bottomNavigationSwitchesTabsAndLeadsHome() throws Exception {
        // Menu entry 0 opens TabActivity on the delivery (配送) tab with its three status tabs.
        TabActivity tab = openTab(0);
        assertTrue(shownTexts(tab).containsAll(Arrays.asList("配送", "取货", "待配送", "已配送", "已超时")));
        tap(tab.findViewById(R.id.menu_tab_get));
        assertTrue(shownTexts(tab).containsAll(Arrays.asList("自提管理", "提取码", "手机号码")));
        // Switching tabs hides the previous tab's texts, so 待配送 must no longer be shown.
        assertFalse(shownTexts(tab).contains("待配送"));
        tap(tab.findViewById(R.id.menu_tab_data));
        assertTrue(shownTexts(tab).contains("数据管理"));
        // zhangsan orders in three channels: the channel cards come first
        tap(tab.findViewById(R.id.menu_tab_order));
        // The channel cards appear only after the product types arrive from the server, so poll
        // for them.
        waitFor(() -> shownTexts(tab).contains("体验店代下单"));
        assertTrue(shownTexts(tab).containsAll(Arrays.asList("新零售代下单", "网上药房代下单")));
        tapText(tab.getWindow().getDecorView(), "新零售代下单");
        waitFor(() -> shownTexts(tab).contains("历史订单"));
        // Choosing the card sets current_product_type to new_retail on the staff record.
        assertEquals("new_retail", backend.staff("zhangsan").getString("current_product_type"));
        tapText(tab.getWindow().getDecorView(), "历史订单");
        assertEquals(OrderHistoryActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());

        tap(tab.findViewById(R.id.menu_tab_home));
        Intent home = shadowOf(tab).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(tab.isFinishing());
    }

    @Test
    public void aSingleChannelIsChosenWithoutAsking() throws Exception {
        // For lisi, menu entry 1 lands on the order tab; with one channel it is chosen without
        // showing cards.
        TabActivity tab = openTab("lisi", 1);
        waitFor(() -> shownTexts(tab).contains("历史订单"));
        assertFalse(shownTexts(tab).contains("新零售代下单"));
        assertEquals("new_retail", backend.staff("lisi").getString("current_product_type"));
    }

    @Test
    public void staffOutsideAStoreMayNotOrder() throws Exception {
        TabActivity tab = openTab("zhoujl", 0);
        tap(tab.findViewById(R.id.menu_tab_order));
        assertEquals("对不起，您没有代下单的权限。", toast());
        // After the refusal the bottom navigation stays on the send tab instead of selecting the
        // order tab.
        assertEquals(R.id.menu_tab_send, ((android.support.design.widget.BottomNavigationView) tab.findViewById(R.id.bnv_tab)).getSelectedItemId());
        // The refusal comes before any request for the staff's product types is made.
        assertEquals(0, backend.callCount("staff/getStaffProductTypeList"));
    }
}
