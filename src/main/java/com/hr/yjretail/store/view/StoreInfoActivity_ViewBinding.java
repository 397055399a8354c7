/*
 * Looks up StoreInfoActivity's two list views by id from a source view and assigns them to its
 * fields, then nulls them again on unbind. A binding can be unbound only once.
 */
package com.hr.yjretail.store.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.widget.StoreRecyclerView;

public class StoreInfoActivity_ViewBinding implements Unbinder {
    private StoreInfoActivity target;

    @UiThread
    public StoreInfoActivity_ViewBinding(StoreInfoActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a StoreRecyclerView, naming the field in
        // the message.
        target.mRvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left_store_info, "field 'mRvLeft'", StoreRecyclerView.class);
        target.mRvRight = Utils.findRequiredViewAsType(source, R.id.rv_store_info, "field 'mRvRight'", StoreRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        StoreInfoActivity target = this.target;
        // A second unbind throws, because the target was already nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvLeft = null;
        target.mRvRight = null;
    }
}
