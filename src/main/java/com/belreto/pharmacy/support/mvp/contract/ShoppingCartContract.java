/*
 * Pairs an empty View with an empty Presenter that add nothing to their common base types.
 */
package com.belreto.pharmacy.support.mvp.contract;

import com.company.common.base.CommonPresenter;
import com.company.common.base.CommonView;

public interface ShoppingCartContract {
    interface View extends CommonView {

    }

    class Presenter extends CommonPresenter<View> {

    }
}
