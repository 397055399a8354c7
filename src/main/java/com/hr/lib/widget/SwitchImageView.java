/*
 * Image view with an on/off state that shows the drawableOpen image when on and the drawableClose
 * image when off, both read from XML attributes. setStatus is the single path for every change:
 * toggle flips the state through it, and it notifies the listener only when the value actually
 * differs.
 */
package com.hr.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.hr.lib.R;

/**
 * 说明: 简单的一个开关控件，可充当展开收起
 */
public class SwitchImageView extends AppCompatImageView {
    private OnStatusChangeListener statusChangeListener;
    /**
     * Starts false; every constructor sets it again through setStatus(false).
     */
    private boolean status = false;
    private Drawable closeDrawable, openDrawable;

    public SwitchImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public SwitchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SwitchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchImageView);
        openDrawable = typedArray.getDrawable(R.styleable.SwitchImageView_drawableOpen);
        closeDrawable = typedArray.getDrawable(R.styleable.SwitchImageView_drawableClose);
        // No listener can be set yet, so construction fires no callback and just shows the close
        // drawable.
        setStatus(false);
    }

    public boolean getStatus() {
        return status;
    }

    /**
     * 设置图片状态
     */
    public void setStatus(boolean status) {
        // The listener runs before the field and image update, so getStatus inside the callback
        // still returns the old value.
        if (this.status != status && statusChangeListener != null) {
            statusChangeListener.onStatusChanged(status);
        }
        this.status = status;
        if (this.status) {
            // A missing attribute leaves its drawable null, which clears the image for that state.
            setImageDrawable(openDrawable);
        } else {
            setImageDrawable(closeDrawable);
        }
    }

    /**
     * 切换状态
     */
    public void toggle() {
        setStatus(!status);
    }

    /**
     * 设置开关状态改变监听
     */
    public void setOnStatusChangeListener(OnStatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    public interface OnStatusChangeListener {
        /**
         * 开关状态改变
         */
        void onStatusChanged(boolean currStatus);
    }
}
