/*
 * Covers the delivery detail screen opened in two ways: from a row of the waiting-delivery tab,
 * and from an intent built the way the waiting-assignment fragment builds it. The first test dials
 * the customer, confirms completion and returns the result to the tab so the tab reloads. The
 * second goes through the staff picker and returns its result to the detail, which then assigns
 * the delivery. The backend's distribution record is checked after each action.
 */
package com.hr.yjretail.store.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.bean.detail.DetailExtra;
import com.hr.yjretail.store.bean.detail.TabDetailExtra;
import com.hr.yjretail.store.view.fragment.sendgoods.SendGoodsWaitDisFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DetailActivity for a waiting delivery and for a delivery still to be assigned (staff picker). */
public class DetailTest extends TabScreens {

    @Test
    public void waitingDeliveryDetailCountsDownDialsAndConfirms() throws Exception {
        // ACTION_CALL requires CALL_PHONE on Android, so it is granted before the title-bar phone
        // button is tapped.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        TabActivity tab = openTab(0);
        waitFor(() -> row(tab, R.id.rv_tab_send_wait, 3) != null);
        tap(row(tab, R.id.rv_tab_send_wait, 3));
        DetailActivity detail = follow(tab);
        waitFor(() -> shownTexts(detail).contains("韩梅梅"));
        List<String> shown = shownTexts(detail);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("配送详情", "13900000002", "上海市黄浦区福州路88号502室", "配送完成")));
        // Only the countdown's 剩余 01: prefix is checked, because the seconds change as time
        // passes.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("剩余 01:")));

        tap(detail.findViewById(R.id.fralay_simple_title_bar_right));
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13900000002", dial.getDataString());

        tap(detail.findViewById(R.id.btn_complete_detail));
        confirmDialog();
        // The detail finishes once the confirm goes through, and the distribution record then
        // carries status 03.
        waitFor(detail::isFinishing);
        assertEquals("03", backend.distribution("DS028").getString("distribution_status"));
        // Handing the result back makes the tab reload. That gives a second findDistributionList
        // call and one row fewer, down to 3.
        returnResult(detail, tab);
        waitFor(() -> list(tab, R.id.rv_tab_send_wait).getAdapter().getItemCount() == 3);
        assertEquals(2, backend.callCount("storeOrderDistribution/findDistributionList"));
    }

    @Test
    public void deliveryToAssignGoesToTheStaffChosenInThePicker() throws Exception {
        // Signs in first because the activity is built directly, without passing through login and
        // the menu.
        signIn("zhangsan");
        // the intent SendGoodsWaitDisFragment sends for a row
        Intent intent = new Intent(app(), DetailActivity.class);
        intent.putExtra("extra_params", new DetailExtra("待分配发货详情", true, true, "分配", new DetailExtra.TimeBar(false, null),
                new DetailExtra.ActionButton(null, null), new DetailExtra.Head(R.drawable.img_send_detail_top_background, 190)));
        // DS031 is the delivery to assign. activityType is set to the fragment class, as the
        // fragment's own intent sets it.
        TabDetailExtra extra = new TabDetailExtra("DS031");
        extra.activityType = SendGoodsWaitDisFragment.class;
        intent.putExtra("special_extra_params", extra);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        waitFor(() -> shownTexts(detail).contains("陈晨"));

        tap(detail.findViewById(R.id.btn_complete_detail));
        SlideChoosePersonActivity picker = follow(detail);
        waitFor(() -> row(picker, R.id.rv_slide_choose_person, 2) != null);
        assertTrue(shownTexts(picker).containsAll(Arrays.asList("张三", "李四", "王五")));
        tap(picker.findViewById(R.id.btn_confirm_slide_choose_person));
        // Confirming with nobody chosen is refused with a toast, and the picker stays open.
        assertEquals("请选择员工", toast());
        tap(row(picker, R.id.rv_slide_choose_person, 2));
        tap(picker.findViewById(R.id.btn_confirm_slide_choose_person));
        draw(picker, 1000); // the drawer slides shut, then the picker finishes
        assertTrue(picker.isFinishing());
        Intent chosen = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Row 2 is the third staff entry, so the result carries that person's id, name and phone.
        assertEquals(Arrays.asList("S003", "王五", "13800000003"), Arrays.asList(chosen.getStringExtra("extra_staff_id"),
                chosen.getStringExtra("extra_staff_name"), chosen.getStringExtra("extra_staff_phone")));

        // Returning the picker's result to the detail triggers the assignment; the record then
        // holds S003 and status 02.
        returnResult(picker, detail);
        waitFor(detail::isFinishing);
        assertEquals("S003", backend.distribution("DS031").getString("staff_id"));
        assertEquals("02", backend.distribution("DS031").getString("distribution_status"));
    }
}
