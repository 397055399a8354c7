/*
 * When ARouter injects into PharmacyWebActivity, fills its url field from the "url" string extra
 * of the launching intent. It first looks up the SerializationService through ARouter.
 */
package com.belreto.pharmacy.support.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PharmacyWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PharmacyWebActivity substitute = (PharmacyWebActivity)target;
    substitute.url = substitute.getIntent().getStringExtra("url");
  }
}
