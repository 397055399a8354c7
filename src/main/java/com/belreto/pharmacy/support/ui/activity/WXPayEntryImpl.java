package com.belreto.pharmacy.support.ui.activity;

/**
 * WeChat pay callback of the pharmacy library: the order library's entry, which serves both
 * libraries (its listeners and the "com.hr.yjretail.WXPAYRESULT" broadcast OrderPayActivity receives).
 */
public class WXPayEntryImpl extends com.hr.yjretail.orderlib.view.WXPayEntryImpl {
}
