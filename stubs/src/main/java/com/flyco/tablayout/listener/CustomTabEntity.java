// Replacement for FlycoTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib), not served in a usable form: one tab's title and icons.
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
