/*
 * Connects the tab strip and pager fields of TabPickFragment to the views with matching ids in its
 * layout, and unbind sets them back to null. Each lookup throws if the view is absent or has
 * another type.
 */
package com.hr.yjretail.store.view.fragment.tab.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.hr.yjretail.store.R;

public class TabPickFragment_ViewBinding implements Unbinder {
    private TabPickFragment target;

    @UiThread
    public TabPickFragment_ViewBinding(TabPickFragment target, View source) {
        this.target = target;

        target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.ctl_tab_pick, "field 'mCommonTabLayout'", CommonTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_tab_pick, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabPickFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of running twice.
        this.target = null;

        target.mCommonTabLayout = null;
        target.mViewPager = null;
    }
}
