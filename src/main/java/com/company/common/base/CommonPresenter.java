/*
 * Holds its view through a weak reference, set by attachView and cleared by detachView, so getView
 * returns null after a detach or once the view is collected.
 */
package com.company.common.base;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 基类Presenter
 *
 */
public abstract class CommonPresenter<I extends CommonView> {

    protected Reference<I> view;

    public void attachView(I mvpView) {
        this.view = new WeakReference<>(mvpView);
    }

    public I getView() {
        return view != null ? view.get() : null;
    }

    public void detachView() {
        if (view != null) {
            view.clear();
            view = null;
        }
    }
}
