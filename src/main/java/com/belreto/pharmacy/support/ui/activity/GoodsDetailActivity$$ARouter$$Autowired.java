/*
 * Copies the launching Intent's extras into GoodsDetailActivity's @Autowired fields. It runs when
 * that activity's onCreate calls ARouter's inject. Each field is read from the extra whose key
 * matches its own name.
 */
package com.belreto.pharmacy.support.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsDetailActivity substitute = (GoodsDetailActivity)target;
    substitute.activityId = substitute.getIntent().getStringExtra("activityId");
    substitute.partyId = substitute.getIntent().getStringExtra("partyId");
    substitute.productId = substitute.getIntent().getStringExtra("productId");
    substitute.type = substitute.getIntent().getStringExtra("type");
    substitute.shareUserId = substitute.getIntent().getStringExtra("shareUserId");
    substitute.shareSource = substitute.getIntent().getStringExtra("shareSource");
    // A boolean with no matching extra keeps the field's current value. A string with no matching
    // extra becomes null.
    substitute.activityClickDisable = substitute.getIntent().getBooleanExtra("activityClickDisable", substitute.activityClickDisable);
    substitute.finishToMain = substitute.getIntent().getBooleanExtra("finishToMain", substitute.finishToMain);
  }
}
