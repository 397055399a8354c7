/*
 * Applies for a return from the detail of an order waiting to be sent. The test first checks that
 * a missing reason is refused, then picks a reason from the dialog. It feeds three picked photos
 * back as a ClipData result, waits for their uploads, deletes one photo and submits. The backend
 * return row must hold the reason and the two kept upload tags. The detail, given RESULT_OK, then
 * shows the return state and sizes its thumbnails from the screen width.
 */
package com.hr.yjretail.orderlib.view;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.view.dialog.ReturnReasonDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying for a return (OrderReturnApplyActivity) from the order detail. */
public class OrderReturnApplyTest extends OrderScreens {

    /**
     * Writes a blank 40x40 PNG into the cache dir, so that the picked URI points at a real file to
     * upload.
     */
    private Uri photo(String name) throws IOException {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void reasonAndPhotosSubmitted() throws IOException {
        orderForCustomer();
        Intent intent = new Intent(app(), OrderDetailActivity.class);
        intent.putExtra("orderId", "O027");
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        waitFor(() -> shownTexts(detail).contains(detail.getString(R.string.order_wait_send)));
        // On this order the first action leads to the return apply screen.
        detail.findViewById(R.id.tvOpt01_activity_order_detail).performClick();
        Intent applyIntent = nextStarted();
        OrderReturnApplyActivity apply = open(OrderReturnApplyActivity.class, applyIntent);

        // A submit before any reason is chosen is refused with return_resone_empty.
        apply.findViewById(R.id.tvCommit_activity_order_cancel).performClick();
        assertEquals(apply.getString(R.string.return_resone_empty), ShadowToast.getTextOfLatestToast());

        apply.findViewById(R.id.tvReturnReason_activity_order_cancel).performClick();
        RecyclerView reasons = dialog(ReturnReasonDialog.class).findViewById(R.id.recycleView_dialog_list);
        assertEquals(4, reasons.getAdapter().getItemCount());
        // Row 2 is the reason that is expected to be shown and stored.
        tapRow(reasons, 2);
        assertTrue(shownTexts(apply).contains("不想要了"));

        // The permissions are granted before the tap, so the add tile goes straight to a picker.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LinearLayout tiles = apply.findViewById(R.id.llImgArea_activity_order_cancel);
        tiles.getChildAt(0).performClick();
        Intent picker = shadowOf(apply).getNextStartedActivityForResult().intent;
        // A ClipData with three URIs stands for a multi-select picker result.
        ClipData picked = ClipData.newRawUri("", photo("a.png"));
        picked.addItem(new ClipData.Item(photo("b.png")));
        picked.addItem(new ClipData.Item(photo("c.png")));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, result);
        // Besides waiting for three upload calls, the wait requires the third tile's tag to be
        // set, because the tags are what the submit later sends.
        waitFor(() -> backend.callCount("sys/uploadFile") == 3 && tiles.getChildCount() == 3 && tiles.getChildAt(2).getTag() != null);
        assertEquals(3, tiles.getChildCount()); // three photos, no add tile
        tiles.getChildAt(0).findViewById(R.id.ivDel_order_cancel_img_item_layout).performClick();
        assertEquals(3, tiles.getChildCount()); // two photos and the add tile again
        // The two kept tags, joined by a comma in tile order, are what return_image must equal.
        String kept = tiles.getChildAt(0).getTag() + "," + tiles.getChildAt(1).getTag();

        apply.findViewById(R.id.tvCommit_activity_order_cancel).performClick();
        waitFor(apply::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        assertEquals("05", backend.order("O027").getString("order_status"));
        // The newest return row is the one this submit added.
        JSONObject applied = backend.db().returns.get(backend.db().returns.size() - 1);
        assertEquals("不想要了", applied.getString("return_reason"));
        assertEquals(kept, applied.getString("return_image"));

        // Handing the apply result back to the detail makes it reload and show the return state.
        shadowOf(detail).receiveResult(applyIntent, Activity.RESULT_OK, null);
        waitFor(() -> shownTexts(detail).contains(detail.getString(R.string.order_return_apply_ing)));
        View thumb = detail.findViewById(R.id.ivImg01_order_detail_return_info_layout);
        // Thumb width = (screen width − 62dp) / 4 with integer division; at density 1 and 320 px
        // that is (320 − 62) / 4 = 64.
        int gutter = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62, detail.getResources().getDisplayMetrics());
        assertEquals((detail.getResources().getDisplayMetrics().widthPixels - gutter) / 4, thumb.getLayoutParams().width);
    }
}
