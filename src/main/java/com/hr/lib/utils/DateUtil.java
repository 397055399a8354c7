/*
 * Formats a millisecond duration into a pattern such as "HH:MM:SS", replacing each run of H, M or
 * S with hours, minutes or seconds zero-padded to the run's length, longest runs first.
 */
package com.hr.lib.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DateUtil {

    /**
     * 格式化时长
     *
     * @param duration 时长，单位毫秒
     * @param format 格式 时：H 分：M 秒：S 例如：HH:MM:SS
     */
    public static String formatDuration(long duration, String format) {
        // Divided before the cast, so long durations do not overflow int; for example 3725000 ms
        // gives 1:02:05.
        int sec = (int) (duration / 1000);
        // Hours are not wrapped at 24: 90000000 ms gives 25 hours.
        int hours = sec / 3600;
        int mins = (sec % 3600) / 60;
        int secs = sec % 60;

        format = replacePlaceholder(format, 'H', hours);
        format = replacePlaceholder(format, 'M', mins);
        format = replacePlaceholder(format, 'S', secs);

        return format;
    }

    private static String replacePlaceholder(String str, char placeholder, int value) {
        List<Integer> placeholders = countPlaceholderRuns(str, placeholder);
        if (placeholders.isEmpty()) return str;

        // Longest first, so a shorter key cannot match inside a longer run still waiting: "HH H"
        // becomes "01 H" then "01 1", whereas "H" first would hit "HH". For "HH:MM:SS" and 3725000
        // ms the result is "01:02:05".
        for (int i = placeholders.size() - 1; i >= 0; i--) {
            Integer digit = placeholders.get(i);

            String key = "";
            for (int j = 0; j < digit; j++) {
                key += placeholder;
            }

            // %0Nd pads to at least N digits but never truncates, so hours of 100 under "H" stay
            // "100".
            String fill = "%0" + digit + "d";
            String replace = str.replaceFirst(key, fill);
            str = String.format(replace, value);
        }
        return str;
    }

    /**
     * 统计占位符连续出现的字符个数
     */
    private static List<Integer> countPlaceholderRuns(String str, char placeholder) {
        List<Integer> list = new ArrayList<>();

        char[] chars = str.toCharArray();
        int count = 0;
        for (int i = 0; i < chars.length; i++) {
            char tmp = chars[i];
            if (tmp == placeholder) {
                count++;
                // A run ending at the last character is recorded here, since no later character
                // reaches the else branch.
                if (i == chars.length - 1) {
                    list.add(count);
                }
            } else {
                if (count > 0) {
                    list.add(count);
                    count = 0;
                }
            }
        }

        Collections.sort(list);
        return list;
    }
}
