/*
 * Base presenter holding one IView: attachView caches the view, its context and its host activity
 * before calling onViewAttached, so the hook can use them. Until then both message helpers do
 * nothing.
 */
package com.hr.lib.mvp;

import android.app.Activity;
import android.content.Context;

public abstract class BasePresenter<V extends IView> implements IPresenter<V> {

    protected V view;
    protected Context context;
    protected Activity activity;

    public void attachView(V view) {

        this.view = view;
        this.context = this.view.getContext();
        this.activity = this.view.getHostActivity();

        onViewAttached();
    }

    public void onDestroy() {
    }

    public void showMessageRes(int resId) {
        if (context != null) {
            showMessage(context.getString(resId));
        }
    }

    public void showMessage(String str) {
        if (view != null) {
            view.showMessage(str);
        }
    }
}
