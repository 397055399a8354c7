// Replacement for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker), not served in a usable form: a wheel of the years 1000 to 3000.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelYearPicker extends WheelPicker {
    private static final int YEAR_START = 1000;
    private static final int YEAR_END = 3000;

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> years = new ArrayList<>();
        for (int y = YEAR_START; y <= YEAR_END; y++) {
            years.add(y);
        }
        setData(years);
        setSelectedYear(Calendar.getInstance().get(Calendar.YEAR));
    }

    void setSelectedYear(int year) {
        setSelectedItemPosition(year - YEAR_START);
    }

    /**
     * Package-private in this stub, while the library's WheelYearPicker makes this getter public.
     */
    int getCurrentYear() {
        return (Integer) getData().get(getCurrentItemPosition());
    }
}
