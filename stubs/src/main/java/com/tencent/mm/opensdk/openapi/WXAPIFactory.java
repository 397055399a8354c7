// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk:wechat-sdk-android-without-mta; payment needs the WeChat app): answers a PayReq like WeChat, "cancelled" (errCode -2) unless a test called the stand-in's own WXAPIFactory.setNextPayPaid(true), which makes only the next answer "paid" (errCode 0).
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * The handle reports WeChat as installed. sendReq(PayReq) answers as WeChat does when the user
 * returns: it starts {@code <context package>.wxapi.WXPayEntryActivity} (posted to the main
 * thread) with a PayResp in the intent extras; handleIntent in that activity reads it back and
 * calls onResp. Other requests are not understood (sendReq returns false).
 */
public class WXAPIFactory {
    private static final int ERR_OK = 0;
    private static final int ERR_USER_CANCEL = -2;
    private static boolean nextPayPaid;

    private WXAPIFactory() {
    }

    /**
     * appId is ignored here and no connection to WeChat is made; the returned handle answers on
     * its own.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    /** Stand-in only, for tests: whether the next PayReq is answered as paid (it resets after one answer). */
    public static synchronized void setNextPayPaid(boolean paid) {
        nextPayPaid = paid;
    }

    private static synchronized boolean takeNextPayPaid() {
        boolean paid = nextPayPaid;
        nextPayPaid = false;
        return paid;
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            // Always true here with nothing registered, even where WeChat is not installed;
            // isWXAppInstalled below likewise always reports true.
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || intent.getExtras() == null) {
                return false;
            }
            Bundle extras = intent.getExtras();
            // Only pay answers are read here; any other command type gives false instead of
            // reaching the handler, unlike the SDK.
            if (extras.getInt("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            PayReq payReq = (PayReq) req;
            PayResp resp = new PayResp();
            // No WeChat screen is shown; the flag is cleared on each read, so after one paid
            // answer the next PayReq is cancelled (-2) again.
            resp.errCode = takeNextPayPaid() ? ERR_OK : ERR_USER_CANCEL;
            resp.transaction = payReq.transaction;
            resp.prepayId = payReq.prepayId;
            resp.extData = payReq.extData;
            Bundle extras = new Bundle();
            resp.toBundle(extras);
            final Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtras(extras);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
            return true;
        }
    }
}
