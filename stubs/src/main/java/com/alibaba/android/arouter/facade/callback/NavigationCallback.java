// Replacement for ARouter (com.alibaba:arouter-api), not served in a usable form (its init scans the APK's dex files, which do not exist on the JVM): what happened to one navigation.
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface NavigationCallback {

    /** A route matched the path. */
    void onFound(Postcard postcard);

    /** No route matches the path. */
    void onLost(Postcard postcard);

    /** The destination was opened. */
    void onArrival(Postcard postcard);

    /** The navigation was stopped before arriving. */
    void onInterrupt(Postcard postcard);
}
