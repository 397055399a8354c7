/*
 * During initViews it sets the title, adds an edit menu text with no listener and adds a new
 * CartFragment to its container; the fragment reaches the text later through getEditMenuView.
 */
package com.hr.yjretail.orderlib.view;

import android.widget.TextView;

import com.hr.lib.contract.BaseContract;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.view.fragment.CartFragment;

/**
 * Cart screen: hosts the CartFragment and gives it the "edit" menu text of the action bar.
 */
public class CartActivity extends BaseActivity<BaseContract.Presenter> implements BaseContract.View {
    private TextView editMenuView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // By this point the action bar exists, so setTitle fills both the window title and the
        // bar.
        setTitle(R.string.cart_title);
        // The fragment's presenter sets the click listener and toggles the text.
        editMenuView = addMenuText(R.string.edit, null);
        getSupportFragmentManager().beginTransaction().add(R.id.flContainer_activity_cart, CartFragment.newInstance()).commit();
    }

    public TextView getEditMenuView() {
        return editMenuView;
    }
}
