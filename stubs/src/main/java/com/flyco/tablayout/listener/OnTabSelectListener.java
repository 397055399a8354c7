// Replacement for FlycoTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib), not served in a usable form: tab click callbacks.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** Another tab was clicked and is now current. */
    void onTabSelect(int position);

    /** The current tab was clicked again. */
    void onTabReselect(int position);
}
