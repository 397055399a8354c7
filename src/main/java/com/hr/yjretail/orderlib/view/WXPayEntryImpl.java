/*
 * Receives the result of a WeChat payment and fans it out. Each incoming intent is handed to the
 * SDK, which calls back onResp. For pay responses the result is logged, passed to every listener
 * in a static list shared by all instances, and broadcast within the app's own package. The
 * activity calls finish right after handling its first intent.
 */
package com.hr.yjretail.orderlib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hr.lib.utils.Logger;
import com.hr.yjretail.orderlib.OrderApp;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class WXPayEntryImpl extends Activity implements IWXAPIEventHandler {
	/**
	 * Static, so a listener registered from any screen sees results. Entries stay until
	 * removeListener is called, and add accepts duplicates, each of which is then notified.
	 */
	private static List<WXPayRespListener> listeners = new ArrayList<>();
	private IWXAPI wxApi;

	public static boolean addListener(WXPayRespListener listener) {
		return listeners.add(listener);
	}

	public static void removeListener(WXPayRespListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, OrderApp.getInstance().getImageBaseUrl());
		wxApi.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			String message = "onPayFinish, errCode = " + resp.errCode + ", errStr=" + resp.errStr + "\n\n";
			// Only 0, -1 and -2 get an explanatory note in the log. Any other code is logged bare
			// but still reaches the listeners and the broadcast.
			if (resp.errCode == -1) {
				message += "支付失败。可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。";
			} else if (resp.errCode == -2) {
				message += "用户取消。发生场景：用户不支付了，点击取消，返回APP。";
			} else if (resp.errCode == 0) {
				message += "支付成功。";
			}
			Logger.logDebug(message + "\n\n注意一定不能以客户端返回作为用户支付的结果，应以服务器端的接收的支付通知或查询API返回的结果为准");
			for (WXPayRespListener listener : listeners) {
				if (listener != null) {
					listener.onPayResult(resp);
				}
			}
			Intent intent = new Intent("com.hr.yjretail.WXPAYRESULT");
			// setPackage delivers this broadcast only to receivers in this app's package.
			intent.setPackage(getPackageName());
			intent.putExtra("errCode", resp.errCode);
			intent.putExtra("errStr", resp.errStr);
			sendBroadcast(intent);
		}
	}

	public interface WXPayRespListener {
		void onPayResult(BaseResp resp);
	}
}
