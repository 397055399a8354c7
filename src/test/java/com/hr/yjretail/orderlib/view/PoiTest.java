/*
 * Exercises choosing a location point. The map screen fills its nearby list once the device is
 * located and the camera move settles. The search screen filters by keyword and returns the tapped
 * point. The map then moves there, lists that point first, and closes on confirm. titles reads POI
 * titles straight from the adapter data, so the checks do not depend on which rows are laid out.
 * moveMap advances the main looper's clock instead of waiting in real time.
 */
package com.hr.yjretail.orderlib.view;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hr.yjretail.orderlib.R;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking an address point on the map (PoiActivity) and by keyword (SearchPoiActivity), with the
 * AMap stand-ins answering from assets/amap/pois.json around the device location 39.915,116.404.
 */
public class PoiTest extends OrderScreens {

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Every item is cast to PoiItem, so an adapter holding any other item type fails with
        // ClassCastException.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((PoiItem) item).getTitle());
        }
        return titles;
    }

    /** Lets the map's half-second camera move and the search that follows it run. */
    private static void moveMap() {
        // Two seconds of looper time covers the half-second camera move and the search that
        // follows it; idleFor runs only the tasks due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void nearbyPointsThenSearchedPointPicked() {
        orderForCustomer();
        // Granted before the screen is opened, so the permission is already held when the screen
        // starts.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        PoiActivity map = open(PoiActivity.class, new Intent(app(), PoiActivity.class));
        RecyclerView nearby = map.findViewById(R.id.recycleView_activity_poi);
        waitFor(() -> map.getLocationMarkView().isShown()); // POI types loaded, device located
        moveMap();
        // residential and office places (LocationType codes) within 3 km, nearest first
        waitFor(() -> !titles(nearby).isEmpty());
        assertEquals(asList("南池子社区", "灯市口小区", "东方广场", "东四十条小区"), titles(nearby));

        map.findViewById(R.id.llSearch_activity_poi).performClick();
        SearchPoiActivity search = started(SearchPoiActivity.class);
        ((EditText) search.findViewById(R.id.etKeywords_search_title_layout)).setText("小区");
        search.findViewById(R.id.tvSearch_search_title_layout).performClick();
        RecyclerView found = search.findViewById(R.id.recycleView_activity_search);
        waitFor(() -> titles(found).equals(asList("灯市口小区", "东四十条小区", "中关村广场小区")));
        // Row 1 is 东四十条小区, which the map's nearby list shows first after the next move.
        tapRow(found, 1);
        assertTrue(search.isFinishing());

        // The picked point moves the map camera, so the looper must run again before the nearby
        // list is refreshed.
        moveMap();
        assertEquals("东四十条小区", titles(nearby).get(0));
        ((ViewGroup) map.findViewById(R.id.llMenu_action_bar_layout)).getChildAt(0).performClick(); // confirm
        assertTrue(map.isFinishing());
    }
}
