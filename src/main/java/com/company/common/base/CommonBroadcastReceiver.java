package com.company.common.base;

import android.content.BroadcastReceiver;

/**
 * 基类Broadcast接收器
 *
 */
public abstract class CommonBroadcastReceiver extends BroadcastReceiver {
}
