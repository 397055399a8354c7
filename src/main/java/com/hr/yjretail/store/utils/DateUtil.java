/*
 * Produces dates as "yyyy.MM.dd" strings for common reporting ranges: today, yesterday, this and
 * last week, this and last month, and this and last quarter. Each public method takes a fresh
 * Calendar for the current moment, moves it with add or set, and formats its milliseconds with
 * DATE_FORMAT_DOTTED through TimeUtils. The week methods share getMondayOffset and the quarter
 * methods share getQuarterOfYear, with weeks running Monday to Sunday. Only the date part is
 * printed, so the time of day left in the Calendar never shows.
 */
package com.hr.yjretail.store.utils;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期工具类
 */

public class DateUtil {

    /**
     * 点分割的日期格式化
     */
    public static final SimpleDateFormat DATE_FORMAT_DOTTED = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * 中横线分割的日期格式化
     */
    public static final SimpleDateFormat DATE_FORMAT_DASHED = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 获取当前日期到本周一的时间偏移量
     */
    private static int getMondayOffset() {
        // 当前时间
        Calendar calendar = Calendar.getInstance();
        // Calendar.SUNDAY = 1;
        // Calendar.MONDAY = 2;
        // Calendar.TUESDAY = 3;
        // Calendar.WEDNESDAY = 4;
        // Calendar.THURSDAY = 5;
        // Calendar.FRIDAY = 6;
        // Calendar.SATURDAY = 7;
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // 本周一的计算式: 2 为周一, 以此类推; 周日视为一周的最后一天, 偏移量为 -6.
        int offset = 2 - dayOfWeek;
        // Weeks start on Monday. For Wednesday (4) the offset is 2 - 4 = -2. Sunday (1) would give
        // +1, which is the next Monday, so it is forced to -6 to reach the Monday before it.
        if (dayOfWeek == 1) {
            offset = -6;
        }
        return offset;
    }

    /**
     * 获取昨天此刻的时间，毫秒值
     */
    private static long getYesterdayMillis() {
        // 24 hours in milliseconds is 86,400,000, which still fits in an int, so the product does
        // not overflow before the long subtraction.
        return TimeUtils.getNowMills() - 1000 * 60 * 60 * 24;
    }

    /**
     * 获取今天
     * yyyy.mm.dd
     */
    public static String getToday() {
        return TimeUtils.millis2String(TimeUtils.getNowMills(), DATE_FORMAT_DOTTED);
    }

    /**
     * 获取昨天
     * yyyy.mm.dd
     */
    public static String getYesterday() {
        // Yesterday is exactly 24 hours back from now, not a calendar day step through Calendar.
        return TimeUtils.millis2String(getYesterdayMillis(), DATE_FORMAT_DOTTED);
    }

    /**
     * 获取本周第一天（周一）
     */
    public static String getThisWeekMonday() {
        Calendar calendar = Calendar.getInstance();
        // Adding a negative day count lets Calendar cross month and year bounds. For example,
        // Wednesday the 2nd minus 2 days lands on a Monday in the previous month.
        calendar.add(Calendar.DATE, getMondayOffset());
        return TimeUtils.millis2String(calendar.getTimeInMillis(), DATE_FORMAT_DOTTED);
    }

    /**
     * 获取本周最后一天（周日）
     */
    public static String getThisWeekSunday() {
        Calendar calendar = Calendar.getInstance();
        // Sunday is always Monday + 6; on a Sunday the offset is -6 + 6 = 0, which is today.
        calendar.add(Calendar.DATE, getMondayOffset() + 6);
        return TimeUtils.millis2String(calendar.getTimeInMillis(), DATE_FORMAT_DOTTED);
    }

    /**
     * 获取上周第一天（周一）
     */
    public static String getLastWeekMonday() {
        Calendar calendar = Calendar.getInstance();
        // Last week's Monday is seven days before this Monday; a Wednesday offset of -2 gives -9.
        calendar.add(Calendar.DATE, getMondayOffset() - 7);
        return TimeUtils.millis2String(calendar.getTimeInMillis(), DATE_FORMAT_DOTTED);
    }

    /**
     * 获取上周最后一天（周日）
     */
    public static String getLastWeekSunday() {
        Calendar calendar = Calendar.getInstance();
        // Last week's Sunday is the day before this Monday, so the offset minus 1; on a Wednesday
        // that is -3.
        calendar.add(Calendar.DATE, getMondayOffset() - 1);
        return TimeUtils.millis2String(calendar.getTimeInMillis(), DATE_FORMAT_DOTTED);
    }

    /**
     * 获取本月第一天
     */
    public static String getMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // getActualMinimum(DATE) is 1 for the Gregorian calendar, so this yields the 1st of the
        // current month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DATE));
        return TimeUtils.millis2String(calendar.getTimeInMillis(), DATE_FORMAT_DOTTED);
    }

    /**
     * 获取本月最后一天
     */
    public static String getMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum gives the month's real length, for example 29 for February in a leap
        // year and 30 for April.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        return TimeUtils.millis2String(calendar.getTimeInMillis(), DATE_FORMAT_DOTTED);
    }

    /**
     * 获取上月第一天
     */
    public static String getLastMonthFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before stepping back a month, so the result stays on the 1st
        // whatever today's day is.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DATE));
        calendar.add(Calendar.MONTH, -1);
        return TimeUtils.millis2String(calendar.getTimeInMillis(), DATE_FORMAT_DOTTED);
    }

    /**
     * 获取上月最后一天
     */
    public static String getLastMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        // The month steps back first, and Calendar.add clamps the day to the shorter month (31
        // March becomes 28 or 29 February). The day is then set to that month's real maximum.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        return TimeUtils.millis2String(calendar.getTimeInMillis(), DATE_FORMAT_DOTTED);
    }

    /**
     * 获取本季度第一天
     */
    public static String getQuarterFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // Each case sets the quarter's first month and day 1 and keeps the year. For example, 15
        // August is quarter 3 and gives 1 July of the same year.
        switch (getQuarterOfYear(calendar)) {
            case 1:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 2:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.APRIL);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 3:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.JULY);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 4:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.OCTOBER);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            default:
                break;
        }
        return TimeUtils.millis2String(calendar.getTimeInMillis(), DATE_FORMAT_DOTTED);
    }

    /**
     * 获取本季度最后一天
     */
    public static String getQuarterLastDay() {
        Calendar calendar = Calendar.getInstance();
        // 先置为 1 号，避免切换月份时日期溢出到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // With the day already at 1, getActualMaximum below measures the quarter's last month
        // itself. Otherwise, on 31 May, setting June with day 31 would resolve to 1 July under a
        // lenient Calendar.
        switch (getQuarterOfYear(calendar)) {
            case 1:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.MARCH);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
                break;
            case 2:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.JUNE);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
                break;
            case 3:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.SEPTEMBER);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
                break;
            case 4:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.DECEMBER);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
                break;
            default:
                break;
        }
        return TimeUtils.millis2String(calendar.getTimeInMillis(), DATE_FORMAT_DOTTED);
    }

    /**
     * 获取上季度第一天
     */
    public static String getLastQuarterFirstDay() {
        Calendar calendar = Calendar.getInstance();
        // Only quarter 1 lowers YEAR, because its previous quarter is the fourth quarter of last
        // year; 10 February gives 1 October of the previous year.
        switch (getQuarterOfYear(calendar)) {
            case 1:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
                calendar.set(Calendar.MONTH, Calendar.OCTOBER);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 2:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 3:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.APRIL);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 4:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.JULY);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            default:
                break;
        }
        return TimeUtils.millis2String(calendar.getTimeInMillis(), DATE_FORMAT_DOTTED);
    }

    /**
     * 获取上季度最后一天
     */
    public static String getLastQuarterLastDay() {
        Calendar calendar = Calendar.getInstance();
        // 先置为 1 号，避免切换月份时日期溢出到下个月
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // As in the first-day case, quarter 1 yields 31 December of the previous year. Other
        // quarters give the last day of the quarter before, for example quarter 3 gives 30 June.
        switch (getQuarterOfYear(calendar)) {
            case 1:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
                calendar.set(Calendar.MONTH, Calendar.DECEMBER);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
                break;
            case 2:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.MARCH);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
                break;
            case 3:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.JUNE);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
                break;
            case 4:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                calendar.set(Calendar.MONTH, Calendar.SEPTEMBER);
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
                break;
            default:
                break;
        }
        return TimeUtils.millis2String(calendar.getTimeInMillis(), DATE_FORMAT_DOTTED);
    }

    /**
     * 1 第一季度 2 第二季度 3 第三季度 4 第四季度
     */
    private static int getQuarterOfYear(Calendar calendar) {
        // Calendar.MONTH counts from 0 for January, so 1 is added first. August is 7, becomes 8,
        // and 8 < 10 returns quarter 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        if (month < 4) {
            return 1;
        } else if (month < 7) {
            return 2;
        } else if (month < 10) {
            return 3;
        } else {
            return 4;
        }
    }

}
