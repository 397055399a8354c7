/*
 * Hosts the in-app web page reached through the "/support/web" route. It reads the url extra and
 * passes it in a bundle to a PharmacyWebFragment placed in the root container.
 */
package com.belreto.pharmacy.support.web;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.company.common.utils.CommonStatusBarUtil;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;

@Route(path = "/support/web")
public class PharmacyWebActivity extends PharmacyActivity {
    @Autowired
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_pharmacy_web);

        // Injection must run before the bundle is built, because url stays null until ARouter
        // copies the intent extra into it.
        ARouter.getInstance().inject(this);

        CommonStatusBarUtil.setStatusBarView(this, null);
        CommonStatusBarUtil.setLightStatusBar(this);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        addFragment(R.id.fl_pharmacy_web_root, PharmacyWebFragment.newInstance(bundle));
    }
}
