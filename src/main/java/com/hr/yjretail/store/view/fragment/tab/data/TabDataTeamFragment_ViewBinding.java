/*
 * Connects TabDataTeamFragment to its layout. The constructor looks up four views by id into the
 * fragment's fields and routes clicks on the all-store row to clickAllStore, and unbind undoes
 * both.
 */
package com.hr.yjretail.store.view.fragment.tab.data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.picker.TimeSelectLayout;

public class TabDataTeamFragment_ViewBinding implements Unbinder {
    private TabDataTeamFragment target;

    private View allStoreView;

    @UiThread
    public TabDataTeamFragment_ViewBinding(final TabDataTeamFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field if the view is absent or of another
        // type.
        target.mTimeSelectLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_time_select, "field 'mTimeSelectLayout'", TimeSelectLayout.class);
        target.mTvStore = Utils.findRequiredViewAsType(source, R.id.tv_store_tab_data_team, "field 'mTvStore'", TextView.class);
        target.mRvInfo = Utils.findRequiredViewAsType(source, R.id.rv_tab_data_team_info, "field 'mRvInfo'", RecyclerView.class);
        target.mRvTop = Utils.findRequiredViewAsType(source, R.id.rv_top_tab_data_team, "field 'mRvTop'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_all_store_tab_data_team, "method 'clickAllStore'");
        allStoreView = view;
        // Debouncing drops a click that follows another too closely, so a double tap opens the
        // picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAllStore(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TabDataTeamFragment target = this.target;
        // unbind may run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimeSelectLayout = null;
        target.mTvStore = null;
        target.mRvInfo = null;
        target.mRvTop = null;

        // The click listener is removed so the row no longer calls into the fragment.
        allStoreView.setOnClickListener(null);
        allStoreView = null;
    }
}
