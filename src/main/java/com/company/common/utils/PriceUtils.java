/*
 * Does price arithmetic through BigDecimal built from each double's decimal text, returns the
 * result as a double, and formats prices with two decimals.
 */
package com.company.common.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class PriceUtils {

    /**
     * BigDecimal方式乘法
     */
    public static double multiplyPrice(double _price, int count) {
        // String.valueOf gives the shortest decimal text, so 0.1 times 3 yields 0.3 instead of
        // 0.30000000000000004; NaN or infinite input throws NumberFormatException.
        BigDecimal a = new BigDecimal(String.valueOf(_price));
        BigDecimal b = new BigDecimal(String.valueOf(count));
        return a.multiply(b).doubleValue();
    }

    /**
     * BigDecimal方式加法
     */
    public static double addPrice(double price1, double price2) {
        BigDecimal a = new BigDecimal(String.valueOf(price1));
        BigDecimal b = new BigDecimal(String.valueOf(price2));
        return a.add(b).doubleValue();
    }


    /**
     * 格式化价格显示
     */
    public static String formatPrice(double price) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(price);
    }
}
