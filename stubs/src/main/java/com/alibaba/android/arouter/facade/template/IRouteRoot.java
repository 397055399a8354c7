// Replacement for ARouter (com.alibaba:arouter-api), not served in a usable form (its init scans the APK's dex files, which do not exist on the JVM): a generated root table, group name to the class holding that group's routes.
package com.alibaba.android.arouter.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
