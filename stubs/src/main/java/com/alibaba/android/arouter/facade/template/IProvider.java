// Replacement for ARouter (com.alibaba:arouter-api), not served in a usable form (its init scans the APK's dex files, which do not exist on the JVM): a service the router creates once and hands out by type.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    /** Called once, right after the router created the service. */
    void init(Context context);
}
