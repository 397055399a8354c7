/*
 * Declares a profits view and presenter pair with no actions.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;

public interface ProfitsContract {
    interface View extends BaseContract.View {
    }

    class Presenter extends BaseContract.Presenter<View> {

    }
}
