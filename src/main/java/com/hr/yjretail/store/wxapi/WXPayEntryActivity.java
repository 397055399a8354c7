package com.hr.yjretail.store.wxapi;

/**
 * WeChat pay callback entry of the store app (WeChat calls applicationId + ".wxapi.WXPayEntryActivity").
 */
public class WXPayEntryActivity extends com.obrinia.mallHr201804.wxapi.WXPayEntryActivity {
}
