/*
 * Registers three activity routes in the "product" group by filling the caller's map with one
 * RouteMeta per path, so each path can be resolved to its activity class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belreto.pharmacy.support.ui.activity.CategoryActivity;
import com.belreto.pharmacy.support.ui.activity.ExperienceActivity;
import com.belreto.pharmacy.support.ui.activity.GoodsDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$product implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> map) {
        map.put("/product/category", RouteMeta.build(RouteType.ACTIVITY, CategoryActivity.class, "/product/category", "product", null, -1, Integer.MIN_VALUE));

        // Only this route declares parameters: the anonymous HashMap maps each of its eight extra
        // names to an integer type code, and two different codes appear among them.
        map.put("/product/detail", RouteMeta.build(RouteType.ACTIVITY, GoodsDetailActivity.class, "/product/detail", "product", new HashMap<String, Integer>() {{put("activityId", 8); put("productId", 8); put("activityClickDisable", 0); put("shareSource", 8); put("finishToMain", 0); put("partyId", 8); put("type", 8); put("shareUserId", 8); }}, -1, Integer.MIN_VALUE));

        map.put("/product/experience", RouteMeta.build(RouteType.ACTIVITY, ExperienceActivity.class, "/product/experience", "product", null, -1, Integer.MIN_VALUE));

    }
}
