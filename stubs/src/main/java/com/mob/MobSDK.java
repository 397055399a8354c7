// Stand-in for MobSDK (com.mob, MobTech; its services need a server): init only records the context.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }
}
