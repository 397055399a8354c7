/*
 * The default 0 stays when Double.valueOf throws, so a failed parse cannot be told apart from a
 * real zero.
 */
package com.company.common.utils;

/**
 * Text to numbers, 0 on any failure: com.hr.lib's TypeConvertUtil (parseInt, parseLong) plus
 * decimals.
 */
public class TypeConvertUtil extends com.hr.lib.utils.TypeConvertUtil {

    /**
     * Null, blank or non-numeric input gives 0.
     */
    public static double toDouble(String val) {
        double result = 0;
        try {
            // Surrounding spaces are trimmed, and "NaN" or "Infinity" parse to those values rather
            // than 0.
            result = Double.valueOf(val);
        } catch (Exception e) {

        }
        return result;
    }
}
