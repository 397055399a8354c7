package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;

public interface SendDetailContract {
    /**
     * Presenter typed on the base view with no actions, so any view can attach.
     */
    class Presenter extends BaseContract.Presenter<BaseContract.View> {
    }
}
