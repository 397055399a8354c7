/*
 * Lists the user's orders for a status chosen in the toolbar, with paging, pull-to-refresh and,
 * for unpaid orders, a bottom bar for checking several orders and paying them together. The status
 * comes from the intent at creation, from a later intent or from toolbar changes. Each of these
 * calls reload, which clears the list, resets to page 1 and asks the presenter; the presenter
 * answers through showOrders. Every adapter data change recomputes the checked total and the
 * select-all state through an Rx subscription.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.company.common.ui.adapter.OnDataEmptyForFirstPageListener;
import com.company.common.ui.widget.card.MultiCard;
import com.company.common.ui.widget.card.MultiCardCreator;
import com.company.common.ui.widget.card.MultiCardManager;
import com.company.common.utils.CommonStatusBarUtil;
import com.company.common.utils.EmptyUtils;
import com.company.common.utils.PriceUtils;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;
import com.belreto.pharmacy.support.bean.OrderStatus;
import com.belreto.pharmacy.support.mvp.contract.OrderListContract;
import com.belreto.pharmacy.support.network.bean.response.OrderListResponse;
import com.belreto.pharmacy.support.ui.adapter.PharmacyCardMultiDelegateAdapter;
import com.belreto.pharmacy.support.ui.widget.OrderListToolbar;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyRecyclerView;
import com.belreto.pharmacy.support.ui.widget.card.OrderListOrderCard;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerViewAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表页面
 */
public class OrderListActivity extends PharmacyActivity<OrderListContract.Presenter>
        implements View.OnClickListener, OrderListContract.View {

    /**
     * The toolbar holds the current status; getOrderStatus and every load read it from here.
     */
    private OrderListToolbar toolbar;
    private PharmacyRecyclerView recyclerView;
    private FrameLayout bottomContainer;
    /**
     * checkAllView's selected state tracks whether every listed order is checked; totalMoneyView
     * shows the sum of the checked orders.
     */
    private TextView checkAllView, totalMoneyView;

    private PharmacyCardMultiDelegateAdapter<OrderListResponse.DataBean.RecordsBean> adapter;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-targets an already running screen to the status in the new intent and starts again
        // from page 1.
        OrderStatus status = (OrderStatus) intent.getSerializableExtra("extra_order_status");
        toolbar.setOrderStatus(status);

        reload();
        // Load-more is turned off for unpaid orders, because showOrders treats that list as a
        // single batch.
        adapter.setEnableLoadMore(getOrderStatus() != OrderStatus.NotPay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_order_list);

        initViews();

        MultiCardManager.getInstance()
                .register(OrderListOrderCard.class, new MultiCardCreator() {
                    @Override
                    public MultiCard createCard(Context context) {
                        return new OrderListOrderCard(context);
                    }
                });

        toolbar.setOnStatusChangeListener(status -> onOrderStatusChanged(status));
        // Every record maps to the same card type, so each one is shown as an OrderListOrderCard.
        adapter = new PharmacyCardMultiDelegateAdapter<OrderListResponse.DataBean.RecordsBean>(new ArrayList<>()) {
            @Override
            protected String getCardType(OrderListResponse.DataBean.RecordsBean data) {
                return "ORDER_LIST_ORDER";
            }
        };
        // Scrolling to the end requests the adapter's current page number.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        // Any change to the adapter's data, including the notifyDataSetChanged in
        // onCheckAllClicked, re-runs updateCheckedTotal so the total and select-all stay in step
        // with the items.
        RxRecyclerViewAdapter.dataChanges(adapter).subscribe(adapter -> onAdapterEvent(adapter));
        recyclerView.setRefreshEnabled(true).setOnRefreshListener(layout -> onRefreshRequested(layout));
        recyclerView.setAdapter(adapter);

        checkAllView.setOnClickListener(v -> onCheckAllClicked(v));

        OrderStatus orderStatus = (OrderStatus) getIntent().getSerializableExtra("extra_order_status");
        // With no status extra the list starts on ALL.
        orderStatus = orderStatus != null ? orderStatus : OrderStatus.ALL;
        toolbar.setOrderStatus(orderStatus);

        adapter.setEnableLoadMore(getOrderStatus() != OrderStatus.NotPay);
        // The bar starts visible only for NotPay; updateCheckedTotal later also hides it while the
        // list is empty.
        setBottomVisible(orderStatus == OrderStatus.NotPay);

        reload();
    }

    private void onOrderStatusChanged(OrderStatus status) {
        reload();
        adapter.setEnableLoadMore(getOrderStatus() != OrderStatus.NotPay);
    }

    private void loadNextPage() {
        presenter.loadOrders(toolbar.getOrderStatus(), "" + adapter.getPageNum());
    }

    private void onAdapterEvent(RecyclerView.Adapter adapter) throws Exception {
        updateCheckedTotal();
    }

    private void onRefreshRequested(RefreshLayout layout) {
        reload();
    }

    private void onCheckAllClicked(View v) {
        // Toggles select-all and copies the new state to every item; the resulting data change
        // then recomputes the total.
        v.setSelected(!v.isSelected());
        for (OrderListResponse.DataBean.RecordsBean item : adapter.getData()) {
            item.isChecked = v.isSelected();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public OrderStatus getOrderStatus() {
        return toolbar.getOrderStatus();
    }

    public BaseQuickAdapter getAdapter() {
        return adapter;
    }

    private void initViews() {
        CommonStatusBarUtil.setWhiteStatusBar(this);
        toolbar = (OrderListToolbar) findViewById(R.id.toolbar_order_list);
        recyclerView = (PharmacyRecyclerView) findViewById(R.id.rv_order_list);
        bottomContainer = (FrameLayout) findViewById(R.id.flBottom_activity_order_list);
        checkAllView = (TextView) findViewById(R.id.tvCheckAll_activity_order_list);
        totalMoneyView = (TextView) findViewById(R.id.tvMoney_activity_order_list);

        findViewById(R.id.btnOption_activity_order_list).setOnClickListener(this);
    }

    private void setBottomVisible(boolean visible) {
        bottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds up total_amount for checked items and sets select-all only when no item is unchecked.
     * For example, checked 12.50 and 3, plus one unchecked order, gives 15.5 to formatPrice and
     * leaves select-all off. Amounts that fail to parse add nothing, but the item still counts as
     * checked.
     */
    public void updateCheckedTotal() {
        List<OrderListResponse.DataBean.RecordsBean> items = adapter.getData();

        double setMoney = 0;
        // Starts true, so an empty list leaves select-all on even though the bar is then hidden.
        boolean isAllCheck = true;
        for (OrderListResponse.DataBean.RecordsBean item : items) {
            if (item.isChecked) {
                try {
                    double money = Double.parseDouble(item.total_amount);
                    setMoney = PriceUtils.addPrice(setMoney, money);
                } catch (Exception e) {
                    // amounts that cannot be parsed are left out of the total
                }
            } else if (isAllCheck) {
                isAllCheck = false;
            }
        }
        totalMoneyView.setText(PriceUtils.formatPrice(setMoney));
        checkAllView.setSelected(isAllCheck);
        setBottomVisible(getOrderStatus() == OrderStatus.NotPay && !items.isEmpty());
    }

    private void reload() {
        // Load state, data and page number are reset before the request, so later load-more calls
        // continue from page 1.
        adapter.resetLoadState();
        adapter.setNewData(new ArrayList<>());
        adapter.setPageNum(1);

        presenter.loadOrders(toolbar.getOrderStatus(), "" + adapter.getPageNum());
    }

    @Override
    public void showOrders(boolean isSucc, OrderListResponse response) {
        // Ends any pull-to-refresh and removes a previous status view before showing the new
        // outcome.
        recyclerView.finishRefresh();
        hideStatus(recyclerView.getConvertView());

        // For NotPay the records are appended and load-more is ended at once, so no second page is
        // ever requested. Other statuses go through addPageData for normal paging. A failure or an
        // empty record list falls to handleEmptyData, whose listener shows an empty status with a
        // retry that reloads.
        if (isSucc && response.data != null && !EmptyUtils.isEmpty(response.data.records)) {
            List<OrderListResponse.DataBean.RecordsBean> newData = adapter.createPageCardData(getCommonActivity(), response.data.records);
            if (getOrderStatus() == OrderStatus.NotPay) {
                adapter.addData(newData);
                adapter.loadMoreEnd(true);
            } else {
                adapter.addPageData(newData);
            }
        } else {
            adapter.handleEmptyData(new OnDataEmptyForFirstPageListener() {
                @Override
                public void onDataEmptyForFirstPage() {
                    showStatus(recyclerView.getConvertView(), new DataEmptyStatus(getCommonActivity(), new OnRefreshClickListener() {
                        @Override
                        public void onRefreshClick() {
                            reload();
                        }
                    }));
                }
            }, 1);
        }
    }

    @Override
    public void refreshOrders() {
        reload();
    }

    @Override
    public void onClick(View v) {
        // Collects the order numbers of the checked items in list order; with none checked the
        // user is asked by toast to check orders instead of calling pay.
        if (v.getId() == R.id.btnOption_activity_order_list) {
            List<String> orders = new ArrayList<>();
            if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                for (OrderListResponse.DataBean.RecordsBean item : adapter.getData()) {
                    if (item.isChecked) {
                        orders.add(item.order_num);
                    }
                }
            }
            if (orders.isEmpty()) {
                showToast("请勾选要支付的订单");
            } else {
                presenter.pay(toOrderNumArray(orders));
            }
        }
    }

    /**
     * Copies the order numbers into an array of the same size and order for the presenter's pay
     * call.
     */
    private String[] toOrderNumArray(List<String> orders) {
        String[] unusedGoods = new String[orders.size()];
        for (int i = 0; i < unusedGoods.length; i++) {
            unusedGoods[i] = orders.get(i);
        }

        return unusedGoods;
    }
}
