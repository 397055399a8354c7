/*
 * Drives the profit screen from menu entry 4. The first test seeds this month's cost and reads the
 * personal tab. It then opens the history screen for a result, picks last month and checks the
 * personal tab now shows it. Last, it opens the team tab and compares its figures with those read
 * earlier. The second test signs in as a clerk and checks that both tapping and swiping are
 * refused, without moving the pager or calling the team endpoint.
 */
package com.hr.yjretail.store.view;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.hr.yjretail.store.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 分润明细 (menu 4): the personal tab, a month from the history, the team tab and its permission. */
public class ProfitsTest extends MenuScreenTest {

    @Test
    public void personalProfitAMonthChosenFromHistoryAndTheTeamMonths() {
        // Seeds the value under the db lock, which every test holds while it touches backend data.
        synchronized (backend.db()) {
            backend.db().profitRules.getJSONObject("monthly_cost").put("P001", "1234.50");
        }
        // Taken before the screen loads; it is later shifted back one month for the history.
        Calendar month = Calendar.getInstance();
        ProfitsActivity profits = openFromMenu("zhangsan", 4, ProfitsActivity.class);
        waitFor(() -> "1234.50".equals(text(profits.getWindow().getDecorView(), R.id.tv_current_month_profits)));
        View root = profits.getWindow().getDecorView();
        // Calendar.MONTH counts from 0, so for March get returns 2 and the label reads "结算时间：3".
        assertEquals("结算时间：" + (month.get(Calendar.MONTH) + 1), text(root, R.id.tv_profits_time));
        String thisMonthGross = text(root, R.id.tv_current_profits_profits);

        profits.findViewById(R.id.btn_profits_search_history).performClick();
        ShadowActivity.IntentForResult started = startedForResult(profits, ProfitsHistoryActivity.class);
        ProfitsHistoryActivity history = Robolectric.buildActivity(ProfitsHistoryActivity.class, started.intent).setup().get();
        // Calendar.add carries across the year, so from January this gives MONTH 11 and a label of
        // "12月".
        month.add(Calendar.MONTH, -1);
        String last = (month.get(Calendar.MONTH) + 1) + "月";
        RecyclerView months = history.findViewById(R.id.rv_profits_history);
        waitFor(() -> rowWithText(months, last) != null);
        String lastGross = text(rowWithText(months, last), R.id.tv_money_item_profits_history);
        rowWithText(months, last).performClick();
        // Clicking a month finishes the history screen at once, with its result already set.
        assertTrue(history.isFinishing());
        returnResult(profits, started, history);
        assertEquals("结算时间：" + (month.get(Calendar.MONTH) + 1), text(root, R.id.tv_profits_time));
        // The history row shows the amount with a "￥" prefix and the personal tab without it, so
        // the prefix is added before comparing.
        assertEquals(lastGross, "￥" + text(root, R.id.tv_current_profits_profits));

        // the team: this month's gross of the department's stores on top, earlier months below
        tapTab(profits.findViewById(R.id.ctl_profits), 1);
        RecyclerView team = profits.findViewById(R.id.rv_profits_team);
        // Builds the team row's label from the year and the zero-padded month of the month now
        // held in month, which is last month.
        String lastMonthRow = new SimpleDateFormat("yyyy年MM月").format(month.getTime());
        waitFor(() -> rowWithText(team, lastMonthRow) != null);
        // text on the list returns the first match in the tree, which is the summary at the top.
        assertEquals(thisMonthGross, text(team, R.id.tv_money_profits_team));
        assertEquals(lastGross, text(rowWithText(team, lastMonthRow), R.id.tv_money_item_profits_team));
    }

    @Test
    public void aClerkIsRefusedTheTeamTab() {
        ProfitsActivity profits = openFromMenu("lisi", 4, ProfitsActivity.class);
        // Waits until the personal detail has been fetched once, so the tab tap happens after
        // loading.
        waitFor(() -> backend.callCount("profit/findProfitDataDetail") == 1);
        tapTab(profits.findViewById(R.id.ctl_profits), 1);
        assertEquals("对不起，您没有团队分润数据", toast());
        ViewPager pager = profits.findViewById(R.id.vp_profits);
        assertEquals(0, pager.getCurrentItem());

        ShadowToast.reset();
        // The toast was reset just before, so the toast checked next comes from this swipe.
        swipeLeft(pager);
        assertEquals("对不起，您没有团队分润数据", toast());
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll(); // the spring-back runs as the pager draws, which Robolectric doesn't
        // A scroll of 0 means the pager sprang back fully to the first page.
        assertEquals(0, pager.getScrollX());
        // A refused clerk never causes a request for team data.
        assertEquals(0, backend.callCount("profit/searcheDeptGrossProfit"));
    }

    /**
     * Sends four touch events 20 ms apart at mid-height, moving from the right edge leftwards.
     * With a width of 400 the x values are 390, 200, 20 and 10.
     */
    private static void swipeLeft(View view) {
        int y = view.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, view.getWidth() - 10}, {MotionEvent.ACTION_MOVE, view.getWidth() / 2},
                {MotionEvent.ACTION_MOVE, 20}, {MotionEvent.ACTION_UP, 10}};
        for (int[] move : moves) {
            MotionEvent event = MotionEvent.obtain(t, t += 20, move[0], move[1], y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
