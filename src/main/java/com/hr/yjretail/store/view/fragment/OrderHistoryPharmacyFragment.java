/*
 * Shows a pull-to-refresh list of pharmacy orders for one status filter and turns row buttons and
 * a multi-select bottom bar into presenter requests. lazyLoad reads the filter, builds the
 * adapter, wires its click, child-click and load-more handlers, then calls refreshData, which
 * resets to page 1 and asks the presenter for orders. The presenter answers through showOrders,
 * showPayInfo, showReceiveResult and showCancelResult. When StatusUtil.isEmptyStatus(statusFilter)
 * holds, the list loads as a single page with a select-all bar; otherwise it pages on scroll and
 * hides the bar. Successful actions, and screens returning RESULT_OK, reload from page 1.
 */
package com.hr.yjretail.store.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hr.lib.utils.Mapping;
import com.hr.lib.utils.loader.LoaderFactory;
import com.hr.lib.widget.SwitchImageView;
import com.hr.lib.widget.YiJiaActionButton;
import com.hr.yjretail.orderlib.bean.ForPayResponseInfo;
import com.hr.yjretail.orderlib.view.dialog.SplitBuyGoodsDialog;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.contract.OrderHistoryPharmacyFragmentContract;
import com.hr.yjretail.store.http.bean.response.OrderHistoryResponse;
import com.hr.yjretail.store.support.utils.PharmacyIntentConnector;
import com.hr.yjretail.store.utils.StatusUtil;
import com.hr.yjretail.store.widget.OnRefreshListener;
import com.hr.yjretail.store.widget.StoreRecyclerView;
import com.belreto.pharmacy.support.ui.widget.status.DataEmptyStatus;
import com.belreto.pharmacy.support.ui.widget.status.OnRefreshClickListener;
import com.jakewharton.rxbinding2.support.v7.widget.RxRecyclerViewAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

/**
 * Acts as the View side of the contract, so every show* method below is a callback for a request
 * this fragment made through presenter.
 */
public class OrderHistoryPharmacyFragment extends BaseFragment<OrderHistoryPharmacyFragmentContract.Presenter> implements
        OrderHistoryPharmacyFragmentContract.View {

    @BindView(R.id.rl_convert_order_history)
    RelativeLayout mRlRootView;
    @BindView(R.id.rv_item_recycler_order_history)
    StoreRecyclerView mRv;
    @BindView(R.id.ll_bottom_order_history)
    LinearLayout mLlBottom;
    @BindView(R.id.iv_bottom_order_history)
    SwitchImageView mIvBottomIcom;
    @BindView(R.id.tv_bottom_num_order_history)
    TextView mTvBottomNum;

    /**
     * Stays null until lazyLoad calls createAdapter, which is why refreshData checks it before
     * touching it.
     */
    private StoreRecyclerViewAdapter<OrderHistoryResponse.RecordsBean> adapter;
    /**
     * Chooses between single-page select mode and paged mode, and is passed unchanged to every
     * loadPharmacyOrders call.
     */
    private String statusFilter;

    /**
     * statusFilter is set on a fresh instance and also saved in arguments. A fragment recreated
     * by the system reads it back in lazyLoad.
     */
    public static OrderHistoryPharmacyFragment newInstance(String statusFilter) {
        OrderHistoryPharmacyFragment fragment = new OrderHistoryPharmacyFragment();
        fragment.statusFilter = statusFilter;
        Bundle args = new Bundle();
        args.putString("statusFilter", statusFilter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_history;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (getArguments() != null)
            statusFilter = getArguments().getString("statusFilter");

        // A pull gesture always restarts from page 1 through refreshData instead of reloading the
        // current page.
        mRv.enableRefresh(true).setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Must run before the listener setup below, and before setupSelectAll, because all of them
        // act on the adapter instance it creates.
        createAdapter();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderHistoryResponse.RecordsBean bean = (OrderHistoryResponse.RecordsBean) adapter.getItem(position);

                Intent intent = PharmacyIntentConnector.createOrderDetailIntent(getActivity(), bean.order_id);
                // The callback fires after the detail screen closes; only RESULT_OK reloads, so
                // backing out keeps the loaded pages and the current page number.
                RxActivityResult.on(getActivity()).startIntent(intent)
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                onItemResult((Result) o);
                            }

                            public void onItemResult(Result<FragmentActivity> result) throws Exception {
                                if (result != null && result.resultCode() == Activity.RESULT_OK)
                                    refreshData();
                            }
                        });
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the status icon is registered for child clicks in convertItem, so this
                // switch handles just that id and ignores any other view.
                switch (view.getId()) {
                    case R.id.iv_status_item_common_order_history:
                        OrderHistoryResponse.RecordsBean item = (OrderHistoryResponse.RecordsBean) adapter.getItem(position);
                        if (item != null)
                            item.isChoosed = !item.isChoosed;
                        // Uses the outer field because the parameter shadows it; the notification
                        // both redraws the icon and fires the dataChanges observer that recounts
                        // the bottom bar.
                        OrderHistoryPharmacyFragment.this.adapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // Load-more is wired only in paged mode; in select mode showOrders replaces the data with
        // one page and never advances the page.
        if (!StatusUtil.isEmptyStatus(statusFilter)) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The page number is advanced by nextPage in showOrders after each non-empty
                    // page, so after page 1 arrives this asks for page 2.
                    presenter.loadPharmacyOrders(statusFilter, adapter.getPage());
                }
            }, mRv);
        }

        mRv.setAdapter(adapter);

        // Returns at once in paged mode, so the bottom bar listeners exist only in select mode.
        setupSelectAll();

        refreshData();
    }

    @SuppressLint("CheckResult")
    private void setupSelectAll() {
        // 设置选择全部按钮
        if (!StatusUtil.isEmptyStatus(statusFilter))
            return;

        // Toggles first and then copies the new icon state onto every row, so one tap selects all
        // rows or clears all rows.
        mIvBottomIcom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvBottomIcom.toggle();

                for (OrderHistoryResponse.RecordsBean bean : adapter.getData()) {
                    bean.isChoosed = mIvBottomIcom.getStatus();
                }

                OrderHistoryPharmacyFragment.this.adapter.notifyDataSetChanged();
            }
        });

        // Recomputes the bottom bar whenever the adapter reports a data change, including row
        // toggles, select-all and the list being replaced.
        RxRecyclerViewAdapter.dataChanges(adapter)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleAdapterChange((StoreRecyclerViewAdapter<OrderHistoryResponse.RecordsBean>) o);
                    }

                    public void handleAdapterChange(StoreRecyclerViewAdapter<OrderHistoryResponse.RecordsBean> adapter) throws Exception {
                        // Counts chosen rows and checks whether all of them are chosen; a null row
                        // counts as not chosen. With 3 rows and 2 chosen, the label shows "2" and
                        // the icon is off. An empty list leaves isAllChoose true.
                        int i = 0;
                        boolean isAllChoose = true;
                        for (OrderHistoryResponse.RecordsBean bean : OrderHistoryPharmacyFragment.this.adapter.getData()) {
                            if (bean != null && bean.isChoosed) {
                                i++;
                            } else {
                                isAllChoose = false;
                            }
                        }

                        // Appends an empty string to turn the int count into text.
                        mTvBottomNum.setText(i + "");
                        mIvBottomIcom.setStatus(isAllChoose);
                    }
                });
    }


    private void createAdapter() {
        // Starts with an empty list; rows arrive later through setNewData or addData in
        // showOrders, and convertItem runs each time a row is bound.
        adapter = new StoreRecyclerViewAdapter<OrderHistoryResponse.RecordsBean>(
                R.layout.item_common_order_history,
                new ArrayList<OrderHistoryResponse.RecordsBean>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, OrderHistoryResponse.RecordsBean item, int position) {
                ImageView ivStatus = helper.getView(R.id.iv_status_item_common_order_history);
                // Routes taps on the status icon to the OnItemChildClickListener set in lazyLoad,
                // rather than to the row click that opens the detail screen.
                helper.addOnClickListener(R.id.iv_status_item_common_order_history);
                // The selection icon is shown only when statusFilter equals that exact literal;
                // for any other filter it is hidden.
                if (TextUtils.equals(statusFilter, "待支付"))
                    ivStatus.setVisibility(View.VISIBLE);
                else
                    ivStatus.setVisibility(View.GONE);
                // Picks the selected or unselected image from the row's isChoosed flag, so the
                // icon follows the model after each notifyDataSetChanged.
                if (item.isChoosed)
                    LoaderFactory.getLoader().loadResource(ivStatus, R.drawable.ic_tab_send_wait_selected);
                else
                    LoaderFactory.getLoader().loadResource(ivStatus, R.drawable.ic_tab_send_wait_unselected);

                helper.setText(R.id.tv_time_iem_common_order_history, item.create_time);
                // Turns the order_status and delivery_type codes into display text through the
                // named mapping files.
                Mapping mapping = new Mapping("mapping/order_status.json");
                helper.setText(R.id.tv_goods_status_item_common_order_history, mapping.get(item.order_status));
                Mapping mappingGet = new Mapping("mapping/delivery_status.json");
                helper.setText(R.id.tv_get_status_item_common_order, mappingGet.get(item.delivery_type));
                // Only the three listed delivery_type values set a background; any other value
                // leaves the label's current background as it is.
                if (TextUtils.equals(item.delivery_type, "01"))
                    helper.setBackgroundRes(R.id.tv_get_status_item_common_order, R.drawable.shape_order_history_yellow_background);
                else if (TextUtils.equals(item.delivery_type, "02"))
                    helper.setBackgroundRes(R.id.tv_get_status_item_common_order, R.drawable.shape_order_history_blue_background);
                else if (TextUtils.equals(item.delivery_type, "03"))
                    helper.setBackgroundRes(R.id.tv_get_status_item_common_order, R.drawable.shape_order_history_purple_background);

                // 跨境订单在地址前加上图片标签
                TextView tvAddress = helper.getView(R.id.tv_position_item_common_order_history);
                if (StatusUtil.isCrossBorderOrder(item.order_type)) {
                    // Builds an off-screen badge view, measures it with UNSPECIFIED so it takes
                    // its natural size, lays it out at that size and captures its drawing cache as
                    // a bitmap.
                    TextView tv = new TextView(getActivity());
                    tv.setText("跨");
                    tv.setTextColor(getColor(R.color.font_ffffff));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelOffset(R.dimen.font_26));
                    tv.setBackgroundResource(R.drawable.shape_send_goods_wait_dis_hai_guan_kua_background);
                    tv.setPadding(ConvertUtils.dp2px(4), ConvertUtils.dp2px(3), ConvertUtils.dp2px(4), ConvertUtils.dp2px(3));

                    tv.setDrawingCacheEnabled(true);
                    tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    tv.layout(0, 0, tv.getMeasuredWidth(), tv.getMeasuredHeight());

                    Bitmap bitmap = Bitmap.createBitmap(tv.getDrawingCache());
                    tv.destroyDrawingCache();

                    // The leading character is a placeholder that the image span replaces with the
                    // badge bitmap; the spaces after it keep the address apart from the badge.
                    SpannableString sp = new SpannableString("跨   " + item.user_address);

                    ImageSpan span = new ImageSpan(getContext(), bitmap, ImageSpan.ALIGN_BASELINE);
                    // The span covers only index 0 to 1, the placeholder character, so the address
                    // text itself is left unstyled.
                    sp.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    tvAddress.setText(sp);
                } else
                    tvAddress.setText(item.user_address);

                helper.setText(R.id.tv_name_phone_item_common_order_history, item.user_name + " "
                        + item.user_phone);

                bindButtons(helper, item);
            }
        };
    }

    /**
     * Every branch sets the visibility and listener of both buttons and of the button area. Rows
     * are recycled, so a listener or button left over from an earlier binding would otherwise act
     * on a different order.
     */
    private void bindButtons(BaseViewHolder helper, final OrderHistoryResponse.RecordsBean item) {
        View viewDivision = helper.getView(R.id.view_division_item_common_order_history);
        LinearLayout llBtn = helper.getView(R.id.ll_button_item_common_order_history);
        Button btnLeft = helper.getView(R.id.btn_left_item_common_order_history);
        Button btnRight = helper.getView(R.id.btn_right_item_common_order_history);

        // Status "01" shows a cancel button on the left and a pay button on the right.
        if (TextUtils.equals(item.order_status, "01")) { // 待付款
            viewDivision.setVisibility(View.VISIBLE);
            llBtn.setVisibility(View.VISIBLE);
            bindCancelButton(item, btnLeft);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText("去支付");
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests payment info for just this one order; the answer arrives in
                    // showPayInfo.
                    presenter.loadPharmacyPayInfo(new String[]{item.order_num});
                }
            });
        } else if (TextUtils.equals(item.order_status, "02")) {
            if (StatusUtil.isCrossBorderOrder(item.order_type)) { // 跨境
                viewDivision.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.VISIBLE);
                bindCancelButton(item, btnLeft);
                btnRight.setVisibility(View.GONE);
                btnRight.setOnClickListener(null);
            } else {
                viewDivision.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.VISIBLE);
                bindCancelButton(item, btnLeft);
                btnRight.setVisibility(View.GONE);
                btnRight.setOnClickListener(null);
            }
        } else if (TextUtils.equals(item.order_status, "03")) {
            viewDivision.setVisibility(View.VISIBLE);
            llBtn.setVisibility(View.VISIBLE);
            bindCancelButton(item, btnLeft);
            btnRight.setVisibility(View.GONE);
            btnRight.setOnClickListener(null);
        } else if (TextUtils.equals(item.order_status, "04")) { // 待收货
            if (StatusUtil.isCrossBorderOrder(item.order_type)) { // 跨境
                viewDivision.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                btnLeft.setOnClickListener(null);
                bindConfirmReceiveButton(item, btnRight);
            } else {
                viewDivision.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.GONE);
                btnLeft.setOnClickListener(null);
                bindConfirmReceiveButton(item, btnRight);
            }
        } else {
            // Any other status hides the whole button area along with both buttons.
            viewDivision.setVisibility(View.GONE);
            llBtn.setVisibility(View.GONE);
            btnLeft.setVisibility(View.GONE);
            btnLeft.setOnClickListener(null);
            btnRight.setVisibility(View.GONE);
            btnRight.setOnClickListener(null);
        }
    }

    /**
     * The listener keeps the item from this binding; binding the row again replaces it. The
     * presenter is called only on the positive button, and the negative button has no listener.
     */
    private void bindConfirmReceiveButton(final OrderHistoryResponse.RecordsBean item, Button button) {
        button.setVisibility(View.VISIBLE);
        button.setText("确认收货");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new YiJiaActionButton(getContext())
                        .setTitle("确认收货")
                        .setMessage("请确认是否确认收货")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.receivePharmacyOrder(item.order_id);
                            }
                        }).show();
            }
        });
    }

    /**
     * Works like bindConfirmReceiveButton, but the positive button calls cancelPharmacyOrder with
     * the item's order_id; the result comes back in showCancelResult.
     */
    private void bindCancelButton(final OrderHistoryResponse.RecordsBean item, Button button) {
        button.setVisibility(View.VISIBLE);
        button.setText("取消订单");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new YiJiaActionButton(getContext())
                        .setTitle("取消订单")
                        .setMessage("请确认您是否要取消订单")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.cancelPharmacyOrder(item.order_id);
                            }
                        }).show();
            }
        });
    }

    @Override
    public void showOrders(boolean success, OrderHistoryResponse orders) {
        // Ends the refresh spinner and clears any earlier empty view first, so both are reset
        // whatever branch follows.
        mRv.finishRefresh();
        OrderHistoryPharmacyFragment.this.hideStatus(mRlRootView);

        // In select mode each response replaces the data and shows the bottom bar; a failure or an
        // empty page shows the empty view with a retry that calls refreshData.
        if (StatusUtil.isEmptyStatus(statusFilter)) {
            if (success && orders != null && orders.records != null && orders.records.size() > 0) {
                adapter.setNewData(orders.records);
                mLlBottom.setVisibility(View.VISIBLE);
            } else {
                OrderHistoryPharmacyFragment.this.showStatus(mRlRootView, new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                    @Override
                    public void onRefreshClick() {
                        refreshData();
                    }
                }));
            }
        } else {
            mLlBottom.setVisibility(View.GONE);
            // In paged mode a non-empty page is appended, the page number is advanced and
            // load-more is reset for the next scroll.
            if (success && orders != null && orders.records != null && orders.records.size() > 0) {
                adapter.addData(orders.records);
                adapter.nextPage();
                adapter.loadMoreComplete();
            } else {
                // Page 1 means nothing has loaded since refreshData, so the empty view is shown.
                // On a later page, an empty page or a failure ends load-more; for example, an
                // empty page 3 keeps pages 1 and 2 on screen.
                if (adapter.getPage() == 1) {
                    OrderHistoryPharmacyFragment.this.showStatus(mRlRootView, new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                        @Override
                        public void onRefreshClick() {
                            refreshData();
                        }
                    }));
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void showReceiveResult(boolean success) {
        // Only success reloads the list; a failure changes nothing here.
        if (success) {
            showMessage("提交成功");
            refreshData();
        }
    }

    @Override
    public void showPayInfo(boolean success, ForPayResponseInfo info) {
        if (success && info != null) {
            // pay_amt is turned into a string by appending an empty string before it goes into the
            // intent.
            Intent intent = PharmacyIntentConnector.createOrderPayIntent(getActivity(),
                    info.orderNumStr, info.payMethodList, info.pay_amt + "");
            RxActivityResult.on(getActivity()).startIntent(intent)
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onPayResult((Result) o);
                        }
                    });
        }
    }

    private void onPayResult(Result result) throws Exception {
        // Only RESULT_OK reloads, so a cancelled payment leaves the list and selections as they
        // were.
        if (result != null && result.resultCode() == Activity.RESULT_OK)
            refreshData();
    }

    @Override
    public void showCancelResult(boolean success) {
        if (success) {
            showMessage("提交成功");
            refreshData();
        }
    }

    public void refreshData() {
        // A tab not shown yet has no adapter; lazyLoad loads it once the tab shows.
        if (adapter == null)
            return;
        adapter.setNewData(new ArrayList<OrderHistoryResponse.RecordsBean>());
        adapter.setPage(1);
        presenter.loadPharmacyOrders(statusFilter, adapter.getPage());
    }

    @OnClick(R.id.tv_bottom_btn_order_history)
    public void clickBottomBtn() {
        // Gathers order_num from every chosen row; with none chosen it shows a prompt and sends
        // nothing.
        List<OrderHistoryResponse.RecordsBean> list = adapter.getData();
        final List<String> orderNums = new ArrayList<>();
        List<OrderHistoryResponse.RecordsBean> selectedData = new ArrayList<>();

        for (OrderHistoryResponse.RecordsBean bean : list) {
            if (bean != null && bean.isChoosed) {
                orderNums.add(bean.order_num);
                selectedData.add(bean);
            }
        }

        if (orderNums.size() == 0) {
            showMessage("请选择");
            return;
        }

        final List<OrderHistoryResponse.RecordsBean> crossBorder = new ArrayList<>();
        final List<OrderHistoryResponse.RecordsBean> domestic = new ArrayList<>();

        // Splits the chosen rows by StatusUtil.isCrossBorderOrder so that cross-border and other
        // orders are not paid in one request.
        for (final OrderHistoryResponse.RecordsBean bean : selectedData) {
            if (StatusUtil.isCrossBorderOrder(bean.order_type)) {
                crossBorder.add(bean);
            } else {
                domestic.add(bean);
            }
        }

        // With both kinds chosen, the dialog shows the two counts and only one group is paid:
        // whichType 0 pays the cross-border group, any other value pays the rest. For example, 2
        // cross-border and 3 other orders with 0 confirmed sends 2 order numbers. With one kind,
        // every chosen order is sent at once.
        if (crossBorder.size() > 0 && domestic.size() > 0) {
            SplitBuyGoodsDialog dialog = new SplitBuyGoodsDialog(getActivity(), 1);
            dialog.updateCounts(crossBorder.size(), domestic.size());
            dialog.setOnConfirmListener(new SplitBuyGoodsDialog.OnConfirmListener() {
                @Override
                public void onConfirm(int whichType) {
                    if (whichType == 0) {
                        orderNums.clear();
                        for (OrderHistoryResponse.RecordsBean bean : crossBorder)
                            orderNums.add(bean.order_num);
                    } else {
                        orderNums.clear();
                        for (OrderHistoryResponse.RecordsBean bean : domestic)
                            orderNums.add(bean.order_num);
                    }

                    presenter.loadPharmacyPayInfo(orderNums.toArray(new String[orderNums.size()]));
                }
            });

            dialog.show();
        } else {
            presenter.loadPharmacyPayInfo(orderNums.toArray(new String[orderNums.size()]));
        }
    }
}
