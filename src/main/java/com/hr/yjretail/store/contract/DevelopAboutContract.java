/*
 * Declares an empty View and Presenter pair with nothing beyond BaseContract.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;

public interface DevelopAboutContract {

    interface View extends BaseContract.View {

    }

    class Presenter extends BaseContract.Presenter<View> {

    }
}
