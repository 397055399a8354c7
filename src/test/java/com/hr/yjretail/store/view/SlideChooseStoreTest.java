/*
 * Builds a two-store AroundPartyListResponse, opens SlideChooseStoreActivity with it as the
 * "extra_list" extra, and drives it through the TabScreens helpers. Confirming with no store
 * chosen only shows a toast and keeps the screen open. Choosing the second row and confirming then
 * finishes the activity with RESULT_OK. The result carries the same two records under
 * "extra_store_data", with isChoosed set on the second record only.
 */
package com.hr.yjretail.store.view;

import android.app.Activity;
import android.content.Intent;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.http.bean.response.AroundPartyListResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SlideChooseStoreActivity with the store list TabOrderFragment hands it. */
public class SlideChooseStoreTest extends TabScreens {

    @Test
    public void returnsTheListWithTheChosenStoreMarked() throws Exception {
        AroundPartyListResponse stores = new AroundPartyListResponse();
        stores.records = new ArrayList<>();
        // Two records in the order P001, P002; the assertions below expect index 1 (P002) to be
        // the chosen one.
        for (String[] s : new String[][]{{"P001", "人民路店", "上海市黄浦区人民路100号"}, {"P002", "淮海路店", "上海市黄浦区淮海中路300号"}}) {
            AroundPartyListResponse.RecordsBean store = new AroundPartyListResponse.RecordsBean();
            store.party_id = s[0];
            store.party_name = s[1];
            store.party_address = s[2];
            stores.records.add(store);
        }
        Intent intent = new Intent(app(), SlideChooseStoreActivity.class).putExtra("extra_list", stores);
        SlideChooseStoreActivity picker = Robolectric.buildActivity(SlideChooseStoreActivity.class, intent).setup().get();
        // Lets the list lay out and bind its rows, so their texts are on screen for shownTexts and
        // row() can find them.
        idle(100);
        assertTrue(shownTexts(picker).containsAll(Arrays.asList("人民路店", "上海市黄浦区人民路100号", "淮海路店")));
        tap(picker.findViewById(R.id.btn_confirm_slide_choose_store));
        assertEquals("请选择门店或仓库", toast());
        assertFalse(picker.isFinishing());

        // Adapter position 1 is expected back as records.get(1), so the list places the stores
        // without a header row before them.
        tap(row(picker, R.id.rv_slide_choose_store, 1));
        tap(picker.findViewById(R.id.btn_confirm_slide_choose_store));
        // isFinishing is checked only after a second of drawn frames (63 frames of 16 ms), giving
        // anything that animates while drawing time to complete.
        draw(picker, 1000);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        AroundPartyListResponse back = (AroundPartyListResponse) shadowOf(picker).getResultIntent().getSerializableExtra("extra_store_data");
        assertEquals(2, back.records.size());
        assertFalse(back.records.get(0).isChoosed);
        assertTrue(back.records.get(1).isChoosed);
    }
}
