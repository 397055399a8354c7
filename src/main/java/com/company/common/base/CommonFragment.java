/*
 * Base fragment that mirrors CommonActivity: it builds and attaches a presenter from the
 * subclass's type argument and emits each fragment lifecycle event into a subject, so
 * bindToLifecycle can end Rx streams at DESTROY. It shares the same toast, loading and status
 * helpers. It also runs lazyLoad only once, on whichever of onResume, onHiddenChanged or
 * setUserVisibleHint first finds the fragment shown to the user, and firstLoad records that this
 * has happened. getCommonActivity, and with it showStatus, works only after onAttach and only when
 * the host extends CommonActivity.
 */
package com.company.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.company.common.utils.ToastUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import site.telvatix.core.ui.widget.AbstractStatus;
import site.telvatix.core.ui.widget.StatusLayout;
import site.telvatix.dialog.ui.widget.LoadingDialog;

/**
 * 基类Fragment
 *
 */
public abstract class CommonFragment<T extends CommonPresenter> extends Fragment implements CommonView {

    protected T presenter;
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    private HashMap<View, StatusLayout> statusLayouts = new HashMap<>();
    /**
     * Cleared by the first trigger that calls loadIfVisible and never set back, so later triggers
     * pass false and lazyLoad is skipped.
     */
    private boolean firstLoad = true;
    /**
     * Set in onCreateView. setUserVisibleHint waits for it, so a pager hint that arrives before
     * the views exist does not load; onResume then covers that first display.
     */
    private boolean viewCreated;
    /**
     * Host context kept from onAttach for getCommonActivity.
     */
    private Context context;

    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }


    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.lifecycleSubject.onNext(FragmentEvent.CREATE);
        this.presenter = createPresenter();
        if (this.presenter != null) {
            this.presenter.attachView(this);
        }
    }

    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        viewCreated = true;
        return view;
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(FragmentEvent.RESUME);
        // Loads only when the fragment is neither hidden by a transaction nor marked invisible by
        // a pager hint. For example, an off-screen pager page resumes with a false hint and waits
        // for setUserVisibleHint(true).
        if (!isHidden() && getUserVisibleHint()) {
            loadIfVisible(firstLoad);
            firstLoad = false;
        }
    }

    @Override
    @CallSuper
    public void onPause() {
        this.lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        this.lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        // DESTROY is emitted before the presenter is detached, so streams bound with
        // bindToLifecycle end first.
        this.lifecycleSubject.onNext(FragmentEvent.DESTROY);
        if (this.presenter != null) {
            this.presenter.detachView();
            this.presenter = null;
        }
        super.onDestroy();
    }

    /**
     * Uses the same reflection as CommonActivity: it resolves only when the runtime class directly
     * extends CommonFragment with a concrete presenter type, and returns null when that class
     * cannot be instantiated.
     */
    protected <T> T createPresenter() {
        Type superClass = this.getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Class clazz = (Class) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            try {
                return (T) clazz.newInstance();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @CallSuper
    @Override
    public void onDetach() {
        this.lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when a show/hide transaction makes the fragment visible again; firstLoad keeps this
        // from loading more than once.
        if (!isHidden()) {
            loadIfVisible(firstLoad);
            firstLoad = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            loadIfVisible(firstLoad);
            firstLoad = false;
        }
    }

    /**
     * A false flag returns at once; only true reaches lazyLoad.
     */
    public void loadIfVisible(boolean first) {
        if (!first) {
            return;
        }
        lazyLoad();
    }

    /**
     * Empty hook that subclasses override to fetch their first data.
     */
    public void lazyLoad() {

    }

    @Override
    public CommonActivity getCommonActivity() {
        // Throws instead of returning null, both before onAttach and when the host is not a
        // CommonActivity.
        if (context == null) {
            throw new RuntimeException("This is an empty object");
        }
        if (!(context instanceof CommonActivity)) {
            throw new RuntimeException("please let all Activity extends CommonActivity");
        }
        return (CommonActivity) context;
    }

    @Override
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showAsync(msg);
        }
    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance().show(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.getInstance().dismiss();
    }

    public void showStatus(View v, AbstractStatus status) {
        StatusLayout statusLayout = statusLayouts.get(v);
        if (statusLayout == null) {
            // Built with the host activity through getCommonActivity, so this throws if it is
            // called before onAttach.
            statusLayout = new StatusLayout(getCommonActivity(), v);
            statusLayouts.put(v, statusLayout);
        }
        statusLayout.show(status);
    }

    public void hideStatus(View v) {
        StatusLayout statusLayout = statusLayouts.get(v);
        if (statusLayout != null) {
            statusLayout.hide();
        }
    }

    public int getColor(int id) {
        // Resolved through the host activity, so the fragment must be attached when this is
        // called.
        return ContextCompat.getColor(getActivity(), id);
    }

    @Override
    public String getStringRes(int id) {
        return getString(id);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Ends at the fragment's DESTROY, not DESTROY_VIEW, so a stream can still deliver
                // after the view is torn down, as long as the fragment itself lives.
                return upstream.compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
