/*
 * Centered, non-cancelable dialog that shows a version string and an HTML description, with two
 * option buttons and a close icon. The constructor computes the dialog width from the screen
 * width, sizes the top image to match, and wires the clicks; setupWindow applies that same width
 * to the window. Clicks never dismiss the dialog on their own: each one is forwarded to
 * OnClickOptListener with a button code, so the listener decides what happens next.
 */
package com.hr.yjretail.orderlib.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraren.mobileframe.util.StringUtils;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.utils.Utils;

/**
 * 版本更新提示Dialog
 */
public class VersionDialog extends BaseDialog implements View.OnClickListener {
    private Activity activity;
    private int dialogWidth;

    private TextView versionText;
    private TextView descText;
    private TextView optLeftText;
    private TextView optRightText;
    private OnClickOptListener optListener;

    public VersionDialog(@NonNull Activity activity) {
        super(activity, R.layout.dialog_version_layout);

        this.activity = activity;
        // Screen width minus 100dp, converted with the current display density; on a 1080-pixel
        // screen at density 3 this is 1080 - 300 = 780 pixels.
        dialogWidth = Utils.getScreenWidth(this.activity) - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getContext().getResources().getDisplayMetrics());

        //计算出顶上版本更新图片的高度
        final ImageView topImg = (ImageView) getContainer().findViewById(R.id.ivTop_dialog_version_layout);
        ViewGroup.LayoutParams layoutParams = topImg.getLayoutParams();
        // Keeps the image height in a fixed ratio to the dialog width using integer division: a
        // 780-pixel width gives 780 * 335 / 729 = 358 pixels.
        layoutParams.height = dialogWidth * 335 / 729;
        topImg.setLayoutParams(layoutParams);

        //关闭按钮
        getContainer().findViewById(R.id.ivClose_dialog_version_layout).setOnClickListener(this);

        versionText = (TextView) getContainer().findViewById(R.id.tvVersion_dialog_version_layout);
        descText = (TextView) getContainer().findViewById(R.id.tvDesc_dialog_version_layout);

        //左右按钮
        optLeftText = (TextView) getContainer().findViewById(R.id.tvOptLeft_dialog_version_layout);
        optRightText = (TextView) getContainer().findViewById(R.id.tvOptRight_dialog_version_layout);
        optLeftText.setOnClickListener(this);
        optRightText.setOnClickListener(this);

        //不能取消
        setCancelable(false);
    }

    public void setOnClickOptListener(OnClickOptListener listener) {
        optListener = listener;
    }


    @Override
    protected void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Must equal the width used to size the top image, or the image ratio would no longer fit
        // the window.
        layoutParams.width = dialogWidth;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
        //设置dialog的背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 点击事件
     *
     * @param view 被点击的控件
     */
    @Override
    public void onClick(View view) {
        // With no listener set, every click is ignored. Because setCancelable(false) also blocks
        // back presses and outside touches, the dialog then stays open until code dismisses it.
        if (view.getId() == R.id.ivClose_dialog_version_layout) {
            if (optListener != null) {
                optListener.onClick(VersionDialog.this, 2);
            }
        } else if (view.getId() == R.id.tvOptLeft_dialog_version_layout) {
            if (optListener != null) {
                optListener.onClick(VersionDialog.this, 0);
            }
        } else if (view.getId() == R.id.tvOptRight_dialog_version_layout) {
            if (optListener != null) {
                optListener.onClick(VersionDialog.this, 1);
            }
        }
    }

    public void setVersion(String version) {
        // A version of "2.3.1" is shown as "V2.3.1".
        versionText.setText("V" + version);
    }

    public void setDesc(String desc) {
        // The description is parsed as HTML, so tags in it render as formatting rather than as
        // literal text.
        descText.setText(Html.fromHtml(StringUtils.nullToEmpty(desc)));
    }

    public interface OnClickOptListener {
        void onClick(VersionDialog dialog, int whichButton); //0=左1=右2=关闭按钮
    }
}
