/*
 * Connects TabGetFragment's annotated fields and its commit handler to the views of an inflated
 * layout, and undoes that on unbind. The constructor looks up each view by id and assigns it
 * directly into the fragment's package-private fields. It then wires the commit button to
 * clickCommit. unbind may run only once, and afterwards the fragment holds none of these views.
 */
package com.hr.yjretail.store.view.fragment.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hr.lib.widget.ExtendEditText;
import com.hr.yjretail.store.R;

public class TabGetFragment_ViewBinding implements Unbinder {
  private TabGetFragment target;

  private View commitView;

  @UiThread
  public TabGetFragment_ViewBinding(final TabGetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from source or its view has another type;
    // the quoted field name appears in that error.
    target.mRlTitleBarRootView = Utils.findRequiredViewAsType(source, R.id.rellay_simple_title_bar_background, "field 'mRlTitleBarRootView'", RelativeLayout.class);
    target.mTvTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.tv_simple_title_bar_left_text, "field 'mTvTitleBarLeft'", TextView.class);
    target.mTvTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_simple_title_bar_title, "field 'mTvTitleBarTitle'", TextView.class);
    target.mLlOffset = Utils.findRequiredViewAsType(source, R.id.ll_offset_tab_get, "field 'mLlOffset'", LinearLayout.class);
    target.mTvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text_tab_get, "field 'mTvLeftText'", TextView.class);
    target.mIvLeftIcon = Utils.findRequiredViewAsType(source, R.id.iv_left_icon_tab_get, "field 'mIvLeftIcon'", ImageView.class);
    target.mTvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text_tab_get, "field 'mTvRightText'", TextView.class);
    target.mIvRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_right_icon_tab_get, "field 'mIvRightIcon'", ImageView.class);
    target.mEetInput = Utils.findRequiredViewAsType(source, R.id.eet_input_tab_get, "field 'mEetInput'", ExtendEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit_tab_get, "method 'clickCommit'");
    commitView = view;
    // The debouncing listener ignores further clicks until its re-enable has run on the main
    // thread, so a quick double tap calls clickCommit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCommit(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TabGetFragment target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTitleBarRootView = null;
    target.mTvTitleBarLeft = null;
    target.mTvTitleBarTitle = null;
    target.mLlOffset = null;
    target.mTvLeftText = null;
    target.mIvLeftIcon = null;
    target.mTvRightText = null;
    target.mIvRightIcon = null;
    target.mEetInput = null;

    // The anonymous listener holds target, so removing it stops the button from keeping the
    // fragment reachable.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
