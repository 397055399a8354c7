/*
 * Robolectric tests of OrderListActivity started with an OrderStatus extra. card finds the visible
 * row whose title is a given order number, and fails the test when no such row is shown.
 * cardStates collects the state text of every visible row. The first test pays several unpaid
 * orders together, then pays and cancels single cards. The second test switches the status filter
 * from the toolbar popup, opens a card's detail, and checks the empty page and its reload for a
 * user with no unpaid orders.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belreto.pharmacy.support.PharmacyAppTest;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.bean.OrderStatus;
import com.belreto.pharmacy.support.network.bean.response.SaveOrderForPayResponse;
import com.belreto.pharmacy.support.ui.widget.OrderListToolbar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library's own order list (OrderListActivity), started by its intent with a status. */
public class OrderListTest extends PharmacyAppTest {

    private OrderListActivity openList(OrderStatus status) {
        Intent intent = new Intent(app(), OrderListActivity.class);
        intent.putExtra("extra_order_status", status);
        return launch(intent);
    }

    /** The shown card of an order number. */
    private static View card(OrderListActivity list, String orderNum) {
        RecyclerView rows = list.findViewById(R.id.rv_order_list);
        // Only attached children are searched, so an order scrolled off screen is reported as
        // missing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tvTitle_card_order_list_order);
            if (title != null && orderNum.equals(title.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no card for " + orderNum);
    }

    /** The order states the shown cards show. */
    private static List<String> cardStates(OrderListActivity list) {
        List<String> states = new ArrayList<>();
        RecyclerView rows = list.findViewById(R.id.rv_order_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Children without a state view are skipped, not counted.
            TextView state = rows.getChildAt(i).findViewById(R.id.tvOrderState_card_order_list_order);
            if (state != null) {
                states.add(state.getText().toString());
            }
        }
        return states;
    }

    @Test
    public void unpaidOrdersArePaidTogetherAndCancelledFromTheirCard() {
        OrderListActivity list = openList(OrderStatus.NotPay);
        waitFor(() -> shownTexts(list).contains("1860000046"));
        list.findViewById(R.id.btnOption_activity_order_list).performClick();
        // Paying with nothing checked only toasts.
        assertEquals("请勾选要支付的订单", lastToast());

        // Check-all selects the three unpaid orders. The expected total is summed from their
        // backend pay_amt values, so the test does not depend on fixed amounts.
        list.findViewById(R.id.tvCheckAll_activity_order_list).performClick();
        BigDecimal total = BigDecimal.ZERO;
        for (String num : Arrays.asList("1860000044", "1860000045", "1860000046")) {
            total = total.add(backend.orderByNum(num).getBigDecimal("pay_amt"));
        }
        // toPlainString keeps the scale and avoids scientific notation, so amounts of 18.50 and
        // 18.50 compare as the text 37.00.
        assertEquals(total.toPlainString(), ((TextView) list.findViewById(R.id.tvMoney_activity_order_list)).getText().toString());
        list.findViewById(R.id.btnOption_activity_order_list).performClick();
        Intent pay = nextStarted(list);
        SaveOrderForPayResponse.DataBean payData = (SaveOrderForPayResponse.DataBean) pay.getSerializableExtra("extra_data");
        // The pay intent joins the order numbers with commas; they are compared as sets, so their
        // order does not matter.
        assertEquals(new HashSet<>(Arrays.asList("1860000044", "1860000045", "1860000046")),
                new HashSet<>(Arrays.asList(payData.orderNumStr.split(","))));
        assertEquals(total.toPlainString(), payData.pay_amt);

        // A card's blue button pays that order alone.
        card(list, "1860000045").findViewById(R.id.btn_order_list_order_blue).performClick();
        assertEquals("1860000045", ((SaveOrderForPayResponse.DataBean) nextStarted(list).getSerializableExtra("extra_data")).orderNumStr);

        // A card's white button cancels after the dialog. The list then drops 1860000046 while
        // keeping 1860000045, and O046 becomes 07.
        card(list, "1860000046").findViewById(R.id.btn_order_list_order_white).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right_dialog_action_button).performClick();
        waitFor(() -> shownTexts(list).contains("1860000045") && !shownTexts(list).contains("1860000046"));
        assertEquals("07", backend.order("O046").getString("order_status"));
    }

    @Test
    public void titleFiltersByStatusCardOpensDetailAndEmptyListOffersReload() {
        OrderListActivity list = openList(OrderStatus.ALL);
        // Waiting for exactly one list call makes sure the first load has finished before the
        // filter changes.
        waitFor(() -> backend.callCount("order/findOrderListByOrderStatus") == 1 && shownTexts(list).contains("1860000046"));
        // The first shown text is the toolbar title for ALL.
        assertEquals("全部", shownTexts(list).get(0));
        ((OrderListToolbar) list.findViewById(R.id.toolbar_order_list)).getCenterContainer().performClick();
        View sheet = shadowOf(app()).getLatestPopupWindow().getContentView();
        assertEquals("全部", ((TextView) sheet.findViewById(R.id.tv_order_list_toolbar_all_order)).getText().toString());
        sheet.findViewById(R.id.tv_order_list_toolbar_complete).performClick();
        // After choosing the complete filter, at least one card must be shown, and every shown
        // card must read 已完成.
        waitFor(() -> !cardStates(list).isEmpty() && new HashSet<>(cardStates(list)).equals(Collections.singleton("已完成")));
        RecyclerView rows = list.findViewById(R.id.rv_order_list);
        String firstNum = ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle_card_order_list_order)).getText().toString();
        // Tapping a card opens OrderDetailActivity, passing the order's id in the orderId extra,
        // not its number.
        rows.getChildAt(0).performClick();
        Intent detail = nextStarted(list);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(backend.orderByNum(firstNum).getString("order_id"), detail.getStringExtra("orderId"));
        assertEquals("08", backend.orderByNum(firstNum).getString("order_status"));

        // Signing in as a user with no unpaid orders gives the empty page, and the bottom bar is
        // hidden.
        signIn("lisi"); // no unpaid orders placed on behalf
        OrderListActivity empty = openList(OrderStatus.NotPay);
        waitFor(() -> shownTexts(empty).contains("暂无数据"));
        assertEquals(View.GONE, empty.findViewById(R.id.flBottom_activity_order_list).getVisibility());
        // The count is taken before the tap, so the reload shows up as exactly one more call.
        int loads = backend.callCount("order/findWaitPayOrderList");
        empty.findViewById(R.id.btn_data_empty_refresh).performClick();
        waitFor(() -> backend.callCount("order/findWaitPayOrderList") == loads + 1);
    }
}
