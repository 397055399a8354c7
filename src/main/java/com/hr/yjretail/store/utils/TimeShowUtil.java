/*
 * Turns timestamp strings and millisecond durations into the Chinese texts the lists show. Every
 * timestamp passes through parse, which turns an empty or non-numeric string into null, and each
 * public method chooses its own fallback for that null: an empty string, the raw input or null.
 * Durations are cut down by integer division to their largest whole unit, and dates are formatted
 * in the device's default time zone.
 */
package com.hr.yjretail.store.utils;

import android.text.TextUtils;

import com.hr.yjretail.store.bean.TimeDiffBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the delivery, self-pick and profit lists. Timestamps arrive as epoch milliseconds
 * in strings; durations are milliseconds, negative once a deadline has passed.
 */
public class TimeShowUtil {

    /**
     * Unit sizes in milliseconds; DAY works out to 86,400,000.
     */
    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Remaining time of a delivery in its largest unit: "2天", "5小时", "35分钟", "9秒"; a negative
     * duration is the time past the deadline: "超时9分钟".
     */
    public static String formatDuration(long millis) {
        // The sign only chooses the prefix, and the amount comes from the absolute value:
        // 7,200,000 gives "2小时" and -7,200,000 gives "超时2小时".
        String text = largestUnit(Math.abs(millis));
        return millis < 0 ? "超时" + text : text;
    }

    /**
     * Delivery window, for example "03-08 09:00-11:00", or "03-08 09:00 - 03-09 11:00" when it
     * spans two days; "" when a timestamp is missing.
     */
    public static String formatTimeRange(String startTs, String endTs) {
        Date start = parse(startTs);
        Date end = parse(endTs);
        if (start == null || end == null) {
            return "";
        }
        Calendar s = Calendar.getInstance();
        s.setTime(start);
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        String head = format("MM-dd HH:mm", start);
        // Same day means the same calendar day in the device time zone, so a window from 23:00 to
        // 01:00 the next day takes the long form.
        if (s.get(Calendar.YEAR) == e.get(Calendar.YEAR) && s.get(Calendar.DAY_OF_YEAR) == e.get(Calendar.DAY_OF_YEAR)) {
            return head + "-" + format("HH:mm", end);
        }
        return head + " - " + format("MM-dd HH:mm", end);
    }

    /**
     * "MM-dd HH:mm" of a timestamp, "" when it is missing.
     */
    public static String formatMonthDayTime(String ts) {
        Date date = parse(ts);
        return date == null ? "" : format("MM-dd HH:mm", date);
    }

    /**
     * "yyyy年MM月" of a timestamp; a value that is not a timestamp (such as "2018-09") is shown as
     * it is.
     */
    public static String formatMonthYear(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        // Only non-numeric strings fall back to the raw text; any string that Long.parseLong
        // accepts is read as epoch milliseconds.
        return date == null ? time : format("yyyy年MM月", date);
    }

    /**
     * How long ago something happened, from the elapsed milliseconds in lastTime: the number in
     * startTime and the unit in endTime ("35", "分钟前"). Null when lastTime is not a number.
     */
    public static TimeDiffBean getTimeAgo(String lastTime) {
        if (TextUtils.isEmpty(lastTime)) {
            return null;
        }
        long millis;
        try {
            // The sign is dropped, so a negative elapsed time reads the same as a positive one.
            millis = Math.abs(Long.parseLong(lastTime.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        TimeDiffBean bean = new TimeDiffBean();
        // Uses the same cut-offs as largestUnit, but splits the number from the unit; 5,400,000
        // gives "1" and "小时前" because the division truncates.
        if (millis >= DAY) {
            bean.startTime = String.valueOf(millis / DAY);
            bean.endTime = "天前";
        } else if (millis >= HOUR) {
            bean.startTime = String.valueOf(millis / HOUR);
            bean.endTime = "小时前";
        } else if (millis >= MINUTE) {
            bean.startTime = String.valueOf(millis / MINUTE);
            bean.endTime = "分钟前";
        } else {
            bean.startTime = String.valueOf(millis / SECOND);
            bean.endTime = "秒前";
        }
        return bean;
    }

    /**
     * Integer division truncates, so 90 minutes gives "1小时" and anything under a second gives
     * "0秒".
     */
    private static String largestUnit(long millis) {
        if (millis >= DAY) {
            return millis / DAY + "天";
        } else if (millis >= HOUR) {
            return millis / HOUR + "小时";
        } else if (millis >= MINUTE) {
            return millis / MINUTE + "分钟";
        }
        return millis / SECOND + "秒";
    }

    private static Date parse(String ts) {
        if (TextUtils.isEmpty(ts)) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed before parsing; a decimal or out-of-range number
            // throws NumberFormatException and becomes null.
            return new Date(Long.parseLong(ts.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String format(String pattern, Date date) {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // callers.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
