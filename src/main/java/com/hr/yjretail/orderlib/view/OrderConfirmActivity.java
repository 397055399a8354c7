/*
 * Shows an order for confirmation before it is submitted. The line items come as a list of
 * OrderConfirmModel in the "orderConfirmData" extra and are exposed to the presenter through
 * getConfirmModels, together with the recycler view it fills. The total is read from the static
 * OrderConfirmContract.Presenter.orderAmount. The commit button asks the presenter to submit the
 * order.
 */
package com.hr.yjretail.orderlib.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selraren.mobileframe.util.PriceUtil;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.OrderConfirmModel;
import com.hr.yjretail.orderlib.contract.OrderConfirmContract;
import com.hr.yjretail.orderlib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmActivity extends BaseActivity<OrderConfirmContract.Presenter> implements OrderConfirmContract.View {

    private RecyclerView recyclerView;
    private TextView totalMoneyText;
    private ArrayList<OrderConfirmModel> orderConfirmModels;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitle(R.string.order_confirm);

        // Unchecked cast of the serialized extra; it stays null if the caller did not supply the
        // list.
        orderConfirmModels = (ArrayList<OrderConfirmModel>) getIntent().getSerializableExtra("orderConfirmData");

        recyclerView = findViewById(R.id.recycleView_activity_order_confirm);
        totalMoneyText = findViewById(R.id.tvTotalMoney_activity_order_confirm);
        // The total is read once here from the static field, so it must be set before this screen
        // starts, and later changes to it are not shown.
        totalMoneyText.setText(PriceUtil.formatPrice(Utils.nonNullDouble(OrderConfirmContract.Presenter.orderAmount).doubleValue()));
        findViewById(R.id.tvCommit_activity_order_confirm).setOnClickListener(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvCommit_activity_order_confirm) {
            // The presenter submits using getConfirmModels and its own state; this screen only
            // forwards the tap.
            presenter.submitOrder();
        }
    }

    @Override
    public List<OrderConfirmModel> getConfirmModels() {
        // Returns the list exactly as it came from the intent, possibly null.
        return orderConfirmModels;
    }
}
