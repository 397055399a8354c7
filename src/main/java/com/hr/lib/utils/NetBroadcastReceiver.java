/*
 * On any received broadcast, stores the current local IPv4 address under "device_ip" in
 * SharedUtils; the intent itself is not read.
 */
package com.hr.lib.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedUtils.putValue("device_ip", AppUtils.getLocalIpAddress());
    }
}
