/*
 * Declares the base MVP view marker and a presenter whose onViewAttached hook does nothing, for
 * subclasses to extend.
 */
package com.hr.lib.contract;

import com.hr.lib.mvp.BasePresenter;
import com.hr.lib.mvp.IView;

/**
 * MVP模式 View 和 Presenter 协议
 */
public interface BaseContract {

    interface View extends IView {

    }

    class Presenter<V extends View> extends BasePresenter<V> {

        @Override
        public void onViewAttached() {
        }
    }
}
