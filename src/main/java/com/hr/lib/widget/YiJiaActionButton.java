/*
 * Dialog action button subclass whose constructor restyles the parent's inflated layout, found by
 * id: new top and center margins, a full-width button row 48 dp high, and fixed text colors for
 * the two buttons, the title and the message. setHorizontalMargin then sizes the root view to the
 * screen width minus the margin on each side.
 */
package com.hr.lib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.hr.lib.HRApp;
import com.hr.lib.R;
import com.hr.lib.utils.Utils;

import site.telvatix.dialog.ui.widget.ActionButton;

public class YiJiaActionButton extends ActionButton {
    public YiJiaActionButton(Context context) {
        super(context);

        FrameLayout fl_top_dialog_action_button = (FrameLayout) findViewById(R.id.fl_top_dialog_action_button);
        LinearLayout.LayoutParams top = (LinearLayout.LayoutParams) fl_top_dialog_action_button.getLayoutParams();
        // -2 is WRAP_CONTENT; the old left, right and bottom margins are kept and only the top
        // becomes 28 dp.
        LinearLayout.LayoutParams newTop = new LinearLayout.LayoutParams(-2, -2);
        newTop.setMargins(top.leftMargin, ConvertUtils.dp2px(28), top.rightMargin, top.bottomMargin);
        fl_top_dialog_action_button.setLayoutParams(newTop);

        FrameLayout fl_center_dialog_action_button = (FrameLayout) findViewById(R.id.fl_center_dialog_action_button);
        LinearLayout.LayoutParams center = (LinearLayout.LayoutParams) fl_center_dialog_action_button.getLayoutParams();
        // Replaces all four margins, dropping any set in the layout.
        LinearLayout.LayoutParams newCenter = new LinearLayout.LayoutParams(-2, -2);
        newCenter.setMargins(ConvertUtils.dp2px(40), ConvertUtils.dp2px(28), ConvertUtils.dp2px(40), ConvertUtils.dp2px(18));
        fl_center_dialog_action_button.setLayoutParams(newCenter);

        LinearLayout ll_button_dialog_action_button = (LinearLayout) findViewById(R.id.ll_button_dialog_action_button);
        // -1 is MATCH_PARENT, so the row spans the full width.
        LinearLayout.LayoutParams button = new LinearLayout.LayoutParams(-1, ConvertUtils.dp2px(48));
        ll_button_dialog_action_button.setLayoutParams(button);

        setTextColor(R.id.btn_left_dialog_action_button, Color.parseColor("#747778"));
        setTextColor(R.id.btn_right_dialog_action_button, Color.parseColor("#0bd9b2"));
        setTextColor(R.id.tv_title_dialog_action_button, Color.parseColor("#1b1b1c"));
        setTextColor(R.id.tv_message_dialog_action_button, Color.parseColor("#747778"));
    }

    public YiJiaActionButton useDefaultMargin() {
        // Applies 30 dp on each side.
        return setHorizontalMargin(30);
    }

    public YiJiaActionButton setHorizontalMargin(int margin) {
        View ll_root_view = findViewById(R.id.ll_root_view);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_root_view.getLayoutParams();
        // Screen width is taken from the last entry of HRApp's activity collection, and the dp
        // margin is converted to pixels and doubled for both sides; e.g. a 1080 px screen at
        // density 3 with margin 30 gives 1080 - 90 * 2 = 900 px.
        lp.width = Utils.getScreenWidth(HRApp.instance.getActivities().valueAt(HRApp.instance.getActivities().size() - 1)) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, ll_root_view.getContext().getResources().getDisplayMetrics()) * 2;
        ll_root_view.setLayoutParams(lp);
        return this;
    }
}
