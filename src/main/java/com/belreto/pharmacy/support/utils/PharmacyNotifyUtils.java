/*
 * Posts a system notification built on the application context from Utils.getApp(). Tapping it
 * starts the activity of the given Intent.
 */
package com.belreto.pharmacy.support.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.blankj.utilcode.util.Utils;
import com.belreto.pharmacy.support.R;

public class PharmacyNotifyUtils {

    public static void showNotification(String title,String content, Intent intent) {
        // The current time, truncated to int, is both the PendingIntent request code and the
        // notification id. Calls made in different milliseconds therefore post separate
        // notifications instead of replacing one another.
        int requestCode = (int) System.currentTimeMillis();
        PendingIntent resultIntent = PendingIntent.getActivity(Utils.getApp(),
                requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification notification = new NotificationCompat.Builder(Utils.getApp())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.icon_notify_small_icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(false)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                .setContentIntent(resultIntent)
                .build();
        NotificationManager notificationManager = (NotificationManager) Utils
                .getApp().getSystemService(
                        Context.NOTIFICATION_SERVICE);
        notificationManager.notify(requestCode, notification);
    }
}
