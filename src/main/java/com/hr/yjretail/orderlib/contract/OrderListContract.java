/*
 * Shows a user's orders as a flat, paged list and lets unpaid orders be picked and paid together.
 * The presenter requests orders for the view's OrderState and turns each order record into a
 * header row, its product rows and an option row. It feeds these rows to OrderListAdapter, while
 * the view's content view is a bottom bar with the check-all toggle, the running total and the
 * commit button. Row clicks open the order detail, and option buttons cancel, pay, apply for a
 * return or confirm receipt. Checking is enabled only for NotPay, where commit groups the checked
 * orders by cross or normal type and opens payment.
 */
package com.hr.yjretail.orderlib.contract;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selraren.mobileframe.util.PriceUtil;
import com.hr.lib.contract.BaseRefreshContract;
import com.hr.lib.http.HttpCallback;
import com.hr.lib.utils.NetworkUtil;
import com.hr.lib.utils.ResUtils;
import com.hr.lib.widget.YiJiaActionButton;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.adapter.OrderListAdapter;
import com.hr.yjretail.orderlib.bean.ForPayResponseInfo;
import com.hr.yjretail.orderlib.bean.OrderListModel;
import com.hr.yjretail.orderlib.bean.OrderOption;
import com.hr.yjretail.orderlib.bean.OrderState;
import com.hr.yjretail.orderlib.http.HttpUtils;
import com.hr.yjretail.orderlib.http.HttpWithoutNullViewCallback;
import com.hr.yjretail.orderlib.view.OrderDetailActivity;
import com.hr.yjretail.orderlib.view.OrderReturnApplyActivity;
import com.hr.yjretail.orderlib.view.PayActivity;
import com.hr.yjretail.orderlib.view.dialog.SplitBuyGoodsDialog;
import com.hr.yjretail.orderlib.widget.EmptyViewBuilder;

import java.util.ArrayList;
import java.util.List;

public interface OrderListContract {
    interface View extends BaseRefreshContract.View {
        OrderState getOrderState();

        android.view.View getContentView();
    }

    class Presenter extends BaseRefreshContract.Presenter<View> implements android.view.View.OnClickListener {
        /**
         * Number of the last page added to the adapter. It is set to 1 on a refresh and advanced
         * only when a load-more succeeds, so a failed load-more asks for the same page again.
         */
        private int page = 1;//第一页
        private final int pageSize = 20;
        /**
         * Page count taken from the server's total_page. It is reset to 0 before every request, so
         * a response without that key leaves it at 0 and paging stops after that response.
         */
        private int totalPage = 0;
        /**
         * Built in onViewAttached and returned by createAdapter(), so the base refresh presenter
         * and this class work on the same list of rows.
         */
        private OrderListAdapter adapter2;
        private android.view.View checkAllView;
        private TextView totalMoneyView;

        @Override
        public void onViewAttached() {
            // Created before the base attachment runs, because createAdapter() hands back this
            // field and would otherwise return null.
            this.adapter2 = new OrderListAdapter(this.activity, new ArrayList<OrderListModel>());
            this.adapter2.setEmptyView(EmptyViewBuilder.newFromContext(this.context).getView());
            super.onViewAttached();

            // The check-all toggle, the total and the commit button are looked up in the view's
            // content view, which must already contain these ids when the view is attached.
            checkAllView = view.getContentView().findViewById(R.id.tvCheckAll_activity_order_list);
            checkAllView.setOnClickListener(this);

            totalMoneyView = (TextView) view.getContentView().findViewById(R.id.tvTotalMoney_activity_order_list);

            view.getContentView().findViewById(R.id.tvCommit_activity_order_list).setOnClickListener(this);

            refresh();
        }

        public void refresh() {
            // Only unpaid orders can be checked for combined payment.
            adapter2.setCheckable(this.view.getOrderState() == OrderState.NotPay);
            // The empty view stays off while the first page loads, and onFinish2 re-enables it
            // with the right icon and message.
            adapter2.isUseEmpty(false);
            clearAdapterData();
            // The bottom bar stays hidden until onFinish2 knows whether there are unpaid orders to
            // show.
            this.view.getContentView().setVisibility(android.view.View.GONE);
            loadOrders(true);
        }

        @Override
        protected void onRefresh() {
            loadOrders(true);
        }

        @Override
        protected void onLoadMore() {
            loadOrders(false);
        }

        @Override
        public boolean isDividerEnabled() {
            return false;
        }

        @Override
        protected BaseQuickAdapter createAdapter() {
            return adapter2;
        }

        @Override
        protected void onItemChildClick2(BaseQuickAdapter adapter, android.view.View view, int position) {
            if (view.getId() == R.id.ivCheck_adapter_orderlist_store_item_layout) {
                // Toggles the header's checked flag, then selects check-all only when every header
                // row is checked. For example, with three orders of which two are checked it stays
                // off, and checking the third turns it on.
                adapter2.getItem(position).isChecked = !adapter2.getItem(position).isChecked;
                adapter2.notifyDataSetChanged();

                boolean nochecked = false;
                for (OrderListModel model : adapter2.getData()) {
                    if (model.getItemType() == 0) {
                        if (!model.isChecked) {
                            nochecked = true;
                            break;
                        }
                    }
                }

                checkAllView.setSelected(!nochecked);

                updateTotalMoney();
            } else if ((view.getId() == R.id.tvOpt01_adapter_orderlist_option_item_layout || view.getId() == R.id.tvOpt02_adapter_orderlist_option_item_layout)) {
                // Option buttons carry their OrderOption as the view tag, and an untagged button
                // does nothing. Option rows hold the same order JSON as their header, so order_id
                // and order_num are read straight from the clicked row.
                final OrderOption option = (OrderOption) view.getTag();
                if (option != null) {
                    final String orderId = adapter2.getItem(position).data.getString("order_id");
                    final String orderNumber = adapter2.getItem(position).data.getString("order_num");
                    if (option == OrderOption.Cancel) {
                        cancelOrder(orderId);
                    } else if (option == OrderOption.GoPay) {
                        // Paying uses the order number, while the other actions use the order id.
                        goPay(orderNumber);
                    } else if (option == OrderOption.ApplyReturn) {
                        applyReturn(orderId);
                    } else if (option == OrderOption.Receive) {
                        confirmReceive(orderId);
                    }
                }
            }
        }

        @Override
        protected void onItemClick2(BaseQuickAdapter adapter, android.view.View view, int position) {
            OrderListModel model = adapter2.getItem(position);

            // Product and option rows have no order of their own, so the list is walked backwards
            // to the nearest header, which parseOrders always places before them. For example, in
            // [header, product, product, option] a click at position 3 resolves to position 0.
            if (model.getItemType() != 0) {
                for (int i = position - 1; i >= 0; i--) {
                    if (adapter2.getItem(i).getItemType() == 0) {
                        model = adapter2.getItem(i);
                        break;
                    }
                }
            }

            final Intent intent = new Intent(this.activity, OrderDetailActivity.class);
            intent.putExtra("orderId", model.data.getString("order_id"));
            // Request code 0 marks the detail screen, return apply uses 1 and payment uses 2, so
            // the host activity can tell the results apart.
            this.activity.startActivityForResult(intent, 0);
        }

        public void loadOrders(final boolean isRefresh) {
            totalPage = 0;
            final HttpWithoutNullViewCallback callback = new HttpWithoutNullViewCallback<String>(this.view) {
                @Override
                public void onSuccess2(String t) {
                    handleOrders(t);
                }

                @Override
                public void onStart2() {
                    Presenter.this.view.showLoading();
                }

                public void handleOrders(String data) {
                    // Mirrors the pageNo sent below: 1 on a refresh, otherwise one past the last
                    // loaded page.
                    page = isRefresh ? 1 : (page + 1);
                    if (isRefresh) {
                        // A refresh replaces the whole list. The check-all toggle is therefore
                        // reset and the total recomputed, which gives 0 on the emptied list.
                        clearAdapterData();

                        finishRefresh();

                        checkAllView.setSelected(false);

                        updateTotalMoney();
                    }
                    List<OrderListModel> list = parseOrders(data);
                    getAdapter().addData(list);
                    // With total_page 3, the third successful page makes page equal to totalPage
                    // and load-more is closed. For the NotPay request, which sends no page number,
                    // load-more stays closed whenever total_page is missing or at most 1.
                    if (page >= totalPage) {
                        finishLoadMore(false);
                    } else {
                        finishLoadMore(true);
                    }
                }

                @Override
                public void onError2(int errorCode, int subCode, String data) {
                    showMessage(data);
                    // A failed refresh only stops the spinner. A failed load-more is marked as
                    // failed so it can be retried with the same page.
                    if (isRefresh) finishRefresh();
                    else loadMoreFailed();
                }

                @Override
                public void onFinish2() {
                    Presenter.this.view.hideLoading();

                    // Runs after success and after error alike. The empty view is re-enabled and
                    // filled with the no-orders or no-network message, depending on connectivity
                    // at that moment.
                    adapter2.isUseEmpty(true);
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        EmptyViewBuilder.newFromView(adapter.getEmptyView()).setIcon(R.mipmap.empty_order).setMessage(R.string.order_empty_msg).setSubMessage(R.string.order_empty_sub_msg).setOptionVisible(false);
                    } else {
                        EmptyViewBuilder.newFromView(adapter.getEmptyView()).setIcon(R.mipmap.no_network).setMessage(R.string.no_network).setSubMessage(R.string.no_network_sub_msg).setOptionVisible(false);
                    }
                    adapter2.notifyDataSetChanged();

                    // The payment bar is shown only when the state is NotPay and at least one row
                    // exists.
                    if (Presenter.this.view.getOrderState() == OrderState.NotPay && !adapter2.getData().isEmpty()) {
                        Presenter.this.view.getContentView().setVisibility(android.view.View.VISIBLE);
                    } else {
                        Presenter.this.view.getContentView().setVisibility(android.view.View.GONE);
                    }
                }
            };
            // Unpaid orders come from a separate request with no page arguments; other states are
            // paged with pageSize 20.
            if (this.view.getOrderState() == OrderState.NotPay) {
                HttpUtils.getNotPayOrders(callback);
            } else {
                int pageNo = isRefresh ? 1 : page + 1;
                HttpUtils.getOrderList(this.view.getOrderState(), pageNo, pageSize, callback);
            }
        }

        // Item types: 0 = order header, 1 = product row, 2 = order option row
        private List<OrderListModel> parseOrders(String data) {
            // Each record becomes a header, then one row per entry of orderProductList, then an
            // option row, in that order; for example, an order with two products adds four rows.
            // total_page is stored as a side effect for the paging check.
            List<OrderListModel> list = new ArrayList<>();

            try {
                JSONObject jsonObject = JSONObject.parseObject(data);

                if (jsonObject.containsKey("total_page")) {
                    totalPage = jsonObject.getInteger("total_page");
                }

                if (jsonObject.containsKey("records")) {
                    JSONArray items = jsonObject.getJSONArray("records");

                    for (int i = 0; i < items.size(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        list.add(new OrderListModel(0, item));

                        if (item.containsKey("orderProductList")) {
                            JSONArray md_list = item.getJSONArray("orderProductList");

                            for (int j = 0; j < md_list.size(); j++) {
                                JSONObject md_item = md_list.getJSONObject(j);
                                list.add(new OrderListModel(1, md_item));
                            }
                        }

                        list.add(new OrderListModel(2, item));
                    }
                }
            } catch (Exception ex) {
                // A parse failure is only logged. Rows built before it are still returned, and the
                // result is an empty list if nothing was parsed.
                ex.printStackTrace();
            }

            return list;
        }

        private void cancelOrder(final String orderId) {
            // Asks for confirmation first. Only the positive button sends the cancel request, and
            // a successful cancel reloads from page one so the order's new state shows.
            new YiJiaActionButton(this.activity).useDefaultMargin().setTitle(ResUtils.getString(R.string.friendly_msg)).setMessage(ResUtils.getString(R.string.order_cancel_msg)).setNegativeButton(ResUtils.getString(R.string.cancel), null).setPositiveButton(ResUtils.getString(R.string.confirm), new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    HttpUtils.cancelOrder(orderId, (HttpCallback) new HttpWithoutNullViewCallback<String>(Presenter.this.view) {
                        @Override
                        public void onSuccess2(String t) {
                            onCancelSuccess(t);
                        }

                        @Override
                        public void onStart2() {
                            Presenter.this.view.showLoading();
                        }

                        public void onCancelSuccess(String data) {
                            loadOrders(true);
                        }

                        @Override
                        public void onError2(int errorCode, int subCode, String data) {
                            Presenter.this.showMessage(data);
                        }

                        @Override
                        public void onFinish2() {
                            Presenter.this.view.hideLoading();
                        }
                    });
                }
            }).show();
        }

        private void goPay(String... orderNumbers) {
            // Fetches payment info for all given order numbers in one request and opens
            // PayActivity with request code 2, so several numbers are paid as one batch.
            HttpUtils.getOrdersByNumbers(new HttpWithoutNullViewCallback<ForPayResponseInfo>(this.view) {
                @Override
                public void onSuccess2(ForPayResponseInfo t) {
                    onPayInfo(t);
                }

                @Override
                public void onStart2() {
                    Presenter.this.view.showLoading();
                }

                public void onPayInfo(ForPayResponseInfo data) {
                    final Intent intent = new Intent(activity, PayActivity.class);
                    intent.putExtra("data", data);
                    activity.startActivityForResult(intent, 2);
                }

                @Override
                public void onError2(int errorCode, int subCode, String data) {
                    Presenter.this.showMessage(data);
                }

                @Override
                public void onFinish2() {
                    Presenter.this.view.hideLoading();
                }
            }, orderNumbers);
        }

        private void confirmReceive(final String orderId) {
            new YiJiaActionButton(this.activity).useDefaultMargin().setTitle(ResUtils.getString(R.string.friendly_msg)).setMessage(ResUtils.getString(R.string.order_receive_msg)).setNegativeButton(ResUtils.getString(R.string.cancel), null).setPositiveButton(ResUtils.getString(R.string.confirm), new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // After confirmation, posts the order id through HttpUtils.deleteOrder and
                    // reloads the list on success; errors only show the server message.
                    HttpUtils.deleteOrder(orderId, (HttpCallback) new HttpWithoutNullViewCallback<String>(Presenter.this.view) {
                        @Override
                        public void onSuccess2(String t) {
                            onConfirmSuccess(t);
                        }

                        @Override
                        public void onStart2() {
                            Presenter.this.view.showLoading();
                        }

                        public void onConfirmSuccess(String data) {
                            loadOrders(true);
                        }

                        @Override
                        public void onError2(int errorCode, int subCode, String data) {
                            Presenter.this.showMessage(data);
                        }

                        @Override
                        public void onFinish2() {
                            Presenter.this.view.hideLoading();
                        }
                    });
                }
            }).show();
        }

        private void applyReturn(final String orderId) {
            final Intent intent = new Intent(this.activity, OrderReturnApplyActivity.class);
            intent.putExtra("orderId", orderId);
            // The return application opens with request code 1; the list itself is not reloaded
            // here.
            this.activity.startActivityForResult(intent, 1);
        }

        @Override
        public void onClick(android.view.View v) {
            if (v.getId() == R.id.tvCheckAll_activity_order_list) {
                // Check-all flips its own state and copies it to every header row, then the total
                // is recomputed. For example, with all headers checked, one tap unchecks them all
                // and the total becomes 0.
                checkAllView.setSelected(!checkAllView.isSelected());

                for (OrderListModel model : adapter2.getData()) {
                    if (model.getItemType() == 0) {
                        model.isChecked = checkAllView.isSelected();
                    }
                }

                adapter2.notifyDataSetChanged();

                updateTotalMoney();
            } else if (v.getId() == R.id.tvCommit_activity_order_list) {
                // Checked orders are split by OrderListModel.isCrossOrder on order_type, and the
                // two groups are never sent to goPay together.
                final List<String> crossNumbers = new ArrayList<>();
                final List<String> normalNumbers = new ArrayList<>();
                for (OrderListModel model : adapter2.getData()) {
                    if (model.getItemType() == 0) {
                        if (model.isChecked) {
                            String orderType = model.data.getString("order_type");
                            String orderNumber = model.data.getString("order_num");
                            if (OrderListModel.isCrossOrder(orderType)) {
                                crossNumbers.add(orderNumber);
                            } else {
                                normalNumbers.add(orderNumber);
                            }
                        }
                    }
                }

                if (crossNumbers.isEmpty() && normalNumbers.isEmpty()) {
                    // When nothing is checked, a message is shown and no request is sent.
                    showMessageRes(R.string.order_list_2_buy_empty);
                } else {
                    if (!crossNumbers.isEmpty() && !normalNumbers.isEmpty()) {
                        // When both kinds are checked, the dialog shows both counts and the chosen
                        // position picks one group: 0 for cross orders, anything else for normal
                        // orders. The other group stays checked.
                        final SplitBuyGoodsDialog dialog = new SplitBuyGoodsDialog(context, 1);
                        dialog.updateCounts(crossNumbers.size(), normalNumbers.size());
                        dialog.setOnConfirmListener(new SplitBuyGoodsDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(int position) {
                                String[] numbers = position == 0 ? toArray(crossNumbers) : toArray(normalNumbers);
                                goPay(numbers);
                            }
                        });
                        dialog.show();
                    } else {
                        // When only one kind is checked, that group is paid directly.
                        goPay(crossNumbers.isEmpty() ? toArray(normalNumbers) : toArray(crossNumbers));
                    }
                }
            }
        }

        /**
         * Copies the list in order into a new array so goPay can take it as varargs.
         */
        private String[] toArray(List<String> list) {
            String[] array = new String[list.size()];
            for (int index = 0; index < array.length; index++) {
                array[index] = list.get(index);
            }
            return array;
        }

        private void updateTotalMoney() {
            // Sums total_amount over checked headers with PriceUtil.addPrice, and headers without
            // an amount add nothing. For example, 12.5 and 7.3 checked give formatPrice(19.8), and
            // no checked rows give formatPrice(0).
            double money = 0;
            for (OrderListModel model : adapter2.getData()) {
                if (model.getItemType() == 0) {
                    if (model.isChecked) {
                        Double pay = model.data.getDouble("total_amount");
                        if (pay != null) {
                            money = PriceUtil.addPrice(money, pay);
                        }
                    }
                }
            }
            totalMoneyView.setText(PriceUtil.formatPrice(money));
        }
    }
}
