/*
 * Turns millisecond timestamps into text with a pattern given on each call.
 */
package com.selraren.mobileframe.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public class DateUtil {

    /**
     * The moment (ms since 1970) in the pattern of SimpleDateFormat, in the device's time zone:
     * format(0, "yyyy-MM-dd") gives "1970-01-01" in UTC.
     */
    public static String format(long millis, String pattern) {
        // A new SimpleDateFormat is made on every call, so no formatter is shared between threads;
        // the class is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
