/*
 * Base for the order library tests. Before each test it signs in and stores the proxy user U001
 * and store P001 in SharedUtils, and the subclasses compare URLs and backend rows against those
 * ids. It also gives helpers to take the next started activity, unpack order-confirm intents,
 * reach a laid-out RecyclerView row and fake a vertical drag.
 */
package com.hr.yjretail.orderlib;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.bean.OrderConfirmModel;
import com.hr.yjretail.orderlib.view.OrderConfirmActivity;
import com.hr.yjretail.store.AppTest;

import org.junit.Before;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order library's screens as the store opens them for a new-retail order on behalf of a
 * customer: zhangsan signed in, customer U001 and store P001 chosen the way TabOrderFragment stores them.
 */
public abstract class OrderLibTest extends AppTest {

    @Before
    public void orderForCustomer() {
        signIn("zhangsan");
        // The Object cast picks the putValue overload that takes an Object.
        SharedUtils.putValue("proxy_user_id", (Object) "U001");
        SharedUtils.putValue("proxy_part_id", (Object) "P001");
    }

    /** The next activity the app started, once it has started one. */
    protected Intent nextStarted() {
        // peek leaves the intent queued while waiting; getNextStartedActivity then removes it, so
        // the next call sees the start after it.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The goods ("product_id x quantity") of the order-confirm data an intent carries to OrderConfirmActivity. */
    protected static List<String> confirmGoods(Intent intent) {
        assertEquals(OrderConfirmActivity.class.getName(), intent.getComponent().getClassName());
        List<String> goods = new ArrayList<>();
        // Items that are not goods rows are skipped by the itemType check below.
        for (Object m : (List<?>) intent.getSerializableExtra("orderConfirmData")) {
            GoodsInfo g = ((OrderConfirmModel) m).goodsInfo;
            if (((OrderConfirmModel) m).itemType == OrderConfirmModel.ItemType_Goods) goods.add(g.product_id + " x " + g.quantity);
        }
        return goods;
    }

    /** The shown row of an adapter position (scrolled to and laid out). */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Lets the frame that lays the list out run (the paused clock is moved on a little).
        waitFor(() -> {
            // Each polling round advances the paused main looper by 20 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Not null here, because the wait only ends once a holder exists for the position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger moved from fromY to toY on the view, in small steps. */
    protected static void drag(View view, float fromY, float toY) {
        // All events share the down time t, and each move is 10 ms after the one before it.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // For fromY 800 and toY 100, step i=3 gives y = 800 + (-700)*3/10 = 590.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        // UP comes 10 ms after the last move, which is at t+100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, toY, 0));
    }
}
