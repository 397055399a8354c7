/*
 * Shows the category screen: a host activity, reachable through ARouter at /product/category, that
 * styles the status bar and places MainCategoryFragment in its container.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.company.common.utils.CommonStatusBarUtil;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;
import com.belreto.pharmacy.support.ui.fragment.MainCategoryFragment;

@Route(path = "/product/category")
public class CategoryActivity extends PharmacyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pharmacy_activity_category);
        CommonStatusBarUtil.setStatusBarView(this, null);
        CommonStatusBarUtil.setLightStatusBar(this);

        // Tells the fragment it was opened from here by passing this class's simple name under
        // extra_from.
        Bundle bundle = new Bundle();
        bundle.putString("extra_from", CategoryActivity.class.getSimpleName());
        addFragment(R.id.fl_category, MainCategoryFragment.newInstance(bundle));
    }
}
