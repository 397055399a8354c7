/*
 * Hosts the cart fragment in this screen's container, passing this activity's simple class name
 * under the "extra_from" argument. The status bar is set up before the fragment is placed.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.os.Bundle;

import com.company.common.utils.CommonStatusBarUtil;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;
import com.belreto.pharmacy.support.mvp.contract.ShoppingCartContract;
import com.belreto.pharmacy.support.ui.fragment.MainCartFragment;

/**
 * 购物车
 */

public class ShoppingCartActivity extends PharmacyActivity<ShoppingCartContract.Presenter> implements ShoppingCartContract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_shopping_cart);

        CommonStatusBarUtil.setStatusBarView(this, null);
        // Light status bar style is applied after setStatusBarView, matching the order used here.
        CommonStatusBarUtil.setLightStatusBar(this);
        Bundle bundle = new Bundle();
        bundle.putString("extra_from", ShoppingCartActivity.class.getSimpleName());
        replaceFragment(R.id.fl_shopping_car, MainCartFragment.newInstance(bundle));
    }

}
