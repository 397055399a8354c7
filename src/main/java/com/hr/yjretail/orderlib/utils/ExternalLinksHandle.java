/*
 * Reads the data URI of the intent that started an activity. When it is a goods link with at least
 * a product segment and a party segment, it starts GoodsDetailActivity with the segments as string
 * extras. The boolean tells the caller whether the link was handled.
 */
package com.hr.yjretail.orderlib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.hr.yjretail.orderlib.view.GoodsDetailActivity;

import java.util.List;

/**
 * Opens the screen an external link asks for, such as the shared goods link
 * "hryj://goods.detail/{productId}/{partyId}/{activityId|null}/{shareUserId}/{shareSource}".
 */
public class ExternalLinksHandle {

    /**
     * Opens goods detail when the activity was started by a shared goods link.
     *
     * @return true when goods detail was opened, false when the activity holds no such link
     */
    public static boolean openGoodsDetail(Activity activity) {
        Uri uri = activity.getIntent().getData();
        if (uri == null || !"hryj".equals(uri.getScheme()) || !"goods.detail".equals(uri.getHost())) {
            return false;
        }
        List<String> list = uri.getPathSegments();
        if (list.size() < 2) {
            return false;
        }
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra("goodsId", list.get(0));
        intent.putExtra("partyId", list.get(1));
        intent.putExtra("activityId", list.size() > 2 && !"null".equals(list.get(2)) ? list.get(2) : null);
        intent.putExtra("shareUserId", list.size() > 3 && !"null".equals(list.get(3)) ? list.get(3) : null);
        intent.putExtra("shareSource", list.size() > 4 ? list.get(4) : null);
        activity.startActivity(intent);
        return true;
    }
}
