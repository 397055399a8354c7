// Replacement for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker), not served in a usable form: a wheel of the days of one month of one year.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelDayPicker extends WheelPicker {
    private int year;
    private int month;

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        setYearAndMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
    }

    /** Rebuilds the day list for the month (1 to 12); a day past the new month's end becomes its last day. */
    void setYearAndMonth(int year, int month) {
        if (year == this.year && month == this.month) {
            return;
        }
        this.year = year;
        this.month = month;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Integer> days = new ArrayList<>();
        for (int d = 1; d <= max; d++) {
            days.add(d);
        }
        setData(days);
    }

    /**
     * Package-private in this stub, while the library's WheelDayPicker makes this method public.
     */
    void setSelectedDay(int day) {
        setSelectedItemPosition(day - 1);
    }

    int getCurrentDay() {
        return (Integer) getData().get(getCurrentItemPosition());
    }
}
