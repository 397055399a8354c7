/*
 * Lenient number parsers that return 0 instead of throwing.
 */
package com.hr.lib.utils;

public class TypeConvertUtil {
    public static int parseInt(String val) {
        int result = 0;
        try {
            // Null, non-numeric and out-of-range input such as "2147483648" all give 0, which
            // cannot be told apart from a real 0.
            result = Integer.valueOf(val);
        } catch (Exception e) {

        }
        return result;
    };

    public static long parseLong(String val) {
        long result = 0;
        try {
            result = Long.valueOf(val);
        } catch (Exception e) {

        }
        return result;
    };
}
