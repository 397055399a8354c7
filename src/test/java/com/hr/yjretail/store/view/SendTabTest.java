/*
 * Tests the send tab, entry 0 of TabActivity, with its waiting, delivered and timed-out lists.
 * Seeded distributions are changed under the db lock to set up each case. The tests then assert on
 * shown texts, on adapter data through ids, and on backend call counts. The delivered list pages
 * 20 at a time and refetches when its time range changes. A timed-out delivery opens a detail that
 * has no complete button.
 */
package com.hr.yjretail.store.view;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.http.bean.response.NoUserGroupResponse;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The send tab of TabActivity (menu entry 0): deliveries waiting, delivered and timed out. */
public class SendTabTest extends TabScreens {

    @Test
    public void confirmedDeliveriesLeaveTheWaitingListForDelivered() throws Exception {
        TabActivity tab = openTab(0);
        // Row 3 is the last of four rows: the count and three customer groups.
        waitFor(() -> row(tab, R.id.rv_tab_send_wait, 3) != null);
        // count header, then one group per customer, the late delivery first
        List<String> shown = shownTexts(tab);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("3", "超时30分钟", "上海市黄浦区南京东路200号8楼",
                "上海市黄浦区西藏中路18号1201室", "上海市黄浦区福州路88号502室")));
        // Rows 2 and 3 are the two deliveries that are not late, DS027 and DS028.
        tap(row(tab, R.id.rv_tab_send_wait, 2).findViewById(R.id.iv_tab_send_wait_status));
        tap(row(tab, R.id.rv_tab_send_wait, 3).findViewById(R.id.iv_tab_send_wait_status));
        tap(tab.findViewById(R.id.btn_complete_tab_send_wait));
        confirmDialog();
        RecyclerView waiting = list(tab, R.id.rv_tab_send_wait);
        // Four rows become two: the count row and the late group that is left.
        waitFor(() -> waiting.getAdapter().getItemCount() == 2);
        assertEquals("提交成功", toast());
        assertEquals("03", backend.distribution("DS027").getString("distribution_status"));
        assertEquals("03", backend.distribution("DS028").getString("distribution_status"));
        // DS029, the one not chosen, stays waiting.
        assertEquals("02", backend.distribution("DS029").getString("distribution_status"));

        tapText(tab.findViewById(R.id.ctl_tab_send), "已配送");
        RecyclerView delivered = list(tab, R.id.rv_tab_send_complete);
        // At least two, because other completed deliveries may come first.
        waitFor(() -> delivered.getAdapter() != null && ((BaseQuickAdapter<?, ?>) delivered.getAdapter()).getData().size() >= 2);
        // The two just confirmed head the delivered list.
        assertEquals(Arrays.asList("DS027", "DS028"), ids(delivered).subList(0, 2));
    }

    @Test
    public void confirmIsRefusedWithoutAChoiceAndForADeliveryAlreadyDone() throws Exception {
        TabActivity tab = openTab(0);
        waitFor(() -> row(tab, R.id.rv_tab_send_wait, 3) != null);
        tap(tab.findViewById(R.id.btn_complete_tab_send_wait));
        assertEquals("请先选择", toast());
        tap(row(tab, R.id.rv_tab_send_wait, 2).findViewById(R.id.iv_tab_send_wait_status));
        synchronized (backend.db()) {
            // Marks DS027 as delivered behind the screen's back, so the confirm fails.
            backend.distribution("DS027").put("distribution_status", "03");
        }
        tap(tab.findViewById(R.id.btn_complete_tab_send_wait));
        confirmDialog();
        waitFor(() -> "该配送单已处理".equals(toast()));
        // After the refusal all four rows remain, and the single call count shows there was no
        // reload.
        assertEquals(4, list(tab, R.id.rv_tab_send_wait).getAdapter().getItemCount());
        assertEquals(1, backend.callCount("storeOrderDistribution/findDistributionList"));
    }

    @Test
    public void anEmptyWaitingListSaysSo() throws Exception {
        synchronized (backend.db()) {
            // Removing every distribution with status "02" leaves nothing waiting.
            backend.db().distributions.removeIf(d -> "02".equals(d.getString("distribution_status")));
        }
        TabActivity tab = openTab(0);
        waitFor(() -> backend.callCount("storeOrderDistribution/findDistributionList") == 1 && shownTexts(tab).contains("暂无数据"));
    }

    @Test
    public void deliveredListPagesThroughTheChosenRange() throws Exception {
        // the 23 seeded deliveries done in time, all completed today
        synchronized (backend.db()) {
            long now = System.currentTimeMillis();
            for (JSONObject d : backend.db().distributions) {
                if ("03".equals(d.getString("distribution_status")) && "01".equals(d.getString("distribution_type"))) {
                    // now-- gives each delivery its own time, one millisecond apart and newest
                    // first, so the order is fixed and all fall within today.
                    d.put("complete_at", now--);
                }
            }
        }
        TabActivity tab = openTab(0);
        tapText(tab.findViewById(R.id.ctl_tab_send), "已配送");
        RecyclerView delivered = list(tab, R.id.rv_tab_send_complete);
        // The first page holds 20, while the header count shows all 23.
        waitFor(() -> delivered.getAdapter() != null && ids(delivered).size() == 20);
        assertTrue(shownTexts(tab).contains("23"));
        // Scrolling to the end loads the next page, the second request, which brings the last
        // three.
        delivered.scrollToPosition(delivered.getAdapter().getItemCount() - 1);
        waitFor(() -> ids(delivered).size() == 23);
        assertEquals(2, backend.callCount("storeOrderDistribution/findDistributionForStaff"));

        // yesterday: none
        tap(tab.findViewById(R.id.rl_item_time_select));
        android.widget.PopupWindow sheet = shadowOf(app()).getLatestPopupWindow();
        tapText(sheet.getContentView(), "昨日");
        // Tapping the shade above the sheet applies 昨日, which sends a third request that finds
        // nothing.
        tap(sheet.getContentView().findViewById(R.id.view_shadow_dialog_time_select_top));
        waitFor(() -> backend.callCount("storeOrderDistribution/findDistributionForStaff") == 3 && shownTexts(tab).contains("暂无数据"));
        assertTrue(ids(delivered).isEmpty());
    }

    @Test
    public void timedOutDeliveriesOpenAReadOnlyDetail() throws Exception {
        TabActivity tab = openTab(0);
        tapText(tab.findViewById(R.id.ctl_tab_send), "已超时");
        RecyclerView late = list(tab, R.id.rv_tab_send_time_out);
        waitFor(() -> late.getAdapter() != null && ids(late).size() == 3);
        // Timed-out deliveries are listed in id order.
        assertEquals(Arrays.asList("DS024", "DS025", "DS026"), ids(late));
        // Row 1 opens DS024, whose completion time is checked below.
        tap(row(tab, R.id.rv_tab_send_time_out, 1));
        DetailActivity detail = follow(tab);
        waitFor(() -> shownTexts(detail).contains("王小明"));
        List<String> shown = shownTexts(detail);
        String doneAt = new SimpleDateFormat("MM-dd HH:mm").format(new Date(backend.distribution("DS024").getLongValue("complete_at")));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("配送详情", "13900000003", "配送完成时间", doneAt, "智利车厘子")));
        // A timed-out delivery's detail hides the complete button.
        assertFalse(detail.findViewById(R.id.btn_complete_detail).isShown());
    }

    /**
     * Reads the adapter's data rather than the laid-out rows, so items scrolled out of view are
     * included. Every item must be a DistributionListBean.
     */
    static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object bean : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((NoUserGroupResponse.DistributionListBean) bean).distribution_id);
        }
        return ids;
    }
}
