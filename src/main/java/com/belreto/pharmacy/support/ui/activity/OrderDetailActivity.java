/*
 * Shows one order's details as a vertical list of cards, plus a bottom bar whose buttons depend on
 * the order's status. onCreate binds the views and registers a creator for every card class with
 * the shared MultiCardManager. It then builds an adapter that picks each card from the item's card
 * type and asks the presenter to load the detail. showOrderDetail rebuilds the card list from
 * copies of the response and configures the buttons. A button click is dispatched through the
 * OrderOption in its tag to cancel, pay or confirm receipt, and onOrderChanged reloads the detail
 * and reports RESULT_OK to the caller.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.company.common.ui.widget.card.MultiCard;
import com.company.common.ui.widget.card.MultiCardCreator;
import com.company.common.ui.widget.card.MultiCardManager;
import com.company.common.utils.CommonStatusBarUtil;
import com.company.common.utils.ResUtils;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;
import com.hr.yjretail.orderlib.bean.OrderOption;
import com.belreto.pharmacy.support.bean.OrderStatus;
import com.belreto.pharmacy.support.mvp.contract.OrderDetailContract;
import com.belreto.pharmacy.support.network.bean.response.OrderDetailResponse;
import com.belreto.pharmacy.support.ui.adapter.PharmacyCardMultiDelegateAdapter;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyButton;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyRecyclerView;
import com.belreto.pharmacy.support.ui.widget.card.OrderDetailDistributionCard;
import com.belreto.pharmacy.support.ui.widget.card.OrderDetailInvoiceCard;
import com.belreto.pharmacy.support.ui.widget.card.OrderDetailPriceCard;
import com.belreto.pharmacy.support.ui.widget.card.OrderDetailProductListCard;
import com.belreto.pharmacy.support.ui.widget.card.OrderDetailStatusCancelCard;
import com.belreto.pharmacy.support.ui.widget.card.OrderDetailStatusCompleteCard;
import com.belreto.pharmacy.support.ui.widget.card.OrderDetailStatusSendGoodsCompleteCard;
import com.belreto.pharmacy.support.ui.widget.card.OrderDetailStatusWaitPayCard;
import com.belreto.pharmacy.support.ui.widget.card.OrderDetailStatusWaitSendGoodsCard;
import com.belreto.pharmacy.support.ui.widget.card.OrderDetailStatusWaitTakeSelfCard;
import com.belreto.pharmacy.support.ui.widget.card.OrderDetailTimeCard;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the click listener for the two bottom buttons and as the view half of the
 * order-detail contract, so the presenter drives it through getOrderId, showOrderDetail and
 * onOrderChanged.
 */
public class OrderDetailActivity extends PharmacyActivity<OrderDetailContract.Presenter>
        implements View.OnClickListener, OrderDetailContract.View {

    private PharmacyRecyclerView recyclerView;
    /**
     * The white left and blue right bottom buttons; each carries the OrderOption it triggers as
     * its view tag, written in showOrderDetail and read back in onClick.
     */
    private PharmacyButton leftButton, rightButton;
    /**
     * Container of both buttons; shown only for statuses that offer an action.
     */
    private View bottomLayout;

    private PharmacyCardMultiDelegateAdapter<OrderDetailResponse.DataBean> adapter;
    /**
     * Order number from the last detail that had orderInfoVO; only payment uses it, while cancel
     * and confirm-receipt use the intent's orderId. Stays null until such a detail has been shown.
     */
    private String orderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_order_detail);

        // Must run first, because the adapter setup below and the presenter's callback both use
        // the views it assigns.
        initViews();

        // Registers one creator per card class that showOrderDetail attaches to its items, so the
        // manager can build any of these cards from a Context.
        MultiCardManager.getInstance()
                .register(OrderDetailDistributionCard.class, new MultiCardCreator() {
                    @Override
                    public MultiCard createCard(Context context) {
                        return new OrderDetailDistributionCard(context);
                    }
                })
                .register(OrderDetailInvoiceCard.class, new MultiCardCreator() {
                    @Override
                    public MultiCard createCard(Context context) {
                        return new OrderDetailInvoiceCard(context);
                    }
                })
                .register(OrderDetailPriceCard.class, new MultiCardCreator() {
                    @Override
                    public MultiCard createCard(Context context) {
                        return new OrderDetailPriceCard(context);
                    }
                })
                .register(OrderDetailProductListCard.class, new MultiCardCreator() {
                    @Override
                    public MultiCard createCard(Context context) {
                        return new OrderDetailProductListCard(context);
                    }
                })
                .register(OrderDetailStatusCompleteCard.class, new MultiCardCreator() {
                    @Override
                    public MultiCard createCard(Context context) {
                        return new OrderDetailStatusCompleteCard(context);
                    }
                })
                .register(OrderDetailStatusSendGoodsCompleteCard.class, new MultiCardCreator() {
                    @Override
                    public MultiCard createCard(Context context) {
                        return new OrderDetailStatusSendGoodsCompleteCard(context);
                    }
                })
                .register(OrderDetailStatusWaitPayCard.class, new MultiCardCreator() {
                    @Override
                    public MultiCard createCard(Context context) {
                        return new OrderDetailStatusWaitPayCard(context);
                    }
                })
                .register(OrderDetailStatusWaitSendGoodsCard.class, new MultiCardCreator() {
                    @Override
                    public MultiCard createCard(Context context) {
                        return new OrderDetailStatusWaitSendGoodsCard(context);
                    }
                })
                .register(OrderDetailStatusWaitTakeSelfCard.class, new MultiCardCreator() {
                    @Override
                    public MultiCard createCard(Context context) {
                        return new OrderDetailStatusWaitTakeSelfCard(context);
                    }
                })
                .register(OrderDetailStatusCancelCard.class, new MultiCardCreator() {
                    @Override
                    public MultiCard createCard(Context context) {
                        return new OrderDetailStatusCancelCard(context);
                    }
                })
                .register(OrderDetailTimeCard.class, new MultiCardCreator() {
                    @Override
                    public MultiCard createCard(Context context) {
                        return new OrderDetailTimeCard(context);
                    }
                });

        // The card chosen for an item is whatever type setCard stored on it, read back through
        // getCardType.
        adapter = new PharmacyCardMultiDelegateAdapter<OrderDetailResponse.DataBean>(new ArrayList<>()) {
            @Override
            protected String getCardType(OrderDetailResponse.DataBean data) {
                return data.getCardType();
            }
        };
        recyclerView.setAdapter(adapter);

        // Started only after the adapter is attached, since showOrderDetail writes into it.
        presenter.loadOrderDetail();
    }

    private void initViews() {
        CommonStatusBarUtil.setWhiteStatusBar(this);
        recyclerView = findViewById(R.id.rv_order_detail);
        leftButton = findViewById(R.id.btn_order_detail_white);
        rightButton = findViewById(R.id.btn_order_detail_blue);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // Separates cards with a divider in the page background colour, sized by the
        // pharmacy_dis_20 dimension.
        HorizontalDividerItemDecoration itemDecoration =
                new HorizontalDividerItemDecoration.Builder(this)
                .color(getColorCompat(R.color.pharmacy_bg_f4f4f6)).size((int) ResUtils.getDimenPixelSize(R.dimen.pharmacy_dis_20)).build();
        recyclerView.addItemDecoration(itemDecoration);

        bottomLayout = findViewById(R.id.rl_order_detail_bottom);
        // Hidden until a loaded status decides whether any action is offered.
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Targets the current item count, so the list scrolls toward its last card.
     */
    public void scrollToBottom() {
        recyclerView.smoothScrollToPosition(adapter.getItemCount());
    }

    @Override
    public String getOrderId() {
        // Read from the launching intent on every call, so it returns null when no "orderId" extra
        // was supplied.
        return getIntent().getStringExtra("orderId");
    }

    @Override
    public void onOrderChanged() {
        presenter.loadOrderDetail();
        // Marks the result OK so whoever started this screen for a result can see that the order
        // was changed here.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void showOrderDetail(OrderDetailResponse.DataBean data) {
        adapter.getData().clear();

        List<OrderDetailResponse.DataBean> cards = new ArrayList<>();
        // Both buttons and the bar are reset on every call, so buttons from a previous status do
        // not linger after a reload moves the order to another status.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        // With null data no cards are added, and the list is replaced by an empty one with the bar
        // hidden.
        if (data != null) {
            if (data.orderInfoVO != null) {
                orderNum = data.orderInfoVO.order_num;

                // The status selects the header card and the buttons: NotPay gets Cancel on the
                // left and GoPay on the right; NotSend and NotGet get only Cancel; SendYet gets
                // only Receive; Cancel and Finish get a card but no bar. Any other status adds no
                // header card.
                OrderStatus status = OrderStatus.create(data.orderInfoVO.order_status);
                if (status == OrderStatus.NotPay) {
                    // Each card receives its own copy of the response, so every copy can hold a
                    // different card class through setCard while carrying the same order data.
                    OrderDetailResponse.DataBean statusData = data.copy();
                    statusData.setCard(OrderDetailStatusWaitPayCard.class);
                    cards.add(statusData);

                    // The button text comes from the option's value, and the option itself is
                    // stored as the tag so onClick can act on it.
                    OrderOption option = OrderOption.Cancel;
                    leftButton.setText(option.getValue());
                    leftButton.setTag(option);
                    leftButton.setVisibility(View.VISIBLE);

                    option = OrderOption.GoPay;
                    rightButton.setText(option.getValue());
                    rightButton.setTag(option);
                    rightButton.setVisibility(View.VISIBLE);

                    bottomLayout.setVisibility(View.VISIBLE);
                } else if (status == OrderStatus.NotSend) {
                    OrderDetailResponse.DataBean statusData = data.copy();
                    statusData.setCard(OrderDetailStatusWaitSendGoodsCard.class);
                    cards.add(statusData);

                    OrderOption option = OrderOption.Cancel;
                    leftButton.setText(option.getValue());
                    leftButton.setTag(option);
                    leftButton.setVisibility(View.VISIBLE);

                    bottomLayout.setVisibility(View.VISIBLE);
                } else if (status == OrderStatus.NotGet) {
                    OrderDetailResponse.DataBean statusData = data.copy();
                    statusData.setCard(OrderDetailStatusWaitTakeSelfCard.class);
                    cards.add(statusData);

                    OrderOption option = OrderOption.Cancel;
                    leftButton.setText(option.getValue());
                    leftButton.setTag(option);
                    leftButton.setVisibility(View.VISIBLE);

                    bottomLayout.setVisibility(View.VISIBLE);
                } else if (status == OrderStatus.SendYet) {
                    OrderDetailResponse.DataBean statusData = data.copy();
                    statusData.setCard(OrderDetailStatusSendGoodsCompleteCard.class);
                    cards.add(statusData);

                    OrderOption option = OrderOption.Receive;
                    leftButton.setText(option.getValue());
                    leftButton.setTag(option);
                    leftButton.setVisibility(View.VISIBLE);

                    bottomLayout.setVisibility(View.VISIBLE);
                } else if (status == OrderStatus.Cancel) {
                    OrderDetailResponse.DataBean statusData = data.copy();
                    statusData.setCard(OrderDetailStatusCancelCard.class);
                    cards.add(statusData);
                } else if (status == OrderStatus.Finish) {
                    OrderDetailResponse.DataBean statusData = data.copy();
                    statusData.setCard(OrderDetailStatusCompleteCard.class);
                    cards.add(statusData);
                }
            }
            // The product card is added only when there is at least one product.
            if (data.orderPorductList != null && !data.orderPorductList.isEmpty()) {
                OrderDetailResponse.DataBean productData = data.copy();
                productData.setCard(OrderDetailProductListCard.class);
                cards.add(productData);
            }

            // Cards are appended in a fixed order: status, products, price, distribution, time,
            // invoice. For example, a finished order with products and no invoice yields five
            // cards.
            if (data.orderInfoVO != null) {
                OrderDetailResponse.DataBean priceData = data.copy();
                priceData.setCard(OrderDetailPriceCard.class);
                cards.add(priceData);

                OrderDetailResponse.DataBean distibutionData = data.copy();
                distibutionData.setCard(OrderDetailDistributionCard.class);
                cards.add(distibutionData);

                OrderDetailResponse.DataBean timeData = data.copy();
                timeData.setCard(OrderDetailTimeCard.class);
                cards.add(timeData);
            }
            if (data.orderDetailInvoiceVO != null) {
                OrderDetailResponse.DataBean invoiceData = data.copy();
                invoiceData.setCard(OrderDetailInvoiceCard.class);
                cards.add(invoiceData);
            }
        }
        // Turns the list into adapter items bound to this activity, then replaces whatever the
        // adapter held.
        List<OrderDetailResponse.DataBean> adapterCards = adapter.createCardData(getCommonActivity(), cards);
        adapter.setNewData(adapterCards);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share one path and are dispatched by their tag rather than their id,
        // because the left button can mean Cancel or Receive depending on status.
        if (v.getId() == R.id.btn_order_detail_white || v.getId() == R.id.btn_order_detail_blue) {
            OrderOption option = (OrderOption) v.getTag();
            // A tag is null only when showOrderDetail has never configured that button, in which
            // case the click does nothing.
            if (option != null) {
                if (option == OrderOption.Cancel) {
                    presenter.cancelOrder(getOrderId());
                } else if (option == OrderOption.GoPay) {
                    presenter.payOrders(orderNum);
                } else if (option == OrderOption.Receive) {
                    presenter.confirmReceipt(getOrderId());
                }
            }
        }
    }
}
