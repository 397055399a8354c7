package com.hr.yjretail.store.contract;

import com.hr.lib.contract.BaseContract;

public interface SendDetailContract {
    /**
     * Presenter typed on Object with no actions, so any view type can attach.
     */
    class Presenter extends BaseContract.Presenter<Object> {
    }
}
