/*
 * Adapts the library HttpCallback to an MVP view. When a request starts, it asks the subclass for
 * a NetworkOption built from the view cast to R. On success or error, it hides loading and shows
 * the error message as that option says, then passes the view to the two-argument abstract
 * callbacks.
 */
package com.hr.yjretail.store.http;

import com.hr.lib.http.HttpCallback;
import com.hr.lib.mvp.IView;

public abstract class StoreHttpCallback<T, R> extends HttpCallback<T> {

    private IView view;
    private NetworkOption option;


    public StoreHttpCallback(IView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no view, option stays null and neither abstract callback is ever invoked.
        if (view == null) return;
        // The cast to R is unchecked, so R must match the view's real type or the failure surfaces
        // later.
        option = createOption((R) view);
    }

    // Subclasses may override to control loading and error handling for this request
    public NetworkOption createOption(R view) {
        return new NetworkOption();
    }

    @Override
    public void onSuccess(T t) {
        if (view == null) return;
        if (option != null && option.hideLoadingOnSuccess) view.hideLoading();
        onSuccess((R) view, t);
    }

    @Override
    public void onError(int code, int codeReserve, String msg) {
        super.onError(code, codeReserve, msg);
        if (view == null) return;
        if (option != null && option.hideLoadingOnError) view.hideLoading();
        if (option != null && option.showErrorMessage) view.showMessage(msg);
        onError((R) view, code, codeReserve, msg);
    }

    public abstract void onSuccess(R view, T t);

    public abstract void onError(R view, int code, int reserve, String msg);
}
