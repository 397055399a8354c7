/*
 * Registers a single activity route, "/support/web", in the "support" group by writing its
 * RouteMeta into the map passed to loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belreto.pharmacy.support.web.PharmacyWebActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$support implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> map) {
        // The one declared parameter, "url", uses type code 8, the same code several product
        // detail extras use.
        map.put("/support/web", RouteMeta.build(RouteType.ACTIVITY, PharmacyWebActivity.class, "/support/web", "support", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));

    }
}
