/*
 * Restyles the views present once the parent constructor returns. It replaces layout params on the
 * top, center and button sections, sets title, message and button text colors and sizes, and
 * narrows the root to a fraction of the screen width. All of this runs in the single constructor,
 * so the class cannot be inflated from layout XML, which needs a (Context, AttributeSet)
 * constructor.
 */
package com.belreto.pharmacy.support.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.company.common.utils.ResUtils;
import com.belreto.pharmacy.support.R;

import site.telvatix.dialog.ui.widget.ActionButton;

public class PharmacyActionButton extends ActionButton {

    public PharmacyActionButton(Context context) {
        super(context);
        FrameLayout fl_top = findViewById(R.id.fl_top_dialog_action_button);
        // New LinearLayout params replace the old ones, so the section is expected to sit in a
        // LinearLayout; the top block hugs the left with 15 dp left and 30 dp top margins.
        LinearLayout.LayoutParams fl_top_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        fl_top_params.setMargins(ConvertUtils.dp2px(15), ConvertUtils.dp2px(30), 0, 0);
        fl_top_params.gravity = Gravity.LEFT;
        fl_top.setLayoutParams(fl_top_params);
        FrameLayout fl_center = findViewById(R.id.fl_center_dialog_action_button);
        LinearLayout.LayoutParams flCenterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        flCenterParams.setMargins(ConvertUtils.dp2px(15), ConvertUtils.dp2px(30), ConvertUtils.dp2px(15), ConvertUtils.dp2px(25));
        fl_center.setLayoutParams(flCenterParams);
        LinearLayout ll_bottom = findViewById(R.id.ll_button_dialog_action_button);
        // Full width and a fixed 44 dp tall, converted to pixels for the current density.
        LinearLayout.LayoutParams ll_bottom_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(44));
        ll_bottom.setLayoutParams(ll_bottom_params);
        TextView tv_title = findViewById(R.id.tv_title_dialog_action_button);
        tv_title.setTextColor(ResUtils.getColor(R.color.pharmacy_font_0f0d18));
        // Sizes come from getDimenPixelSize, already in pixels, so COMPLEX_UNIT_PX keeps them from
        // being scaled a second time.
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimenPixelSize(R.dimen.pharmacy_font_38));
        TextView tv_message = findViewById(R.id.tv_message_dialog_action_button);
        tv_message.setTextColor(ResUtils.getColor(R.color.pharmacy_font_56555b));
        Button btn_left = findViewById(R.id.btn_left_dialog_action_button);
        Button btn_right = findViewById(R.id.btn_right_dialog_action_button);
        btn_left.setTextColor(ResUtils.getColor(R.color.pharmacy_font_a1a4b2));
        btn_right.setTextColor(ResUtils.getColor(R.color.pharmacy_font_0186e8));
        btn_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimenPixelSize(R.dimen.pharmacy_font_34));
        btn_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimenPixelSize(R.dimen.pharmacy_font_34));
        LinearLayout ll_main = findViewById(R.id.ll_root_view);
        // The cast requires the root's parent to be a FrameLayout. Width is 78% of the screen: a
        // 1080 px screen gives 842.4, cut to 842 px by the int cast.
        FrameLayout.LayoutParams ll_params = (FrameLayout.LayoutParams) ll_main.getLayoutParams();
        ll_params.width = (int) (ScreenUtils.getScreenWidth() * 0.78);
        ll_main.setLayoutParams(ll_params);
    }
}
