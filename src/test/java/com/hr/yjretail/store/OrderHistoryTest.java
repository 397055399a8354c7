/*
 * Drives the retail order history through its tabs and row buttons. tab selects a tab, takes the
 * page's view from the pager adapter and waits for its list to bind a first row. order reads the
 * bean behind a row, and button finds a view inside a bound row; the pharmacy history test uses
 * these as well. The tests check paging by 20, the status changes the row actions send to the
 * backend, the batch pay bar on the unpaid tab, and how a new intent with a position extra
 * switches the shown tab.
 */
package com.hr.yjretail.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.hr.yjretail.orderlib.bean.ForPayResponseInfo;
import com.hr.yjretail.orderlib.view.OrderDetailActivity;
import com.hr.yjretail.orderlib.view.OrderReturnApplyActivity;
import com.hr.yjretail.orderlib.view.PayActivity;
import com.hr.yjretail.store.http.bean.response.OrderHistoryResponse;
import com.hr.yjretail.store.view.OrderHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.hr.yjretail.store.UiSteps.click;
import static com.hr.yjretail.store.UiSteps.confirmDialog;
import static com.hr.yjretail.store.UiSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new-retail order history: eight status tabs, paged lists and the actions on a row. */
public class OrderHistoryTest extends AppTest {

    /** The list of the history's tab, shown and loaded. */
    static RecyclerView tab(Activity history, int index) {
        ((SlidingTabLayout) history.findViewById(R.id.stl_order_history)).setCurrentTab(index);
        // The tab layout is switched first so the pager shows that page. The page's view is then
        // taken from the adapter.
        ViewPager pager = history.findViewById(R.id.vp_order_history);
        // The cast means a pager with any other adapter type fails here.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        RecyclerView rv = page.findViewById(R.id.rv_item_recycler_order_history);
        // Waits for both an adapter and a bound first row, so an empty tab never ends the wait and
        // fails at the timeout.
        waitFor(() -> rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(0) != null);
        return rv;
    }

    static OrderHistoryResponse.RecordsBean order(RecyclerView rv, int position) {
        // getItem indexes the adapter's data list; the cast fails for any other item type.
        return (OrderHistoryResponse.RecordsBean) ((BaseQuickAdapter) rv.getAdapter()).getItem(position);
    }

    static View button(RecyclerView rv, int position, int id) {
        // The row must be bound. A position with no holder gives NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsByStatusPagesAndActsOnOrders() {
        signIn("zhangsan");
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class,
                new Intent(app(), OrderHistoryActivity.class)).setup().get();
        assertTrue(shownTexts(history).containsAll(Arrays.asList("全部", "待支付", "待发货", "待自提", "已发货", "退货申请中", "退货成功", "已完成")));

        // 全部: 20 a page, the next page when the list's end is reached.
        RecyclerView all = tab(history, 0);
        // The first load brings exactly 20 orders.
        assertEquals(20, ((BaseQuickAdapter) all.getAdapter()).getData().size());
        click(all.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(order(all, 0).order_id, started(history, OrderDetailActivity.class).getStringExtra("orderId"));
        // Scrolling to the last row brings the next load of 20, for 40 in all.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        waitFor(() -> ((BaseQuickAdapter) all.getAdapter()).getData().size() == 40);

        // 已发货: confirm receipt.
        RecyclerView sent = tab(history, 4);
        // The id is read before the action, because the list may reload after receipt is
        // confirmed.
        String sentId = order(sent, 0).order_id;
        click(button(sent, 0, R.id.btn_right_item_common_order_history));
        confirmDialog();
        // Status 08 is what the backend holds after receipt. The toast is awaited separately
        // because it follows the reply.
        waitFor(() -> "08".equals(backend.order(sentId).getString("order_status")));
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // 待支付: pay one, cancel one.
        RecyclerView unpaid = tab(history, 1);
        // On an unpaid row the right button pays and the left button cancels. Rows 0 and 1 are
        // used so the two actions touch different orders.
        String payNum = order(unpaid, 0).order_num;
        click(button(unpaid, 0, R.id.btn_right_item_common_order_history));
        ForPayResponseInfo info = (ForPayResponseInfo) started(history, PayActivity.class).getSerializableExtra("data");
        assertEquals(payNum, info.orderNumStr);
        String cancelId = order(unpaid, 1).order_id;
        click(button(unpaid, 1, R.id.btn_left_item_common_order_history));
        confirmDialog();
        // 07 is the status the backend records for the cancelled order.
        waitFor(() -> "07".equals(backend.order(cancelId).getString("order_status")));

        // 待自提: apply for a return.
        RecyclerView selfPick = tab(history, 3);
        // On the self-pickup tab the left button opens the return application for that row's
        // order.
        click(button(selfPick, 0, R.id.btn_left_item_common_order_history));
        assertEquals(order(selfPick, 0).order_id, started(history, OrderReturnApplyActivity.class).getStringExtra("orderId"));
    }

    /** 待支付 is the batch-pay tab: one unpaged load, select all, a mixed choice asks which kind to pay. */
    @Test
    public void batchPaysUnpaidOrdersOneKindAtATime() {
        signIn("zhangsan");
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class,
                new Intent(app(), OrderHistoryActivity.class)).setup().get();
        RecyclerView unpaid = tab(history, 1);
        assertEquals(3, unpaid.getAdapter().getItemCount());
        // One call to order/findWaitPayOrderList loaded all three orders, so this tab does not
        // page.
        assertEquals(1, backend.callCount("order/findWaitPayOrderList"));

        // Climbs the parents until a view containing the bottom bar is found, because the bar sits
        // outside the list itself.
        View page = (View) unpaid.getParent();
        while (page.findViewById(R.id.tv_bottom_btn_order_history) == null) page = (View) page.getParent();
        click(page.findViewById(R.id.tv_bottom_btn_order_history));
        // Paying with nothing selected only shows a toast.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());

        // The select-all icon selects all three rows, which the count text shows as 3.
        click(page.findViewById(R.id.iv_bottom_order_history));
        assertEquals("3", ((android.widget.TextView) page.findViewById(R.id.tv_bottom_num_order_history)).getText().toString());
        click(page.findViewById(R.id.tv_bottom_btn_order_history));
        confirmDialog(); // the cross-border kind is preselected
        ForPayResponseInfo info = (ForPayResponseInfo) started(history, PayActivity.class).getSerializableExtra("data");
        // The pay screen is started for the preselected kind, order number 1860000045, while the
        // list still shows all three orders.
        assertEquals("1860000045", info.orderNumStr);
        assertEquals(3, unpaid.getAdapter().getItemCount());
    }

    /** What the pay result screens send: the action, then the tab to show in the screen on top. */
    @Test
    public void orderHistoryActionOpensTheScreenAtAPosition() {
        signIn("zhangsan");
        Intent action = new Intent("com.hr.yjretail.view.ORDER_HISTORY").putExtra("position", 0);
        String target = app().getPackageManager().resolveActivity(action, 0).activityInfo.name;
        assertEquals(OrderHistoryActivity.class.getName(), target);
        Intent resolved = new Intent(action).setClassName(app(), target);
        ActivityController<OrderHistoryActivity> controller = Robolectric.buildActivity(OrderHistoryActivity.class, resolved).setup();
        tab(controller.get(), 0);

        // Pauses before newIntent and resumes after, the lifecycle an activity on top goes through
        // when it receives a new intent. Position 1 in the new intent should switch the pager.
        controller.pause().newIntent(new Intent(action).putExtra("position", 1)).resume();
        ViewPager pager = controller.get().findViewById(R.id.vp_order_history);
        assertEquals(1, pager.getCurrentItem());
        // Showing tab 1 makes its unpaid list load, seen as a call to order/findWaitPayOrderList.
        waitFor(() -> backend.callCount("order/findWaitPayOrderList") > 0);
    }
}
