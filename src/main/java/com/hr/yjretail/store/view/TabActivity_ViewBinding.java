/*
 * Looks up TabActivity's fake status bar and bottom navigation view by id from a source view, and
 * nulls both fields on unbind. Unbinding a second time throws.
 */
package com.hr.yjretail.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;

public class TabActivity_ViewBinding implements Unbinder {
    private TabActivity target;

    @UiThread
    public TabActivity_ViewBinding(TabActivity target, View source) {
        this.target = target;

        // A plain View lookup. The navigation view below is also checked to be a
        // BottomNavigationView, and the call throws naming the field if it is not.
        target.mStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar_tab, "field 'mStatusBar'");
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.bnv_tab, "field 'mNavigationView'", BottomNavigationView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TabActivity target = this.target;
        // The target is nulled on the first unbind, so a repeat call is detected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mNavigationView = null;
    }
}
