/*
 * Generic MVP activity base. P is resolved reflectively from the subclass's type arguments, and
 * attachPresenter creates and attaches it when the subclass chooses. A BehaviorSubject fed only in
 * onDestroy drives composeUntilDestroy, which ends Rx streams with the screen. The rest implements
 * IView on the activity itself and offers resource, intent-extra, fragment and per-view
 * status-page helpers.
 */
package com.hr.lib.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.hr.lib.mvp.BasePresenter;
import com.hr.lib.mvp.IView;
import com.hr.lib.utils.ToastUtils;
import com.hr.lib.utils.TypeArguments;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.Serializable;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;
import site.telvatix.core.ui.widget.AbstractStatus;
import site.telvatix.core.ui.widget.StatusLayout;

/**
 * Base of the MVP screens (the store's and the order library's view.BaseActivity build on it).
 * <p>
 * Set-up, in this order, inside onCreate:
 * <ol>
 * <li>{@link #lockPortrait()} (before the window exists);</li>
 * <li>super.onCreate, during which {@link com.hr.lib.lifecycle.ActivityLifecycle} inflates
 * {@link #getLayoutId()} as the content view (0: none), binds ButterKnife, and registers the
 * activity on RxBus when {@link #isSwipeEnabled()};</li>
 * <li>after that, the subclass base builds its views and calls {@link #attachPresenter()} at the
 * point its presenters expect (the presenter's onViewAttached runs inside it).</li>
 * </ol>
 * onDestroy calls the presenter's onDestroy. The presenter is made from the type argument given
 * for P (see {@link #createPresenter()}).
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IView {

    /**
     * Made and attached by {@link #attachPresenter()}; null before, and for a raw subclass.
     */
    protected P presenter;

    /**
     * Gets DESTROY in onDestroy, which ends the streams of {@link #composeUntilDestroy()}.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * One StatusLayout per target view, made on the first showStatus for it.
     */
    private final HashMap<View, StatusLayout> statusLayouts = new HashMap<>();

    /**
     * The content layout that ActivityLifecycle inflates; 0 when the activity sets its own.
     */
    public abstract int getLayoutId();

    /**
     * True to be registered on RxBus for the activity's lifetime (ActivityLifecycle); must not
     * change while the activity lives.
     */
    public boolean isSwipeEnabled() {
        return false;
    }

    /**
     * Fixes the screen to portrait; screens that may rotate, or translucent ones (where Android O
     * refuses a fixed orientation), override it with an empty body.
     */
    protected void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so an override cannot use the content view or bound
        // views, which do not exist yet.
        lockPortrait();
        super.onCreate(savedInstanceState);
    }

    /**
     * A new presenter of the class given for P by the concrete activity (through any generic
     * intermediate base), made with its no-arg constructor; null when P is left open or the class
     * cannot be made.
     */
    protected P createPresenter() {
        // getClass() is the runtime concrete class, so the lookup starts from the real subclass,
        // not from BaseActivity. A subclass may override this to build its presenter itself.
        return TypeArguments.newFirstArgumentInstance(getClass(), BaseActivity.class);
    }

    /**
     * Makes the presenter if there is none yet and attaches this view to it
     * (BasePresenter.attachView, which runs onViewAttached).
     */
    protected void attachPresenter() {
        // An existing presenter is kept, so a second call attaches the same instance again instead
        // of creating a new one. A presenter the subclass set beforehand is used as it is.
        if (presenter == null) {
            presenter = createPresenter();
        }
        // A null presenter (raw subclass or unbuildable class) skips attaching silently, and the
        // screen then runs without one.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        // DESTROY is emitted first, so streams bound with composeUntilDestroy are ended before the
        // presenter is torn down.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Ends the stream when this activity is destroyed and delivers on the main thread.
     */
    public <T> ObservableTransformer<T, T> composeUntilDestroy() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // bindUntilEvent ends the stream with onComplete, not onError, when DESTROY
                // arrives. Since the subject replays its latest event, a stream composed after
                // onDestroy ends at once.
                return upstream.compose(RxLifecycle.<T, ActivityEvent>bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    // ---- IView

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        // Uses the same LoadingDialog.getInstance() as BaseFragment.
        site.telvatix.dialog.ui.widget.LoadingDialog.getInstance().show(this);
    }

    @Override
    public void hideLoading() {
        site.telvatix.dialog.ui.widget.LoadingDialog.getInstance().dismiss();
    }

    /**
     * A short toast; empty messages are not shown.
     */
    @Override
    public void showMessage(String s) {
        if (!TextUtils.isEmpty(s)) {
            ToastUtils.showShort(this, s);
        }
    }

    @Override
    public void finishView() {
        finish();
    }

    // ---- helpers for subclasses

    public Activity getActivity() {
        return this;
    }

    public int getResColor(@ColorRes int id) {
        return ContextCompat.getColor(this, id);
    }

    public Drawable getResDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(this, id);
    }

    /**
     * The dimension in pixels, unrounded.
     */
    public float getDimension(@DimenRes int id) {
        return getResources().getDimension(id);
    }

    /**
     * The dimension in whole pixels, truncated.
     */
    public int getDimensionPixelOffset(@DimenRes int id) {
        // At density 1.5, 13dp is 19.5 px; getDimension returns 19.5 and this returns 19.
        return getResources().getDimensionPixelOffset(id);
    }

    public String getStringExtra(String name) {
        // Null when the extra is absent. It reads the intent that started the activity, or the
        // last one passed to setIntent.
        return getIntent().getStringExtra(name);
    }

    public int getIntExtra(String name, int defaultValue) {
        return getIntent().getIntExtra(name, defaultValue);
    }

    public Serializable getSerializableExtra(String name) {
        // Null when the extra is absent; the caller casts it to the expected type.
        return getIntent().getSerializableExtra(name);
    }

    /**
     * Shows the fragment in the container: adds it the first time, shows it again if it was
     * hidden.
     */
    public void addFragment(@IdRes int containerId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // An already added fragment is only shown again, so containerId is ignored for it and it
        // stays where it was added. Other fragments in the container are not hidden.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing, but
        // such a change can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides the fragment if it has been added; otherwise does nothing.
     */
    public void hideFragment(Fragment fragment) {
        // Null or not-yet-added fragments are ignored, so calling this before addFragment does
        // nothing.
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Lays the status page over (or in place of) the view; see StatusLayout.
     */
    public void showStatus(View view, AbstractStatus status) {
        // Views are keyed by identity. The first call wraps the view in a StatusLayout and later
        // calls reuse it, so each view is wrapped only once. Entries stay in the map for the
        // activity's lifetime.
        StatusLayout statusLayout = statusLayouts.get(view);
        if (statusLayout == null) {
            statusLayout = new StatusLayout(this, view);
            statusLayouts.put(view, statusLayout);
        }
        statusLayout.show(status);
    }

    /**
     * Takes away the status page shown on the view, if any.
     */
    public void hideStatus(View view) {
        StatusLayout statusLayout = statusLayouts.get(view);
        // A view never passed to showStatus has no entry, so nothing happens.
        if (statusLayout != null) {
            statusLayout.hide();
        }
    }
}
