/*
 * Exercises two widgets on a bare Robolectric activity. pagedAdapter builds an adapter with
 * load-more enabled and empty data, and the paging test feeds it pages and empty results. The drag
 * test lays out a two-child DragLayout at 400 x 800 and uses pull to send a synthetic down-move-up
 * gesture. It then checks the scroll offset and the page numbers the listener receives. Each
 * helper replaces the activity's content view, and JUnit builds a new instance, and so a new
 * activity, for every test.
 */
package com.company.common;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.ui.adapter.CommonQuickAdapter;
import com.company.common.ui.widget.drag.DragLayout;
import com.hr.yjretail.store.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The list paging rule and the two-page drag layout of com.company.common. */
public class CommonWidgetsTest extends AppTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Each call returns a new adapter bound to its own RecyclerView, so separate calls share no
     * paging state.
     */
    private CommonQuickAdapter<String> pagedAdapter(List<String> emptyCalls) {
        CommonQuickAdapter<String> adapter = new CommonQuickAdapter<String>(android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item, int position) {
                helper.setText(android.R.id.text1, item);
            }
        };
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // The load-more listener does nothing; the test drives paging by hand.
        adapter.setOnLoadMoreListener(() -> { }, list);
        // Starting from empty data puts the page number at "1".
        adapter.setNewData(new ArrayList<>());
        return adapter;
    }

    @Test
    public void pagesAppendAndOnlyAnEmptyFirstPageCountsAsEmpty() {
        List<String> emptyCalls = new ArrayList<>();
        CommonQuickAdapter<String> adapter = pagedAdapter(emptyCalls);
        // The page number is a String that advances once per added page: one page of two items
        // takes it from "1" to "2".
        assertEquals("1", adapter.getPageNum());

        adapter.addPageData(Arrays.asList("a", "b"));
        assertEquals("2", adapter.getPageNum());
        assertEquals(2, adapter.getData().size());
        assertEquals(1, adapter.getLoadMoreViewCount());

        // Nothing more on page 2: the list ends, it is not empty.
        adapter.handleEmptyData(() -> emptyCalls.add("empty"), 1);
        // After a page has arrived, an empty answer ends the list: the empty callback is not run,
        // and both the data and the load-more row stay.
        assertEquals(0, emptyCalls.size());
        assertEquals(1, adapter.getLoadMoreViewCount());
        assertEquals(2, adapter.getData().size());

        // A fresh adapter with no pages counts as empty: the callback runs once and the load-more
        // row is removed.
        CommonQuickAdapter<String> empty = pagedAdapter(emptyCalls);
        empty.handleEmptyData(() -> emptyCalls.add("empty"), 1);
        assertEquals(1, emptyCalls.size());
        assertEquals(0, empty.getLoadMoreViewCount());
    }

    @Test
    public void dragLayoutSwitchesPagesOnALongPullOnly() {
        // The two children are pages 0 and 1, and the listener records the index of each page
        // switched to.
        DragLayout drag = new DragLayout(activity);
        drag.addView(new View(activity));
        drag.addView(new View(activity));
        List<Integer> pages = new ArrayList<>();
        drag.setNextPageListener(pages::add);
        activity.setContentView(drag, new FrameLayout.LayoutParams(400, 800));
        // Measuring and laying out by hand fixes the height at 800 before any touch events arrive.
        drag.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        drag.layout(0, 0, 400, 800);

        // A 50 px upward pull is too short to switch pages: the layout stays at 0 with no
        // callback.
        pull(drag, 700, 650);
        assertEquals(0, drag.getScrollY());
        assertEquals(0, pages.size());

        // A 500 px upward pull switches to page 1, and scrollY becomes 800, one full height.
        pull(drag, 700, 200);
        assertEquals(Arrays.asList(1), pages);
        assertEquals(800, drag.getScrollY());

        // A 500 px downward pull returns to page 0 and scroll 0.
        pull(drag, 100, 600);
        assertEquals(Arrays.asList(1, 0), pages);
        assertEquals(0, drag.getScrollY());
    }

    /**
     * pull sends a down event at fromY, then five moves in equal steps 10 ms apart, then an up
     * event at toY at 60 ms, all at x = 200. For 700 to 200 the moves land at 600, 500, 400, 300
     * and 200. Idling the main looper for a second lets any settle animation finish.
     */
    private static void pull(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200,
                    fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 200, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
