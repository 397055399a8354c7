/*
 * Shows one tab of the store's order history, filtered by a status string, as a list of orders
 * with per-status action buttons. Setup waits for lazyLoad; after that every reload goes through
 * refresh, which empties the list, resets the page to 1 and asks the presenter for orders, and the
 * presenter answers through showOrders and the other show callbacks. When
 * StatusUtil.isEmptyStatus(status) holds, the tab shows everything at once with a bottom bar for
 * choosing and paying several rows; otherwise it pages with load-more and hides that bar. Screens
 * opened from a row trigger a refresh when they return RESULT_OK.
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
import com.hr.yjretail.orderlib.view.OrderDetailActivity;
import com.hr.yjretail.orderlib.view.OrderReturnApplyActivity;
import com.hr.yjretail.orderlib.view.PayActivity;
import com.hr.yjretail.orderlib.view.dialog.SplitBuyGoodsDialog;
import com.hr.yjretail.store.R;
import com.hr.yjretail.store.adapter.StoreRecyclerViewAdapter;
import com.hr.yjretail.store.contract.OrderHistoryFragmentContract;
import com.hr.yjretail.store.http.bean.response.OrderHistoryResponse;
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

public class OrderHistoryFragment extends BaseFragment<OrderHistoryFragmentContract.Presenter> implements OrderHistoryFragmentContract.View {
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
     * Status filter sent with every loadOrders call; it also picks between the single-list
     * selection mode and the paged mode.
     */
    private String status;
    /**
     * Null until lazyLoad runs initAdapter; refresh checks for this before touching it.
     */
    private StoreRecyclerViewAdapter<OrderHistoryResponse.RecordsBean> adapter;

    /**
     * The status is kept in a field and also in arguments, so it survives the system recreating
     * the fragment from saved state.
     */
    public static OrderHistoryFragment newInstance(String status) {
        OrderHistoryFragment fragment = new OrderHistoryFragment();
        fragment.status = status;
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // A fragment rebuilt by the system comes back through the no-argument constructor with
        // status null, so the value is read back from the arguments before anything uses it.
        if (null == status && null != getArguments()) {
            status = getArguments().getString("status");
        }
        super.lazyLoad();
        // Pull-to-refresh uses the same refresh as every other reload path.
        mRv.enableRefresh(true).setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The adapter has to exist before the listeners below are attached and before the final
        // refresh, which returns early without it.
        initAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderHistoryResponse.RecordsBean recordsBean = (OrderHistoryResponse.RecordsBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", recordsBean.order_id);
                // The detail screen may change the order, so a RESULT_OK return reloads the list
                // from page 1; any other result leaves it as it is.
                RxActivityResult.on(getActivity()).startIntent(intent)
                        .subscribe(new Consumer<Result<FragmentActivity>>() {
                            @Override
                            public void accept(Result<FragmentActivity> result) throws Exception {
                                handleResult(result);
                            }

                            public void handleResult(Result<FragmentActivity> result) throws Exception {
                                if (null != result && result.resultCode() == Activity.RESULT_OK) {
                                    refresh();
                                }
                            }
                        });
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the selection icon is registered as a child click target in convertItem, so
                // it is the one case handled.
                if (view.getId() == R.id.iv_status_item_common_order_history) {
                    OrderHistoryResponse.RecordsBean item = (OrderHistoryResponse.RecordsBean) adapter.getItem(position);
                    if (null != item) {
                        item.isChoosed = !item.isChoosed;
                    }
                    // Redrawing the list also lets the change listener set up in initBottomBar
                    // recount the chosen rows.
                    OrderHistoryFragment.this.adapter.notifyDataSetChanged();
                    return;
                }
            }
        });
        // Load-more is attached only in paged mode; in selection mode showOrders replaces the data
        // in one go and asks for no further page.
        if (!StatusUtil.isEmptyStatus(status)) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // getPage already points at the next page, because showOrders calls nextPage
                    // after each non-empty page; after page 1 arrives it is 2.
                    presenter.loadOrders(status, adapter.getPage());
                }
            }, mRv);
        }
        mRv.setAdapter(adapter);
        initBottomBar();
        refresh();
    }

    @SuppressLint("CheckResult")
    private void initBottomBar() {
        // Outside selection mode the bottom bar gets no listeners, and showOrders keeps it hidden.
        if (StatusUtil.isEmptyStatus(status)) {
            //底部可使用
            mIvBottomIcom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIvBottomIcom.toggle();
                    // Every loaded row takes the icon's new state, so one tap selects all rows or
                    // clears them all.
                    for (OrderHistoryResponse.RecordsBean record : adapter.getData()) {
                        record.isChoosed = mIvBottomIcom.getStatus();
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            // Recomputes the chosen count and the all-selected icon from the rows each time the
            // adapter reports a data change, such as after the toggles above.
            RxRecyclerViewAdapter.dataChanges(adapter)
                    .subscribe(new Consumer<StoreRecyclerViewAdapter<OrderHistoryResponse.RecordsBean>>() {
                        @Override
                        public void accept(StoreRecyclerViewAdapter<OrderHistoryResponse.RecordsBean> orderHistoryResponseBeanStoreRecyclerViewAdapter) throws Exception {
                            updateCheckedState(orderHistoryResponseBeanStoreRecyclerViewAdapter);
                        }

                        public void updateCheckedState(StoreRecyclerViewAdapter<OrderHistoryResponse.RecordsBean> orderHistoryResponseBeanStoreRecyclerViewAdapter) throws Exception {
                            // Trace: three rows with two chosen give count 2 and all-selected
                            // false; three of three give 3 and true. A null row counts as not
                            // chosen, and an empty list gives 0 with the icon set to selected.
                            int num = 0;
                            boolean isAllChoosed = true;
                            for (OrderHistoryResponse.RecordsBean orderHistoryResponseBean : adapter.getData()) {
                                if (null != orderHistoryResponseBean && orderHistoryResponseBean.isChoosed) {
                                    num++;
                                } else {
                                    isAllChoosed = false;
                                }
                            }
                            mTvBottomNum.setText(num + "");
                            mIvBottomIcom.setStatus(isAllChoosed);
                        }
                    });
        }
    }

    private void initAdapter() {
        // Starts with an empty list; rows arrive through refresh and showOrders.
        adapter = new StoreRecyclerViewAdapter<OrderHistoryResponse.RecordsBean>(R.layout.item_common_order_history, new ArrayList<OrderHistoryResponse.RecordsBean>()) {
            @Override
            protected void convertItem(BaseViewHolder helper, OrderHistoryResponse.RecordsBean item, int position) {
                ImageView iv = helper.getView(R.id.iv_status_item_common_order_history);
                // Registering the icon as a child click target is what routes its taps to the
                // child click listener set in lazyLoad.
                helper.addOnClickListener(R.id.iv_status_item_common_order_history);
                // The selection icon is visible only on the tab whose status equals this literal;
                // on other tabs it is hidden but still bound.
                if (TextUtils.equals(status, "待支付")) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
                // Rows are recycled, so both branches set the icon to keep another row's selection
                // from showing through.
                if (item.isChoosed) {
                    LoaderFactory.getLoader().loadResource(iv, R.drawable.ic_tab_send_wait_selected);
                } else {
                    LoaderFactory.getLoader().loadResource(iv, R.drawable.ic_tab_send_wait_unselected);
                }
                helper.setText(R.id.tv_time_iem_common_order_history, item.create_time);
                // Status and delivery codes become display text through these two lookup files.
                Mapping mapping = new Mapping("mapping/order_status.json");
                Mapping mapping2 = new Mapping("mapping/delivery_status.json");
                helper.setText(R.id.tv_goods_status_item_common_order_history, mapping.get(item.order_status));
                helper.setText(R.id.tv_get_status_item_common_order, mapping2.get(item.delivery_type));
                if (TextUtils.equals(item.delivery_type, "01")) {
                    helper.setBackgroundRes(R.id.tv_get_status_item_common_order, R.drawable.shape_order_history_yellow_background);
                } else if (TextUtils.equals(item.delivery_type, "02")) {
                    helper.setBackgroundRes(R.id.tv_get_status_item_common_order, R.drawable.shape_order_history_blue_background);
                } else if (TextUtils.equals(item.delivery_type, "03")) {
                    helper.setBackgroundRes(R.id.tv_get_status_item_common_order, R.drawable.shape_order_history_purple_background);
                }
                TextView tv = helper.getView(R.id.tv_position_item_common_order_history);
                if (StatusUtil.isCrossBorderOrder(item.order_type)) {
                    // The cross-border badge is a styled TextView drawn into a bitmap, so it can
                    // sit inline before the address as an image.
                    TextView kua = new TextView(getActivity());
                    kua.setText("跨");
                    kua.setTextColor(getColor(R.color.font_ffffff));
                    kua.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelOffset(R.dimen.font_26));
                    kua.setBackgroundResource(R.drawable.shape_send_goods_wait_dis_hai_guan_kua_background);
                    kua.setPadding(ConvertUtils.dp2px(4), ConvertUtils.dp2px(3), ConvertUtils.dp2px(4),
                            ConvertUtils.dp2px(3));
                    //获取ImageSpan
                    kua.setDrawingCacheEnabled(true);
                    // The view is never attached to a window, so it has to be measured at its
                    // natural size and laid out by hand before its drawing cache holds any pixels.
                    kua.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    kua.layout(0, 0, kua.getMeasuredWidth(), kua.getMeasuredHeight());
                    Bitmap bitmap = Bitmap.createBitmap(kua.getDrawingCache());
                    kua.destroyDrawingCache();

                    // The leading character is a placeholder that the span covers with the badge
                    // image: the span runs from index 0 to 1, and the three spaces put the address
                    // at index 4.
                    SpannableString sp = new SpannableString("跨" + "   " + item.user_address);
                    ImageSpan span = new ImageSpan(getContext(), bitmap, ImageSpan.ALIGN_BASELINE);
                    sp.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv.setText(sp);
                } else {
                    tv.setText(item.user_address);
                }
                helper.setText(R.id.tv_name_phone_item_common_order_history, item.user_name + " " + item.user_phone);
                bindButtons(helper, item);
            }
        };
    }

    /**
     * Rows are recycled, so every branch sets the visibility and listener of both buttons instead
     * of relying on what the view held before. By order status: 01 shows cancel and pay. 02 shows
     * cancel for cross-border orders; otherwise it shows return when party_type is 01 and cancel
     * when it is not. 03 shows return. 04 shows receive, with cancel for cross-border orders and
     * return for others. Any other code hides the whole button row.
     */
    private void bindButtons(final BaseViewHolder helper, final OrderHistoryResponse.RecordsBean item) {
        View view2 = helper.getView(R.id.view_division_item_common_order_history);
        LinearLayout ll = helper.getView(R.id.ll_button_item_common_order_history);
        Button btnLeft = helper.getView(R.id.btn_left_item_common_order_history);
        Button btnRight = helper.getView(R.id.btn_right_item_common_order_history);
        if (TextUtils.equals(item.order_status, "01")) {
            view2.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
            bindCancelButton(item, btnLeft);
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText("去支付");
            btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pays this single order; the presenter answers through showPayInfo.
                    presenter.loadPayInfo(new String[]{item.order_num});
                }
            });
        } else if (TextUtils.equals(item.order_status, "02")) {
            if (StatusUtil.isCrossBorderOrder(item.order_type)) {
                view2.setVisibility(View.VISIBLE);
                ll.setVisibility(View.VISIBLE);
                bindCancelButton(item, btnLeft);
                btnRight.setVisibility(View.GONE);
                btnRight.setOnClickListener(null);
            } else {
                view2.setVisibility(View.VISIBLE);
                ll.setVisibility(View.VISIBLE);
                if (TextUtils.equals(item.party_type, "01")) {
                    bindReturnButton(item, btnLeft);
                } else {
                    bindCancelButton(item, btnLeft);
                }
                btnRight.setVisibility(View.GONE);
                btnRight.setOnClickListener(null);
            }
        } else if (TextUtils.equals(item.order_status, "03")) {
            view2.setVisibility(View.VISIBLE);
            ll.setVisibility(View.VISIBLE);
            bindReturnButton(item, btnLeft);
            btnRight.setVisibility(View.GONE);
            btnRight.setOnClickListener(null);
        } else if (TextUtils.equals(item.order_status, "04")) {
            if (StatusUtil.isCrossBorderOrder(item.order_type)) {
                view2.setVisibility(View.VISIBLE);
                ll.setVisibility(View.VISIBLE);
                bindCancelButton(item, btnLeft);
                bindReceiveButton(item, btnRight);
            } else {
                view2.setVisibility(View.VISIBLE);
                ll.setVisibility(View.VISIBLE);
                bindReturnButton(item, btnLeft);
                bindReceiveButton(item, btnRight);
            }
        } else {
            view2.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            btnLeft.setVisibility(View.GONE);
            btnLeft.setOnClickListener(null);
            btnRight.setVisibility(View.GONE);
            btnRight.setOnClickListener(null);
        }
    }

    private void bindReceiveButton(final OrderHistoryResponse.RecordsBean item, Button btnRight) {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("确认收货");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is called only after the dialog's confirm button; its answer comes
                // back through showReceiveResult.
                new YiJiaActionButton(getContext())
                        .setTitle("确认收货")
                        .setMessage("请确认是否确认收货")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.receiveOrder(item.order_id);
                            }
                        })
                        .show();
            }
        });
    }

    private void bindReturnButton(final OrderHistoryResponse.RecordsBean item, Button btnLeft) {
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setText("申请退货");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderReturnApplyActivity.class);
                intent.putExtra("orderId", item.order_id);
                // The list is reloaded only when the return screen finishes with RESULT_OK.
                RxActivityResult.on(getActivity()).startIntent(intent)
                        .subscribe(new Consumer<Result<FragmentActivity>>() {
                            @Override
                            public void accept(Result<FragmentActivity> result) throws Exception {
                                handleResult(result);
                            }

                            public void handleResult(Result<FragmentActivity> result) throws Exception {
                                if (null != result && result.resultCode() == Activity.RESULT_OK) {
                                    refresh();
                                }
                            }
                        });
            }
        });
    }

    private void bindCancelButton(final OrderHistoryResponse.RecordsBean item, Button btnLeft) {
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setText("取消订单");
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is called only after the dialog's confirm button; its answer comes
                // back through showCancelResult.
                new YiJiaActionButton(getContext())
                        .setTitle("取消订单")
                        .setMessage("请确认您是否要取消订单")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.cancelOrder(item.order_id);
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void showOrders(boolean isSuccess, OrderHistoryResponse orderHistoryResponse) {
        // The refresh spinner and any earlier empty-state view are cleared first, whatever the
        // outcome.
        mRv.finishRefresh();
        hideStatus(mRlRootView);
        if (StatusUtil.isEmptyStatus(status)) {
            // Selection mode replaces the list with the whole response; a failed, null or empty
            // answer shows the empty state, whose retry calls refresh.
            if (isSuccess && null != orderHistoryResponse && null != orderHistoryResponse.records && orderHistoryResponse.records.size() > 0) {
                adapter.setNewData(orderHistoryResponse.records);
                mLlBottom.setVisibility(View.VISIBLE);
            } else {
                showStatus(mRlRootView, new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                    @Override
                    public void onRefreshClick() {
                        refresh();
                    }
                }));
            }
        } else {
            mLlBottom.setVisibility(View.GONE);
            // Paged mode appends rows and advances the page. Trace: refresh sets page 1; a
            // non-empty page 1 is appended and the page becomes 2, so the next load-more fetches
            // 2. An empty answer on page 1 shows the empty state, while an empty answer on a later
            // page ends load-more.
            if (isSuccess && null != orderHistoryResponse && null != orderHistoryResponse.records && orderHistoryResponse.records.size() > 0) {
                adapter.addData(orderHistoryResponse.records);
                //获取下一页才需要
                adapter.nextPage();
                adapter.loadMoreComplete();
            } else {
                if (adapter.getPage() == 1) {
                    showStatus(mRlRootView, new DataEmptyStatus(getContext(), new OnRefreshClickListener() {
                        @Override
                        public void onRefreshClick() {
                            refresh();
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
        // A failed receive shows nothing here and leaves the list as it is.
        if (success) {
            showMessage("提交成功");
            refresh();
        }
    }

    @Override
    public void showPayInfo(boolean isSuccess, ForPayResponseInfo info) {
        // Opens the payment screen with the presenter's payment info and reloads the list on a
        // RESULT_OK return; a failed call or null info does nothing.
        if (isSuccess && null != info) {
            Intent intent = new Intent(getContext(), PayActivity.class);
            intent.putExtra("data", info);
            RxActivityResult.on(getActivity()).startIntent(intent)
                    .subscribe(new Consumer<Result<FragmentActivity>>() {
                        @Override
                        public void accept(Result<FragmentActivity> result) throws Exception {
                            handleResult(result);
                        }

                        public void handleResult(Result<FragmentActivity> result) throws Exception {
                            if (null != result && result.resultCode() == Activity.RESULT_OK) {
                                refresh();
                            }
                        }
                    });
        }
    }

    @Override
    public void showCancelResult(boolean success) {
        // A failed cancel shows nothing here and leaves the list as it is.
        if (success) {
            showMessage("提交成功");
            refresh();
        }
    }

    @Override
    public int getLayoutId() {
        // BaseFragment inflates this layout once and reuses the resulting view.
        return R.layout.fragment_order_history;
    }

    /**
     * Every reload comes through here. The list is emptied and the page reset to 1 before the
     * request, so in paged mode showOrders appends to an empty list.
     */
    public void refresh() {
        // A tab not shown yet has no adapter; lazyLoad loads it once the tab shows.
        if (null == adapter) {
            return;
        }
        adapter.setNewData(new ArrayList<OrderHistoryResponse.RecordsBean>());
        adapter.setPage(1);
        presenter.loadOrders(status, adapter.getPage());
    }

    @OnClick(R.id.tv_bottom_btn_order_history)
    public void clickBottomBtn() {
        // Collects the order numbers of the chosen rows, skipping null and unchosen ones; with
        // none chosen the user is prompted and nothing is requested.
        List<OrderHistoryResponse.RecordsBean> data = adapter.getData();
        final ArrayList<String> orderNumbers = new ArrayList<>();
        ArrayList<OrderHistoryResponse.RecordsBean> data2 = new ArrayList<>();
        for (OrderHistoryResponse.RecordsBean orderHistoryResponseBean : data) {
            if (null != orderHistoryResponseBean && orderHistoryResponseBean.isChoosed) {
                orderNumbers.add(orderHistoryResponseBean.order_num);
                data2.add(orderHistoryResponseBean);
            }
        }
        if (orderNumbers.size() == 0) {
            showMessage("请选择");
            return;
        }
        final ArrayList<OrderHistoryResponse.RecordsBean> crossBorderItems = new ArrayList<>();
        final ArrayList<OrderHistoryResponse.RecordsBean> normalItems = new ArrayList<>();
        for (OrderHistoryResponse.RecordsBean bean : data2) {
            if (StatusUtil.isCrossBorderOrder(bean.order_type)) {
                crossBorderItems.add(bean);
            } else {
                normalItems.add(bean);
            }
        }

        // When the chosen rows mix both kinds, the dialog makes the user pay one kind. Trace: two
        // cross-border rows and three other rows open the dialog with counts 2 and 3; confirming
        // type 0 pays the two cross-border numbers, and any other type pays the three. If all
        // chosen rows are of one kind, they are paid together without the dialog.
        if (crossBorderItems.size() > 0 && normalItems.size() > 0) {
            SplitBuyGoodsDialog dialog = new SplitBuyGoodsDialog(getActivity(), 1);
            dialog.updateCounts(crossBorderItems.size(), normalItems.size());
            dialog.setOnConfirmListener(new SplitBuyGoodsDialog.OnConfirmListener() {
                @Override
                public void onConfirm(int type) {
                    if (type == 0) {
                        // The list still holds every chosen number from the first loop, so it is
                        // cleared before being refilled with the picked kind.
                        orderNumbers.clear();
                        for (OrderHistoryResponse.RecordsBean bean : crossBorderItems) {
                            orderNumbers.add(bean.order_num);
                        }
                    } else {
                        orderNumbers.clear();
                        for (OrderHistoryResponse.RecordsBean bean : normalItems) {
                            orderNumbers.add(bean.order_num);
                        }
                    }
                    presenter.loadPayInfo(orderNumbers.toArray(new String[orderNumbers.size()]));
                }
            });
            dialog.show();
        } else {
            presenter.loadPayInfo(orderNumbers.toArray(new String[orderNumbers.size()]));
        }
    }
}
