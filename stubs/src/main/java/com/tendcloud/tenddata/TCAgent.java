// Stand-in for TalkingData analytics (com.tendcloud.tenddata, vendor jar; it reports to a server): nothing is sent or kept.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    /**
     * Empty here, as are the page calls: TalkingData would start a session and record page views.
     */
    public static void init(Context context, String appId, String channel) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
