package com.hr.yjretail.wxapi;

/**
 * WeChat pay callback entry named for the user app; the same entry as the store's.
 */
public class WXPayEntryActivity extends com.obrinia.mallHr201804.wxapi.WXPayEntryActivity {
}
