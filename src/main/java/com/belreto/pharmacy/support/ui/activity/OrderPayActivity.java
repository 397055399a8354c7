/*
 * Lets the user pick a payment method for an order, hands the payment to WeChat or Alipay, then
 * asks the server for the outcome. The order arrives as an intent extra, and bindPayWays turns its
 * method codes into a single-choice list. The confirm tap passes the selected entry to the
 * presenter, whose reply comes back in showConfirmResult. Alipay runs on a worker thread and
 * reports back directly, while WeChat's outcome arrives through the broadcast registered in
 * onStart. Both paths meet in onPayResultReceived, which queries the result and opens the success
 * or failure screen.
 */
package com.belreto.pharmacy.support.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.company.common.utils.CommonStatusBarUtil;
import com.company.common.utils.EmptyUtils;
import com.company.common.utils.LogUtils;
import com.company.common.utils.loader.LoaderFactory;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.base.PharmacyActivity;
import com.belreto.pharmacy.support.bean.OrderPayWayBean;
import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.mvp.contract.OrderPayContract;
import com.belreto.pharmacy.support.network.bean.response.ConfirmPayResponse;
import com.belreto.pharmacy.support.network.bean.response.PayResultResponse;
import com.belreto.pharmacy.support.network.bean.response.SaveOrderForPayResponse;
import com.belreto.pharmacy.support.ui.adapter.PharmacyQuickAdapter;
import com.belreto.pharmacy.support.ui.widget.PharmacyActionButton;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyImageView;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyRecyclerView;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyToolbar;
import com.belreto.pharmacy.support.utils.PharmacyStringUtils;
import com.hr.yjretail.alipay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx_activity_result2.Result;
import rx_activity_result2.RxActivityResult;

public class OrderPayActivity extends PharmacyActivity<OrderPayContract.Presenter> implements OrderPayContract.View {

    /**
     * Order to pay, read once from the "extra_data" extra; when it is absent, bindPayWays leaves
     * the price and the method list empty.
     */
    private SaveOrderForPayResponse.DataBean payData;
    private TextView priceText;
    private PharmacyRecyclerView payWayList;
    private RelativeLayout confirmPayLayout;
    private TextView confirmPriceText;
    /**
     * Backs the method list; the items' isSelect flags are the only record of which method is
     * chosen.
     */
    private PharmacyQuickAdapter<OrderPayWayBean> payWayAdapter;
    /**
     * A new receiver is created and registered in each onStart and unregistered in onStop, so it
     * only listens while the screen is visible.
     */
    private BroadcastReceiver payResultReceiver = null;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pharmacy_activity_order_pay);

        // 获取界面传递的支付数据
        loadIntentData();

        initViews();

        // Each row shows the method's title and icon, and the select icon follows isSelect, so
        // rows must be rebound after every selection change.
        payWayAdapter = new PharmacyQuickAdapter<OrderPayWayBean>(R.layout.pharmacy_recycler_item_order_pay,
                new ArrayList<OrderPayWayBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, OrderPayWayBean item, int pos) {
                // 支付方式
                helper.setText(R.id.tv_order_pay_way_title, item.wayTitle);
                ImageView payWayIcon = helper.getView(R.id.iv_order_pay_way_icon);
                LoaderFactory.getLoader().loadResource(payWayIcon, item.iconRes);
                // 是否选中，单选的
                PharmacyImageView isSelectedIcon = helper.getView(R.id.iv_order_pay_way_select);
                isSelectedIcon.setStatus(item.isSelect);
            }
        };
        payWayAdapter.setOnItemClickListener((adapter, view, pos) -> onPayWayItemClick(adapter, view, pos));

        payWayList.addItemDecoration(new VerticalDividerItemDecoration.Builder(getCommonActivity())
                .drawable(getDrawableCompat(R.drawable.shape_divider))
                .showLastDivider()
                .build());
        payWayList.setAdapter(payWayAdapter);

        bindPayWays();
    }

    /**
     * Keeps the choice single: every item is cleared before the tapped one is set. If row 0 was
     * selected and row 1 is tapped, only row 1 ends up selected. The whole list is refreshed
     * because two rows change.
     */
    private void onPayWayItemClick(BaseQuickAdapter adapter, View view, int pos) {
        // 这里需要判断是单选的，那么只能选中一个条目
        List<OrderPayWayBean> list = adapter.getData();
        for (OrderPayWayBean item : list) {
            item.isSelect = false;
        }
        list.get(pos).isSelect = true;
        // 更新UI
        payWayAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 注册广播接收 支付结果
        if (PharmacyDynamicValue.getLoggedIn()) {
            payResultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onPayResultReceived();
                }
            };
            registerReceiver(payResultReceiver, new IntentFilter("com.belreto.pharmacy.WXPAYRESULT"));
        } else {
            payResultReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onPayResultReceived();
                }
            };
            registerReceiver(payResultReceiver, new IntentFilter("com.hr.yjretail.WXPAYRESULT"));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 反注册
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
        }
    }

    private void loadIntentData() {
        payData = (SaveOrderForPayResponse.DataBean) getIntent().getSerializableExtra("extra_data");
    }

    private void initViews() {
        CommonStatusBarUtil.setWhiteStatusBar(this);
        PharmacyToolbar pharmacyToolbar = findViewById(R.id.toolbar_order_pay);
        pharmacyToolbar.setLeftClickListener(view -> onBackClick(view));
        priceText = findViewById(R.id.tv_order_pay_price);
        payWayList = findViewById(R.id.rv_order_pay);
        payWayList.addItemDecoration(new VerticalDividerItemDecoration.Builder(this)
                .colorResId(R.color.pharmacy_division_ebebeb)
                .size(SizeUtils.dp2px(1))
                .build());
        confirmPayLayout = findViewById(R.id.rl_order_pay_confirm_pay);
        confirmPriceText = findViewById(R.id.tv_order_pay_confirm_price);
        confirmPayLayout.setOnClickListener(view -> onConfirmPayClick(view));
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onConfirmPayClick(View view) {
        // 确认支付，这里的支付方式就是唯一选中的
        OrderPayWayBean selectWay = null;
        List<OrderPayWayBean> list = payWayAdapter.getData();
        // If several items were flagged, the last one wins; with an empty list the presenter
        // receives null.
        for (OrderPayWayBean item : list) {
            if (item.isSelect) {
                selectWay = item;
            }
        }
        presenter.confirmPay(selectWay);
    }

    @Override
    public void showConfirmResult(boolean isSuc, ConfirmPayResponse response, OrderPayWayBean selectWay) {
        if (isSuc) {
            // The codes match those bindPayWays accepts: "01" sends the whole response to WeChat,
            // and "02" sends only its data map to Alipay. A failed confirmation does nothing here.
            if (TextUtils.equals(selectWay.payMethod, "01")) {
                // 微信支付
                startWeChatPay(response);
            } else if (TextUtils.equals(selectWay.payMethod, "02")) {
                // 支付宝支付
                startAliPay(response.data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 提示用户没有支付，如果想让用户再次支付，那么订单就处于未支付状态
        PharmacyActionButton button = new PharmacyActionButton(this);
        // The toolbar back arrow also routes here, so every exit asks first; only the negative
        // button closes the screen.
        button.setTitle("温馨提示")
                .setMessage("您还未完成订单支付")
                .setNegativeButton("放弃支付", view -> onAbandonPayClick(view))
                .setPositiveButton("继续支付", null)
                .show();
    }

    private void onAbandonPayClick(View view) {
        finish();
    }

    private void bindPayWays() {
        // 构建支付方式数据源
        if (payData == null) {
            return;
        }
        // 金额
        priceText.setText(PharmacyStringUtils.formatPriceSpanTiny(payData.pay_amt));
        confirmPriceText.setText(payData.pay_amt);
        // 构建支付方式data source
        if (EmptyUtils.isEmpty(payData.payMethodList)) {
            return;
        }
        List<OrderPayWayBean> dataSource = new ArrayList<>();
        // Example: codes ["02", "09", "01"] give two rows, Alipay then WeChat, because any code
        // other than "01" and "02" hits continue and is never added. Alipay, as the first row,
        // then starts selected.
        for (String payWay : payData.payMethodList) {
            OrderPayWayBean waysBean = new OrderPayWayBean();
            waysBean.payMethod = payWay;
            waysBean.orderNumStr = payData.orderNumStr;
            // 支付方式也是分情况
            switch (payWay) {
                case "01":
                    waysBean.wayTitle = "微信支付";
                    waysBean.iconRes = R.drawable.icon_order_pay_we_chat_pay;
                    break;
                case "02":
                    waysBean.wayTitle = "支付宝";
                    waysBean.iconRes = R.drawable.icon_order_pay_alipay;
                    break;
                default:
                    continue;
            }
            dataSource.add(waysBean);
        }
        if (!EmptyUtils.isEmpty(dataSource)) {
            // 初始选中第一个支付方式
            dataSource.get(0).isSelect = true;
        }
        // setNewData replaces any earlier list, so calling this again rebuilds the rows from
        // payData.
        payWayAdapter.setNewData(dataSource);
    }

    private void onPayResultReceived() {
        // RESULT_OK tells the caller that a payment was attempted, whether or not it succeeded.
        setResult(RESULT_OK);
        showLoading();
        // 这里需要查询最新的支付结果，然后展示对应的界面
        if (presenter == null) {
            presenter = new OrderPayContract.Presenter();
            presenter.attachView(this);
            presenter.queryPayResult();
        } else {
            presenter.queryPayResult();
        }
    }

    @Override
    public void showPayResult(boolean isSuc, PayResultResponse response) {
        if (isSuc) {
            // 成功
            Intent intent = new Intent(getCommonActivity(), PaySuccessActivity.class);
            intent.putExtra("extra_data", response);
            startActivity(intent);
            // 替换之前的
            finish();
        } else {
            // 失败
            Intent intent = new Intent(getCommonActivity(), PayFailActivity.class);
            // The failure screen is started for a result. It returns RESULT_OK only when the user
            // goes to the order list, which also closes this screen. Its other button returns
            // without that code and leaves the user here to pay again.
            RxActivityResult.on(OrderPayActivity.this)
                    .startIntent(intent)
                    .subscribe(result -> onPayFailResult(result));

        }
    }

    private void onPayFailResult(Result result) throws Exception {
        if (result.resultCode() == RESULT_OK) {
            finish();
        }
    }

    /**
     * The Alipay SDK call blocks until the user leaves the payment page, so it runs on a new
     * thread.
     */
    private void startAliPay(Map<String, String> map) {
        // 根据map构建询问参数
        final String queryString = buildQueryString(map);
        LogUtils.log((Object) ("调用支付宝传递参数：" + queryString));
        Thread aliPayThread = new Thread() {
            @Override
            public void run() {
                super.run();
                PayTask aliPay = new PayTask(OrderPayActivity.this);
                // The SDK result is only logged; the server query in onPayResultReceived decides
                // what is shown, so that call is posted back to the UI thread.
                Map<String, String> result = aliPay.payV2(queryString, true);
                PayResult payResult = new PayResult(result);
                LogUtils.log((Object) ("aliPay.result=" + payResult));
                runOnUiThread(this::notifyPayResult);
            }

            private void notifyPayResult() {
                onPayResultReceived();
            }
        };
        aliPayThread.start();
    }

    /**
     * WeChat reports back later as the broadcast handled in onStart, not through sendReq.
     */
    private void startWeChatPay(ConfirmPayResponse response) {
        IWXAPI api = WXAPIFactory.createWXAPI(OrderPayActivity.this, null);

        if (api.isWXAppInstalled()) {
            if (response.data == null) {
                showToast("支付信息异常");
                return;
            }
            //启动微信支付的代码
            try {
                // Each request field is copied from the server's data map by key, and a missing
                // key leaves that field null. Any exception while building or sending shows a
                // generic error.
                api.registerApp(response.data.get("appid"));
                PayReq req = new PayReq();
                req.appId = response.data.get("appid");
                req.partnerId = response.data.get("partnerid");
                req.prepayId = response.data.get("prepayid");
                req.packageValue = response.data.get("packages");
                req.nonceStr = response.data.get("noncestr");
                req.timeStamp = response.data.get("timestamp");
                req.sign = response.data.get("sign");
                api.sendReq(req);
            } catch (Exception e) {
                showToast(getStringRes(R.string.pharmacy_unknown_error));
            }
        } else {
            showToast("未安装微信或微信版本过低");
        }
    }

    // 根据传递过来的map集合拼接请求参数
    private static String buildQueryString(Map<String, String> params) {
        // 第一步：把所有参数名和参数值串在一起
        List<String> keys = new ArrayList<>(params.keySet());

        // Joins the pairs with "&" in the map's iteration order and URL-encodes the values, so
        // {a=1, b=x y} gives "a=1&b=x+y". The map needs at least one entry, because the last pair
        // is read outside the loop.
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            query.append(buildKeyValue(key, params.get(key), true));
            query.append("&");
        }

        String lastKey = keys.get(keys.size() - 1);
        query.append(buildKeyValue(lastKey, params.get(lastKey), true));

        return query.toString();
    }

    /**
     * With isEncode, the value is UTF-8 form-encoded, so a space becomes "+". If encoding throws,
     * the raw value is appended instead.
     */
    private static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (Exception e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

}
