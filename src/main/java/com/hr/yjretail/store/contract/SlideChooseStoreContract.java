/*
 * Declares a View and Presenter that add nothing to their base contract types.
 */
package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;

public interface SlideChooseStoreContract {

    interface View extends BaseContract.View{

    }

    class Presenter extends BaseContract.Presenter<View>{

    }
}
