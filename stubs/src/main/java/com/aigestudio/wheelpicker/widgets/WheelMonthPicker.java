// Replacement for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker), not served in a usable form: a wheel of the months 1 to 12.
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelMonthPicker extends WheelPicker {

    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(m);
        }
        setData(months);
        setSelectedMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    void setSelectedMonth(int month) {
        setSelectedItemPosition(month - 1);
    }

    /** 1 to 12. */
    int getCurrentMonth() {
        // Package-private in this stub, while the library's WheelMonthPicker makes this getter
        // public.
        return (Integer) getData().get(getCurrentItemPosition());
    }
}
