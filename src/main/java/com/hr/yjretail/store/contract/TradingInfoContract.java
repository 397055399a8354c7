/*
 * Declares an empty view and presenter pair for the trading list, with no requests of its own.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;

/**
 * 交易列表
 */
public interface TradingInfoContract {

    interface View extends BaseContract.View{
    }

    class Presenter extends BaseContract.Presenter<View> {
    }
}
