/*
 * Declares an empty view and presenter pair for the send tab, adding nothing to the base contract.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;

/**
 *  发货 契约
 *
 */
public interface TabSendContract {

    interface View extends BaseContract.View {
    }

    class Presenter extends BaseContract.Presenter<View> {
    }
}
