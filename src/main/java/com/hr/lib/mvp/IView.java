/*
 * View contract that presenters use for context, host activity, loading, messages and closing.
 */
package com.hr.lib.mvp;

import android.app.Activity;
import android.content.Context;

public interface IView {

    Activity getHostActivity();

    Context getContext();

    void showLoading();

    void hideLoading();

    void showMessage(String s);

    void finishView();
}
