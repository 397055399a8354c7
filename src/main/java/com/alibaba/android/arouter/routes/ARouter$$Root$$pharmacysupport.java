/*
 * Maps each group name to the class whose loadInto registers that group's routes; "product" and
 * "support" point to their group classes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$pharmacysupport implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("product", ARouter$$Group$$product.class);
    routes.put("support", ARouter$$Group$$support.class);

  }
}
