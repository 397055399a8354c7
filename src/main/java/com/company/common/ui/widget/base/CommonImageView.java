/*
 * Gives an image view an optional fixed width-to-height ratio applied while measuring, and an
 * on/off switch state that shows one of two drawables. initAttributes reads both from XML;
 * setStatus stores the state, notifies the listener on a real change and swaps the image, and
 * toggleStatus flips it.
 */
package com.company.common.ui.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.company.common.R;
import com.company.common.utils.TypedArrayUtils;

/**
 * 自定义ImageView<br/>
 * –可以限制图片拉伸比例<br/>
 * –可以添加两套图片<br/>
 */
@SuppressWarnings("unused")
public class CommonImageView extends AppCompatImageView {

    /** 图片宽和高的比例(宽/高) */
    private float ratio = -1;
    /** 开关的两种状态 */
    private boolean status = false;
    /** 开 的样式 */
    private Drawable openDrawable;
    /** 关 的样式 */
    private Drawable closeDrawable;
    /** 开关状态改变时回调 */
    private OnStatusChangeListener statusChangeListener;

    public CommonImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CommonImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public CommonImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(context, attributeSet);
    }

    /** 属性设置 */
    private void initAttributes(Context context, AttributeSet attrs) {
        DrawableStyleable.applyStyleableBackground(context, attrs, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonImageView);
        // Without any CommonImageView attribute the ratio stays -1 and no switch drawables are
        // set.
        if (!TypedArrayUtils.hasAnyValue(ta)) {
            ta.recycle();
            return;
        }
        // 图片宽高比例
        ratio = ta.getFloat(R.styleable.CommonImageView_imageViewRatio, -1);
        // 两套图片(开和关)
        openDrawable = ta.getDrawable(R.styleable.CommonImageView_drawableOpen);
        closeDrawable = ta.getDrawable(R.styleable.CommonImageView_drawableClose);
        // Shows the close drawable at start; no callback fires because status is already false and
        // no listener can be set yet.
        if (openDrawable != null || closeDrawable != null) setStatus(false);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to width divided by ratio, exactly; e.g. a width of 300 px with ratio
        // 1.5 gives a height of 200 px, while the width spec passes through unchanged.
        if (ratio != -1) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 开关状态(开为true，关为false)
    public boolean getStatus() {
        return status;
    }

    // 设置开关状态(开为true，关为false)
    public void setStatus(boolean status) {
        // The listener fires before the field and image change, and only when the value differs;
        // the drawable is re-applied either way, so a null open or close drawable clears the
        // image.
        if (this.status != status) if (statusChangeListener != null) statusChangeListener.onStatusChanged(status);
        this.status = status;
        if (this.status) setImageDrawable(openDrawable);
        else setImageDrawable(closeDrawable);
    }

    // 切换开关状态
    public void toggleStatus() {
        setStatus(!status);
    }

    // 开关状态改变时回调
    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }
}
