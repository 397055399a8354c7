/*
 * Generic MVP fragment base that inflates its layout, binds views and attaches a reflectively
 * created presenter, while tracking whether it is really on screen. Visibility is recomputed in
 * onResume, onHiddenChanged and setUserVisibleHint and forced off in onPause. It becomes
 * onVisibilityChanged and lazyLoad calls only on transitions. Each transition also makes child
 * BaseFragments recompute, since their visibility depends on this one's.
 */
package com.hr.lib.views;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hr.lib.mvp.BasePresenter;
import com.hr.lib.mvp.IView;
import com.hr.lib.utils.ToastUtils;
import com.hr.lib.utils.TypeArguments;

import java.util.HashMap;

import butterknife.ButterKnife;
import site.telvatix.core.ui.widget.AbstractStatus;
import site.telvatix.core.ui.widget.StatusLayout;
import site.telvatix.dialog.ui.widget.LoadingDialog;

/**
 * Base of the MVP fragments (the store's and the order library's view.fragment.BaseFragment).
 * <ul>
 * <li>onCreateView inflates {@link #getLayoutId()}.</li>
 * <li>onViewCreated binds ButterKnife to the view, calls {@link #initView(View, Bundle)} with the
 * fragment's arguments, then makes the presenter from the type argument given for T (no-arg
 * constructor) and attaches this view to it, once.</li>
 * <li>Visibility: the fragment counts as visible while it is resumed, not hidden, its user-visible
 * hint is set (pager pages) and its parent fragment, if any, is visible. Every change calls
 * {@link #onVisibilityChanged(boolean)}; every time it becomes visible {@link #lazyLoad(boolean)}
 * is called, with true the first time only.</li>
 * </ul>
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IView {

    /**
     * Made from the type argument and attached after the first initView; null for a raw subclass.
     */
    protected T presenter;

    private final HashMap<View, StatusLayout> statusLayouts = new HashMap<>();
    /**
     * The last dispatched visibility; it starts false, and child fragments read it through
     * updateVisibility.
     */
    private boolean visible;
    /**
     * Cleared on the first transition to visible, which is what makes lazyLoad's flag true only
     * once per fragment instance.
     */
    private boolean firstVisible = true;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. getLayoutId must name a real layout.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView(view, getArguments());
        // The presenter is made once per fragment instance. When the view is recreated, say on
        // return from the back stack, initView runs again, but the existing presenter is neither
        // rebuilt nor attached again.
        if (presenter == null) {
            presenter = TypeArguments.newFirstArgumentInstance(getClass(), BaseFragment.class);
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
    }

    /**
     * Called with the fragment's root view (already bound) and its arguments (may be null),
     * before the presenter is attached.
     */
    public void initView(View rootView, Bundle savedInstanceState) {
    }

    /**
     * Called every time the fragment becomes visible to the user.
     *
     * @param isFirst true the first time only
     */
    public void lazyLoad(boolean isFirst) {
    }

    /**
     * Called on every change of visibility (see the class comment).
     */
    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    @CallSuper
    public void onPause() {
        super.onPause();
        // Pausing always means not visible, whatever the hint or hidden state, so no recomputation
        // is needed.
        dispatchVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        if (presenter != null) {
            // The presenter is torn down in onDestroy, not onDestroyView, so it lives on while
            // only the view is gone.
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    private void updateVisibility() {
        Fragment parent = getParentFragment();
        // No parent, or a parent that is not a BaseFragment, counts as visible; only a
        // BaseFragment parent can hold a child back.
        boolean parentVisible = !(parent instanceof BaseFragment) || ((BaseFragment) parent).visible;
        // Take a pager page. setUserVisibleHint(true) before onResume gives false, because
        // isResumed is false. onResume then gives true and calls lazyLoad(true). Swiping away sets
        // the hint false and reports false, and swiping back calls lazyLoad(false).
        dispatchVisibility(isResumed() && !isHidden() && getUserVisibleHint() && parentVisible);
    }

    private void dispatchVisibility(boolean isVisible) {
        // Only transitions go further. This also keeps a hint set before the fragment is attached,
        // while visible is already false, from reaching the child fragment manager.
        if (visible == isVisible) {
            return;
        }
        // Stored before the callbacks and the child loop, because children read this field in
        // updateVisibility and must see the new value.
        visible = isVisible;
        onVisibilityChanged(isVisible);
        if (isVisible) {
            boolean first = firstVisible;
            // Cleared before lazyLoad runs, so a visibility change triggered inside lazyLoad
            // cannot pass true a second time.
            firstVisible = false;
            lazyLoad(first);
        }
        // Child fragments follow their parent's visibility.
        if (isAdded()) {
            // getChildFragmentManager needs the fragment to be attached, hence the isAdded check
            // above.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseFragment) {
                    ((BaseFragment) child).updateVisibility();
                }
            }
        }
    }

    // ---- IView

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        LoadingDialog.getInstance().show(getActivity());
    }

    @Override
    public void hideLoading() {
        LoadingDialog.getInstance().dismiss();
    }

    /**
     * A short toast; empty messages are not shown.
     */
    @Override
    public void showMessage(String s) {
        if (!TextUtils.isEmpty(s)) {
            ToastUtils.showShort(getContext(), s);
        }
    }

    @Override
    public void finishView() {
        // getActivity is null once the fragment is detached, and then this does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    // ---- helpers for subclasses

    public int getColor(@ColorRes int id) {
        // getContext is null when the fragment is detached, so these helpers must only be called
        // while it is attached.
        return ContextCompat.getColor(getContext(), id);
    }

    public Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * The dimension in whole pixels, truncated.
     */
    public int getDimensionPixelOffset(@DimenRes int id) {
        return getResources().getDimensionPixelOffset(id);
    }

    /**
     * Lays the status page over (or in place of) the view; see StatusLayout.
     */
    public void showStatus(View view, AbstractStatus status) {
        StatusLayout statusLayout = statusLayouts.get(view);
        if (statusLayout == null) {
            statusLayout = new StatusLayout(getActivity(), view);
            statusLayouts.put(view, statusLayout);
        }
        statusLayout.show(status);
    }

    /**
     * Takes away the status page shown on the view, if any.
     */
    public void hideStatus(View view) {
        StatusLayout statusLayout = statusLayouts.get(view);
        if (statusLayout != null) {
            statusLayout.hide();
        }
    }
}
