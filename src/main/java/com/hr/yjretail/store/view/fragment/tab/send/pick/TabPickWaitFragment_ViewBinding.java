/*
 * Binds the root layout and list fields of TabPickWaitFragment and routes clicks on the complete
 * button to clickComplete. unbind undoes all of this and may run only once, because it nulls
 * target and throws on a second call.
 */
package com.hr.yjretail.store.view.fragment.tab.send.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class TabPickWaitFragment_ViewBinding implements Unbinder {
    private TabPickWaitFragment target;

    /**
     * Kept so that unbind can detach the click listener from the same button.
     */
    private View completeButton;

    @UiThread
    public TabPickWaitFragment_ViewBinding(final TabPickWaitFragment target, View source) {
        this.target = target;

        target.mLlRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view_tab_pick_wait, "field 'mLlRootView'", LinearLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_tab_pick_wait, "field 'mRv'", StoreRecyclerView.class);
        completeButton = Utils.findRequiredView(source, R.id.btn_complete_tab_pick_wait, "method 'clickComplete'");
        // The debouncing listener drops a click that comes too soon after another, which lowers
        // the chance that a double tap calls clickComplete twice.
        completeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickComplete(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TabPickWaitFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLlRootView = null;
        target.mRv = null;

        // Detaching the listener stops the button from reaching the fragment after unbind.
        completeButton.setOnClickListener(null);
        completeButton = null;
    }
}
