/*
 * Binds an empty view type to a presenter of that type; neither adds members to its common base.
 */
package com.belreto.pharmacy.support.mvp.contract;

import com.company.common.base.CommonPresenter;
import com.company.common.base.CommonView;

public interface GoodsDetailBottomContract
{
    interface View extends CommonView
    {
    }

    class Presenter extends CommonPresenter<GoodsDetailBottomContract.View>
    {
    }
}
