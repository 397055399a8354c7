/*
 * String helpers: colorSpan colors the characters from start up to but not including end, which
 * must lie within source, and nullToEmpty turns null into an empty string.
 */
package com.hr.lib.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class StringUtils {

    /**
     * @param source：要处理的字符串
     * @param color：需要变化颜色
     * @param start：开始下标
     * @param end：结束下标
     *
     * @return 包含颜色变化的SpannableString
     */
    public static SpannableString colorSpan(CharSequence source, int color, int start, int end) {

        //创建一个 SpannableString对象
        SpannableString sp = new SpannableString(source);
        //设置字体颜色
        sp.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static String nullToEmpty(String s) {
        // Only null is replaced; any other string comes back unchanged.
        return s == null ? "" : s;
    }


}
