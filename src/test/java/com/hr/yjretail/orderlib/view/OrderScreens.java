/*
 * Drives the order library's screens under Robolectric for the tests that extend it. open builds
 * each activity and records it so closeScreens can tear it down after the test. orderForCustomer
 * stores the sign-in and the customer and store preference keys that later screens read.
 * nextStarted and started take the intent the app launched and build that screen from it.
 * confirmScreen chains these into one path: goods detail, wait for the name to load, buy now,
 * confirm the count dialog, and return the confirm screen it opens. dialog and tapRow go through
 * waitFor first, because content arrives asynchronously.
 */
package com.hr.yjretail.orderlib.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.view.dialog.BuyCountDialog;
import com.hr.yjretail.store.AppTest;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order library's screens as the store uses them: staff zhangsan orders for customer U001 in
 * store P001.
 */
abstract class OrderScreens extends AppTest {

    /**
     * Every controller built by open, in the order built, so closeScreens can finish each one.
     * JUnit creates a new instance for each test, so the list never holds screens from an earlier
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Ends the screens a test opened, as leaving them would (presenters drop their listeners). */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            // Takes each screen through pause, stop and destroy in that order, the same order
            // Android uses to take a resumed activity down.
            screen.pause().stop().destroy();
        }
    }

    /** Builds and shows a screen with the intent it is started with. */
    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // already shown and resumed.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Signs zhangsan in and keeps customer and store the way TabOrderFragment stores them. */
    void orderForCustomer() {
        signIn("zhangsan");
        SharedUtils.putValue("proxy_user_id", (Object) "U001");
        SharedUtils.putValue("proxy_part_id", (Object) "P001");
    }

    /** The next intent the app started. */
    Intent nextStarted() {
        // peek leaves the intent queued, and getNextStartedActivity then consumes it. Repeated
        // calls therefore return different intents, in launch order.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The next started screen, which must be of the given type, built from its intent. */
    <T extends Activity> T started(Class<T> type) {
        Intent intent = nextStarted();
        // Compares the component's class name, so a jump to another screen is reported here rather
        // than as a cast error later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Buy now on the goods detail of productId in store P001: the confirm screen it opens. */
    OrderConfirmActivity confirmScreen(String productId) {
        Intent intent = new Intent(app(), GoodsDetailActivity.class);
        intent.putExtra("goodsId", productId);
        intent.putExtra("partyId", "P001");
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, intent);
        TextView name = detail.findViewById(R.id.tvGoodsName_goods_detail_top_layout);
        // Waits until the detail's name text is filled, which marks the product as loaded, before
        // buy now is tapped.
        waitFor(() -> name.getText().length() > 0);
        detail.findViewById(R.id.tvBuyNow_activity_goods_detail).performClick();
        dialog(BuyCountDialog.class).findViewById(R.id.tvConfirm_dialog_bug_count).performClick();
        return started(OrderConfirmActivity.class);
    }

    /** The shown dialog of the given type, once it is shown. */
    static <T extends Dialog> T dialog(Class<T> type) {
        // Checks both the type and isShowing, so an earlier dialog, a dismissed one or one of
        // another type does not end the wait.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Taps the row at position of a list. */
    static void tapRow(RecyclerView list, int position) {
        // A view holder exists only once the row is bound, so this also waits for the list data. A
        // position beyond the data never gets a holder, and the wait fails at its timeout.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
