// Stand-in for TalkingData analytics (com.tendcloud.tenddata, vendor jar; it reports to a server): calls are only recorded.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is sent. init keeps the app id and channel; each page start/end is recorded as
 * "start:NAME" or "end:NAME", which a test reads with the stand-in's own {@link #getRecordedEvents()}.
 */
public class TCAgent {
    private static String appId;
    private static String channel;
    private static final List<String> EVENTS = new ArrayList<>();

    public static synchronized void init(Context context, String appId, String channel) {
        TCAgent.appId = appId;
        TCAgent.channel = channel;
    }

    public static synchronized void onPageStart(Context context, String pageName) {
        EVENTS.add("start:" + pageName);
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        EVENTS.add("end:" + pageName);
    }

    /** Stand-in only: the page events recorded so far, oldest first. */
    public static synchronized List<String> getRecordedEvents() {
        return new ArrayList<>(EVENTS);
    }
}
