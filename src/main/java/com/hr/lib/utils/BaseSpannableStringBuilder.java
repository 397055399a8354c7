/*
 * SpannableStringBuilder whose styling and append methods return the subclass so calls chain; each
 * style covers only the text present when it is set.
 */
package com.hr.lib.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * 扩展 SpannableStringBuilder, 支持链式调用
 */

public class BaseSpannableStringBuilder extends SpannableStringBuilder {

    public BaseSpannableStringBuilder() {
    }

    public BaseSpannableStringBuilder(CharSequence text) {
        super(text);
    }

    /**
     * 设置字体大小
     *
     * @param proportion 倍率, 例如, 1 代表原字体大小, 0.5 代表一半大小，2 代表双倍大小
     */
    public BaseSpannableStringBuilder setRelativeSize(float proportion) {
        // INCLUSIVE_EXCLUSIVE covers [0, length) and does not grow on later appends: new
        // BaseSpannableStringBuilder("12").setRelativeSize(0.5f).append("ab") halves only "12".
        this.setSpan(new RelativeSizeSpan(proportion), 0, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }


    /**
     * 设置字体颜色
     */
    public BaseSpannableStringBuilder setForegroundColor(int color) {
        this.setSpan(new ForegroundColorSpan(color), 0, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 添加字符
     */
    @Override
    public BaseSpannableStringBuilder append(char text) {
        // The cast holds because SpannableStringBuilder.append returns this same instance.
        return (BaseSpannableStringBuilder) super.append(text);
    }

    /**
     * 添加字符串
     */
    @Override
    public BaseSpannableStringBuilder append(CharSequence text) {
        return (BaseSpannableStringBuilder) super.append(text);
    }
}
