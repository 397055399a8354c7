/*
 * Assigns the tab strip and pager fields of TabSendFragment from the views with matching ids in
 * its layout, and nulls both again on unbind. A lookup throws when a view is missing or has the
 * wrong type.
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

public class TabSendFragment_ViewBinding implements Unbinder {
    private TabSendFragment target;

    @UiThread
    public TabSendFragment_ViewBinding(TabSendFragment target, View source) {
        this.target = target;

        target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.ctl_tab_send, "field 'mCommonTabLayout'", CommonTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_tab_send, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabSendFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Once target is null, any later unbind call fails with the exception above.
        this.target = null;

        target.mCommonTabLayout = null;
        target.mViewPager = null;
    }
}
