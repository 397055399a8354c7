/*
 * Two-option chooser built on a YiJiaActionButton rather than a Dialog subclass. The constructor
 * sets the title, content layout and back/commit buttons, restyles the center area and buttons,
 * and finds the two option rows. Tapping a row sets selectedIndex and swaps the check icons and
 * text colors so that one row looks selected; Commit passes the current selectedIndex to the
 * registered OnConfirmListener. A dialogType of 1 switches the title and count strings to the
 * pay-order wording, and any other value uses the buy-goods wording; updateCounts fills both rows
 * and show displays the chooser.
 */
package com.hr.yjretail.orderlib.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.hr.lib.utils.ResUtils;
import com.hr.lib.widget.YiJiaActionButton;
import com.hr.yjretail.orderlib.R;

public class SplitBuyGoodsDialog implements View.OnClickListener {
    private YiJiaActionButton actionButton;
    private ImageView globalCheckBox;
    private ImageView otherCheckBox;
    private TextView globalCountText;
    private TextView otherCountText;

    //selectedIndex: 0-global, 1-other
    private int selectedIndex;

    public interface OnConfirmListener {
        void onConfirm(int selectedIndex);
    }

    /**
     * Optional; while it is null, a commit click reports nothing.
     */
    private OnConfirmListener confirmListener;
    
    // 1 pay order, otherwise buy goods
    private int dialogType;

    public SplitBuyGoodsDialog(Context context, int dialogType) {
        this.dialogType = dialogType;
        actionButton = new YiJiaActionButton(context);
        // dialogType is read here and again in updateCounts, so it must be set before either runs;
        // the back button gets a null listener, which leaves its behaviour to YiJiaActionButton.
        actionButton.setHorizontalMargin(40).setTitle(ResUtils.getString(dialogType == 1 ? R.string.split_pay_order_dialog_title : R.string.split_buy_goods_dialog_title))
                .setContentLayout(R.layout.split_buy_goods_item_layout)
                .setNegativeButton(ResUtils.getString(R.string.back), null)
                .setPositiveButton(ResUtils.getString(R.string.commit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // Reports the row last tapped; because an int field starts at 0, committing
                    // without tapping any row reports the global option.
                    confirmListener.onConfirm(selectedIndex);
                }
            }
        });

        FrameLayout centerLayout = (FrameLayout) actionButton.findViewById(com.hr.lib.R.id.fl_center_dialog_action_button);
        // The params type has to match the center layout's parent, so this relies on that parent
        // being a LinearLayout; margins are 20dp left and right and 14dp top and bottom, with the
        // content aligned left.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(ConvertUtils.dp2px(20), ConvertUtils.dp2px(14), ConvertUtils.dp2px(20), ConvertUtils.dp2px(14));
        params.gravity = Gravity.LEFT;
        centerLayout.setLayoutParams(params);
        
        actionButton.findViewById(R.id.ll_root_view).setBackgroundResource(R.drawable.dialog_alert_white_bg);
        Button btnLeft = (Button) actionButton.findViewById(R.id.btn_left_dialog_action_button);
        Button btnRight = (Button) actionButton.findViewById(R.id.btn_right_dialog_action_button);
        btnLeft.getPaint().setFakeBoldText(true);
        btnRight.getPaint().setFakeBoldText(true);
        btnRight.setTextColor(Color.parseColor("#2FBAC8"));
        
        View llGlobal = actionButton.findViewById(R.id.llGlobal_split_buy_goods_item_layout);
        llGlobal.setOnClickListener(this);
        globalCheckBox = (ImageView) actionButton.findViewById(R.id.ivGlobal_split_buy_goods_item_layout);
        globalCountText = (TextView) actionButton.findViewById(R.id.tvGlobal_split_buy_goods_item_layout);
        View llOther = actionButton.findViewById(R.id.llOther_split_buy_goods_item_layout);
        llOther.setOnClickListener(this);
        otherCheckBox = (ImageView) actionButton.findViewById(R.id.ivOther_split_buy_goods_item_layout);
        otherCountText = (TextView) actionButton.findViewById(R.id.tvOther_split_buy_goods_item_layout);
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Changes only the texts and leaves row highlighting to onClick, so counts can be refreshed
     * without losing the current choice.
     */
    public void updateCounts(int globalCount, int otherCount) {
        globalCountText.setText(ResUtils.getFormattedString(dialogType == 1 ? R.string.global_pay_order_count : R.string.global_buy_count, globalCount));
        otherCountText.setText(ResUtils.getFormattedString(dialogType == 1 ? R.string.other_pay_order_count : R.string.other_buy_count, otherCount));
    }

    public void show() {
        actionButton.show();
    }

    @Override
    public void onClick(View v) {
        // Both branches update all four views, so the two rows never both show as checked; a click
        // from any other view leaves the state untouched.
        if (v.getId() == R.id.llGlobal_split_buy_goods_item_layout) {
            selectedIndex = 0;
            globalCheckBox.setImageResource(R.mipmap.checkbox_on);
            globalCountText.setTextColor(Color.parseColor("#0DC7CA"));
            otherCheckBox.setImageResource(R.mipmap.checkbox);
            otherCountText.setTextColor(Color.parseColor("#222222"));
        } else if (v.getId() == R.id.llOther_split_buy_goods_item_layout) {
            selectedIndex = 1;
            otherCheckBox.setImageResource(R.mipmap.checkbox_on);
            otherCountText.setTextColor(Color.parseColor("#0DC7CA"));
            globalCheckBox.setImageResource(R.mipmap.checkbox);
            globalCountText.setTextColor(Color.parseColor("#222222"));
        }
    }
}
