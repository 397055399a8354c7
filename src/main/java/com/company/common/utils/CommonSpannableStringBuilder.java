/*
 * SpannableStringBuilder whose append overloads return this subclass, so append and setTextSize
 * calls can be chained.
 */
package com.company.common.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

public class CommonSpannableStringBuilder extends SpannableStringBuilder {

    public CommonSpannableStringBuilder() {
    }

    public CommonSpannableStringBuilder(CharSequence text) {
        super(text);
    }

    public CommonSpannableStringBuilder setTextSize(int textSize) {
        // Covers only the text present now, with the size in pixels; the exclusive flags keep the
        // size off text appended later.
        setSpan(new AbsoluteSizeSpan(textSize), 0, length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    @Override
    public CommonSpannableStringBuilder append(char text) {
        return (CommonSpannableStringBuilder) super.append(text);
    }

    @Override
    public CommonSpannableStringBuilder append(CharSequence text) {
        return (CommonSpannableStringBuilder) super.append(text);
    }

}
