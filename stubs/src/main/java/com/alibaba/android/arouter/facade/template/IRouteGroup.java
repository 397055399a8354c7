// Replacement for ARouter (com.alibaba:arouter-api), not served in a usable form (its init scans the APK's dex files, which do not exist on the JVM): a generated table of the routes of one group, path to route.
package com.alibaba.android.arouter.facade.template;

import com.alibaba.android.arouter.facade.model.RouteMeta;

import java.util.Map;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
