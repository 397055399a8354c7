/*
 * Assigns the list view of TabPickCompleteFragment from its layout by id and clears it on unbind;
 * a missing or mistyped view makes the lookup throw.
 */
package com.hr.yjretail.store.view.fragment.tab.send.pick;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class TabPickCompleteFragment_ViewBinding implements Unbinder {
    private TabPickCompleteFragment target;

    @UiThread
    public TabPickCompleteFragment_ViewBinding(TabPickCompleteFragment target, View source) {
        this.target = target;

        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_tab_pick_complete, "field 'mRv'", StoreRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabPickCompleteFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target here makes any second unbind fail with the exception above.
        this.target = null;

        target.mRv = null;
    }
}
