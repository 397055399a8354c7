/*
 * Small string helpers for display: comma joining, a zero fallback, and price text with a
 * half-size fraction.
 */
package com.hr.yjretail.store.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.util.List;

/**
 * 字符串工具类
 */

public class StoreStringUtil {

    /**
     * 将传入的字符串用逗号拼接起来
     */
    public static String joinWithComma(List<String> params) {
        String tempStr = "";
        if (params != null && params.size() > 0) {
            for (String item : params) {
                // Each item is followed by a comma and the last comma is cut off below, so
                // ["a","b"] builds "a,b," and returns "a,b". Null items appear as "null".
                tempStr += item + ",";
            }
        }
        if (tempStr.isEmpty()) {
            return tempStr;
        }
        return tempStr.substring(0, tempStr.length() - 1);
    }

    /**
     * 当传入参数为空时，返回 "0" 字符串
     */
    public static String orZero(String number) {
        return TextUtils.isEmpty(number) ? "0" : number;
    }

    /**
     * 字符串格式化为金额类型，空金额显示为 0.00，小数部分缩小显示
     */
    public static SpannableString formatPrice(String oriNum) {
        if (TextUtils.isEmpty(oriNum)) {
            oriNum = "0";
        }

        // Only a value with no dot gets ".00". "12" becomes "12.00" and the span covers indexes 3
        // to 5 at half size, while "12.5" is kept as is and only "5" shrinks.
        if (!oriNum.contains(".")) {
            oriNum = oriNum + ".00";
        }

        int start = oriNum.indexOf(".") + 1;
        int end = oriNum.length();

        SpannableString msp = new SpannableString(oriNum);
        msp.setSpan(new RelativeSizeSpan(0.5F), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return msp;
    }

}
