/*
 * Wraps the library HttpCallback so that each event is passed to an overridable method ending in 2
 * only while the IView given at construction is non-null. With a null view, every event is
 * dropped. The base class's own onStart, onFinish and onProgress handling still runs, but its
 * onSuccess and onError are never called.
 */
package com.hr.yjretail.orderlib.http;

import com.hr.lib.http.HttpCallback;
import com.hr.lib.mvp.IView;

/**
 * view为空什么都不做的http回调
 */

public abstract class HttpWithoutNullViewCallback<T> extends HttpCallback<T> {
    /**
     * Set once in the constructor and never reassigned, so a null view silences the callback for
     * its whole life.
     */
    private IView view;

    public HttpWithoutNullViewCallback(IView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (view == null)
            return;
        onStart2();
    }

    @Override
    public void onSuccess(T data) {
        if (view == null)
            return;
        onSuccess2(data);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (view == null)
            return;
        onFinish2();
    }

    @Override
    public void onProgress(long current, long total, float percent, long networkSpeed) {
        super.onProgress(current, total, percent, networkSpeed);
        if (view == null)
            return;
        onProgress2(current, total, percent, networkSpeed);
    }

    @Override
    public void onError(int type, int code, String desc) {
        if (view == null)
            return;
        onError2(type, code, desc);
    }

    public void onError2(int type, int code, String desc) {
    }

    public void onProgress2(long current, long total, float percent, long networkSpeed) {
    }

    public abstract void onSuccess2(T data);

    public void onStart2() {
    }

    public void onFinish2() {
    }
}
