/*
 * Presenter contract whose onViewAttached hook BasePresenter calls at the end of attachView.
 */
package com.hr.lib.mvp;

public interface IPresenter<V extends IView> {

    void onViewAttached();
}
