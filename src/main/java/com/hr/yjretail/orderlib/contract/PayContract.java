/*
 * Runs a payment for one order number with the chosen PayType. startPay fetches payment parameters
 * from the server, keeps out_trade_no and hands the rest to the WeChat or Alipay SDK. When the SDK
 * returns, onPayFinished sets RESULT_OK and asks the server for the actual outcome, which opens
 * the success or failure screen. The WeChat result arrives through a listener that onViewAttached
 * registers on the entry activity of the current app type and onDestroy removes, so those two
 * calls must pair up.
 */
package com.hr.yjretail.orderlib.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.hr.lib.contract.BaseContract;
import com.hr.lib.utils.Logger;
import com.hr.yjretail.alipay.PayResult;
import com.hr.yjretail.orderlib.Constants;
import com.hr.yjretail.orderlib.OrderApp;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.PayResultInfo;
import com.hr.yjretail.orderlib.bean.PayType;
import com.hr.yjretail.orderlib.http.HttpUtils;
import com.hr.yjretail.orderlib.http.HttpWithoutNullViewCallback;
import com.hr.yjretail.orderlib.view.PayFaileActivity;
import com.hr.yjretail.orderlib.view.PaySuccessActivity;
import com.hr.yjretail.orderlib.view.WXPayEntryImpl;
import com.hr.yjretail.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface PayContract {
    interface View extends BaseContract.View {
        @NonNull
        PayType getPayType();

        @NonNull
        String getOrderNumber();
    }

    class Presenter extends BaseContract.Presenter<View> {
        /**
         * Server trade number taken from the payment parameters in startPay. queryPayResult sends
         * it, and it is still null until startPay has succeeded.
         */
        private String outTradeNo;

        /**
         * Registered only for the UserOld and Store app types. For any other type no listener is
         * added, so a WeChat result never reaches onPayFinished.
         */
        WXPayEntryImpl.WXPayRespListener wxPayListener;

        @Override
        public void onViewAttached() {
            super.onViewAttached();

            wxPayListener = new WXPayEntryImpl.WXPayRespListener() {
                @Override
                public void onPayResult(BaseResp resp) {
                    // The SDK error code is only logged; success or failure is decided by the
                    // server query that follows.
                    Logger.logInfo("微信支付返回：errCode=" + resp.errCode + ", errStr=" + resp.errStr);
                    onPayFinished();
                }
            };
            if (OrderApp.getInstance().getAppType() == Constants.AppType.UserOld) {
                WXPayEntryActivity.addListener(wxPayListener);
            } else if (OrderApp.getInstance().getAppType() == Constants.AppType.Store) {
                com.hr.yjretail.store.wxapi.WXPayEntryActivity.addListener(wxPayListener);
            }
        }

        public void startPay() {
            // Stops before any request when the order number is empty or the pay type is missing.
            if (TextUtils.isEmpty(this.view.getOrderNumber()) || this.view.getPayType() == null) {
                showMessageRes(R.string.error_unknow);
            } else {
                HttpUtils.getPayInfo(this.view.getOrderNumber(), this.view.getPayType(), new HttpWithoutNullViewCallback<Map<String, String>>(this.view) {
                    @Override
                    public void onSuccess2(Map<String, String> t) {
                        handlePayParams(t);
                    }

                    @Override
                    public void onStart2() {
                        Presenter.this.view.showLoading();
                    }

                    public void handlePayParams(Map<String, String> data) {
                        // Removed from the map so it is kept for the result query and not passed
                        // to the payment SDK. Pay types other than WeiXin and AliPay do nothing
                        // further.
                        outTradeNo = data.remove("out_trade_no");

                        if (Presenter.this.view.getPayType() == PayType.WeiXin) {
                            payWithWeixin(data);
                        } else if (Presenter.this.view.getPayType() == PayType.AliPay) {
                            payWithAlipay(data);
                        }
                    }

                    @Override
                    public void onError2(int errorCode, int subCode, String data) {
                        showMessage(data);
                    }

                    @Override
                    public void onFinish2() {
                        Presenter.this.view.hideLoading();
                    }
                });
            }
        }

        private void onPayFinished() {
            // Set before the query, so the caller receives RESULT_OK whatever the query later
            // reports.
            activity.setResult(Activity.RESULT_OK);
            queryPayResult();
        }

        private void queryPayResult() {
            HttpUtils.queryPayResult(outTradeNo, new HttpWithoutNullViewCallback<PayResultInfo>(this.view) {
                @Override
                public void onSuccess2(PayResultInfo t) {
                    handleResult(t);
                }

                @Override
                public void onStart2() {
                    Presenter.this.view.showLoading();
                }

                public void handleResult(PayResultInfo data) {
                    final Intent intent = new Intent(activity, PaySuccessActivity.class);
                    intent.putExtra("data", data);
                    activity.startActivity(intent);
                    // Only a confirmed result closes the pay screen. On error the failure screen
                    // opens over it, and this screen stays behind.
                    activity.finish();
                }

                @Override
                public void onError2(int errorCode, int subCode, String data) {
                    final Intent intent = new Intent(activity, PayFaileActivity.class);
                    activity.startActivity(intent);
                }

                @Override
                public void onFinish2() {
                    Presenter.this.view.hideLoading();
                }
            });
        }

        private void payWithAlipay(Map<String, String> params) {
            // The remaining parameters are URL-encoded into the order string passed to the Alipay
            // SDK.
            final String orderInfo = buildQueryString(params);

            Logger.logInfo("调用支付宝传递参数：" + orderInfo);

            // payV2 blocks until the Alipay flow ends, so it runs off the UI thread. onPayFinished
            // is posted back to the UI thread because it touches the activity and views.
            final Thread aliPayThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    final PayTask aliPay = new PayTask(activity);

                    // 调用支付接口，获取支付结果
                    final Map<String, String> result = aliPay.payV2(orderInfo, true);
                    Logger.logInfo("aliPay.result=" + new PayResult(result));

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onPayFinished();
                        }
                    });
                }
            };
            aliPayThread.start();
        }

        private void payWithWeixin(Map<String, String> params) {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, null);
            // Without the WeChat app installed, no request is sent and onPayFinished is never
            // called.
            if (!wxapi.isWXAppInstalled()) {
                showMessage(activity.getString(R.string.wx_not_support_pay));
            } else {
                try {
                    // The app id from the server registers the app before the request. The server
                    // fields map one to one onto PayReq, with "packages" filling packageValue.
                    Logger.logDebug("weixin.registerApp.success=" + wxapi.registerApp(params.get("appid")));

                    PayReq req = new PayReq();
                    req.appId = params.get("appid");
                    req.partnerId = params.get("partnerid");
                    req.prepayId = params.get("prepayid");
                    req.packageValue = params.get("packages");
                    req.nonceStr = params.get("noncestr");
                    req.timeStamp = params.get("timestamp");
                    req.sign = params.get("sign");

                    Logger.logDebug("iwxapi.sendReq=" + wxapi.sendReq(req));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showMessageRes(R.string.error_unknow);
                }
            }
        }

        /**
         * Joins entries as key=URL-encoded value, with "&" between them, in the map's iteration
         * order; for example, {a=1, b=x y} gives "a=1&b=x+y". The last key is taken outside the
         * loop to avoid a trailing "&", so at least one entry is required: an empty map makes
         * keys.get(-1) throw.
         */
        private static String buildQueryString(Map params) {
            String key;
            StringBuilder sb = new StringBuilder();
            List keys = new ArrayList(params.keySet());
            int i = 0;
            for (int len = keys.size() - 1; i < len; i++) {
                key = (String) keys.get(i);
                sb.append(encodeParam(key, (String) params.get(key), true));
                sb.append("&");
            }
            key = (String) keys.get(keys.size() - 1);

            return sb.append(encodeParam(key, (String) params.get(key), true)).toString();
        }

        /**
         * With encode true, as in every call here, the value is UTF-8 URL-encoded. If that charset
         * were unsupported, the raw value would be appended instead.
         */
        private static String encodeParam(String field, String value, boolean encode) {
            StringBuilder sb = new StringBuilder();
            sb.append(field);
            sb.append("=");
            if (encode) {
                try {
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(value);
                }
            } else {
                sb.append(value);
            }
            return sb.toString();
        }

        @Override
        public void onDestroy() {
            // Mirrors the registration in onViewAttached so the entry activity no longer holds
            // this presenter's listener after the screen is gone.
            if (OrderApp.getInstance().getAppType() == Constants.AppType.UserOld) {
                WXPayEntryActivity.removeListener(wxPayListener);
            } else if (OrderApp.getInstance().getAppType() == Constants.AppType.Store) {
                com.hr.yjretail.store.wxapi.WXPayEntryActivity.removeListener(wxPayListener);
            }
            super.onDestroy();
        }
    }

}
