/*
 * Checks the pharmacy order history as it is reached through its implicit action. The action
 * resolves to OrderHistoryPharmacyActivity, and the position extra opens the second tab. Its six
 * tabs leave out the retail history's 已发货 tab. The test then drives row actions: paying an unpaid
 * order starts the pharmacy's OrderPayActivity with that order's pay data, and tapping the row
 * opens the pharmacy detail. Confirming receipt on the to-receive tab moves the order to status 08
 * in the backend. Tab, row and button lookups are shared with OrderHistoryTest.
 */
package com.hr.yjretail.store;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.belreto.pharmacy.support.network.bean.response.SaveOrderForPayResponse;
import com.belreto.pharmacy.support.ui.activity.OrderDetailActivity;
import com.belreto.pharmacy.support.ui.activity.OrderPayActivity;
import com.hr.yjretail.store.view.OrderHistoryPharmacyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.hr.yjretail.store.OrderHistoryTest.button;
import static com.hr.yjretail.store.OrderHistoryTest.order;
import static com.hr.yjretail.store.OrderHistoryTest.tab;
import static com.hr.yjretail.store.UiSteps.click;
import static com.hr.yjretail.store.UiSteps.confirmDialog;
import static com.hr.yjretail.store.UiSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pharmacy order history (six tabs), as the pharmacy's pay screens open it through ORDER_HISTORY_PHARMACY. */
public class OrderHistoryPharmacyTest extends AppTest {

    @Test
    public void opensAtThePositionPaysAndOpensThePharmacyDetail() {
        signIn("zhangsan");
        // The backend data is changed under its lock, since the backend's own threads use the same
        // data.
        synchronized (backend.db()) {
            backend.staff("zhangsan").put("current_product_type", "drugs"); // as chosen on the order tab
        }
        Intent action = new Intent("com.hr.yjretail.view.ORDER_HISTORY_PHARMACY").putExtra("position", 1);
        // resolveActivity matches the action against the manifest. The test then opens that class
        // explicitly, because buildActivity needs a concrete class.
        String target = app().getPackageManager().resolveActivity(action, 0).activityInfo.name;
        assertEquals(OrderHistoryPharmacyActivity.class.getName(), target);
        OrderHistoryPharmacyActivity history = Robolectric.buildActivity(OrderHistoryPharmacyActivity.class,
                new Intent(action).setClassName(app(), target)).setup().get();
        assertTrue(shownTexts(history).containsAll(Arrays.asList("全部", "待支付", "待发货", "待自提", "待收货", "已完成")));
        assertFalse(shownTexts(history).contains("已发货"));
        assertEquals(1, ((ViewPager) history.findViewById(R.id.vp_order_history)).getCurrentItem());

        // Tab 1 holds exactly one unpaid order here, O046.
        RecyclerView unpaid = tab(history, 1);
        assertEquals(1, unpaid.getAdapter().getItemCount());
        assertEquals("O046", order(unpaid, 0).order_id);
        click(button(unpaid, 0, R.id.btn_right_item_common_order_history));
        SaveOrderForPayResponse.DataBean pay = (SaveOrderForPayResponse.DataBean)
                started(history, OrderPayActivity.class).getSerializableExtra("extra_data");
        assertEquals("1860000046", pay.orderNumStr);
        click(unpaid.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("O046", started(history, OrderDetailActivity.class).getStringExtra("orderId"));

        // Index 4 is the to-receive tab in this six-tab layout.
        RecyclerView toReceive = tab(history, 4);
        assertEquals("O051", order(toReceive, 0).order_id);
        click(button(toReceive, 0, R.id.btn_right_item_common_order_history));
        confirmDialog();
        // The test waits on the backend because the receipt call goes over HTTP after the dialog
        // is confirmed.
        waitFor(() -> "08".equals(backend.order("O051").getString("order_status")));
    }
}
