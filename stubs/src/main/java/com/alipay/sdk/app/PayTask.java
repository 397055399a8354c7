// Stand-in for the Alipay SDK (com.alipay.sdk:alipaysdk-android; payment needs the Alipay app or server): payV2 answers "cancelled" (resultStatus 6001) unless a test called the stand-in's own PayTask.setNextPayPaid(true), which makes only the next answer "paid" (9000).
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * payV2 returns at once with the map Alipay returns: resultStatus, result and memo. A paid
 * answer's result is an alipay_trade_app_pay_response JSON carrying the out_trade_no and
 * total_amount of the order's biz_content (when the order string has one).
 */
public class PayTask {
    private static boolean nextPayPaid;

    /**
     * The activity is unused; the Alipay SDK shows its payment screens from it.
     */
    public PayTask(Activity activity) {
    }

    /** Stand-in only, for tests: whether the next payV2 is answered as paid (it resets after one answer). */
    public static synchronized void setNextPayPaid(boolean paid) {
        nextPayPaid = paid;
    }

    private static synchronized boolean takeNextPayPaid() {
        boolean paid = nextPayPaid;
        nextPayPaid = false;
        return paid;
    }

    /**
     * isShowPayLoading is ignored; in the Alipay SDK this call blocks until the user leaves
     * payment, so it is run off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (!takeNextPayPaid()) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
            return result;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("code", "10000");
            response.put("msg", "Success");
            String biz = orderInfo == null ? null : Uri.parse("?" + orderInfo).getQueryParameter("biz_content");
            if (biz != null) {
                JSONObject content = new JSONObject(biz);
                response.put("out_trade_no", content.optString("out_trade_no"));
                response.put("total_amount", content.optString("total_amount"));
            }
            result.put("result", new JSONObject().put("alipay_trade_app_pay_response", response).toString());
        } catch (Exception e) {
            result.put("result", "{\"alipay_trade_app_pay_response\":" + response + "}");
        }
        result.put("resultStatus", "9000");
        result.put("memo", "");
        return result;
    }
}
