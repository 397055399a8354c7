package com.obrinia.mallHr201804.wxapi;

import com.belreto.pharmacy.support.ui.activity.WXPayEntryImpl;

/**
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends WXPayEntryImpl {
}
