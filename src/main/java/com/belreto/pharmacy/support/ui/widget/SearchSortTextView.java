/*
 * A sort label with three states: 0 unsorted, 1 up and 2 down, each shown through a text color and
 * a right-hand arrow drawable. setStatus applies a state and tells the listener about real
 * changes. After the first tap, toggleStatus cycles between up and down, so only setStatus(0)
 * returns to the unsorted look.
 */
package com.belreto.pharmacy.support.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.company.common.utils.ResUtils;
import com.belreto.pharmacy.support.R;
import com.belreto.pharmacy.support.ui.widget.base.PharmacyTextView;

public class SearchSortTextView extends PharmacyTextView {
    private int status = 0;
    private OnStatusChangeListener statusListener;

    public SearchSortTextView(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public SearchSortTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public SearchSortTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public void setStatus(int newStatus) {
        // The listener hears about a change before the field is updated, so getStatus inside the
        // callback still returns the old value; setting the same value again reapplies the look
        // without a callback.
        if (status != newStatus && statusListener != null) {
            statusListener.onStatusChanged(newStatus);
        }
        status = newStatus;
        // Values other than 0, 1 or 2 are stored but leave the color and drawable unchanged.
        switch (status) {
            case 0:
                setTextColor(ResUtils.getColor(R.color.pharmacy_font_56555b));
                setCompoundDrawablesWithBounds(null, null, ResUtils.getDrawable(R.drawable.icon_search_sort_normal), null);
                break;

            case 1:
                setTextColor(ResUtils.getColor(R.color.pharmacy_font_0186e8));
                setCompoundDrawablesWithBounds(null, null, ResUtils.getDrawable(R.drawable.icon_search_sort_up), null);
                break;

            case 2:
                setTextColor(ResUtils.getColor(R.color.pharmacy_font_0186e8));
                setCompoundDrawablesWithBounds(null, null, ResUtils.getDrawable(R.drawable.icon_search_sort_down), null);
                break;
        }
    }

    public interface OnStatusChangeListener {
        void onStatusChanged(int newStatus);
    }

    public void setOnStatusChangeListener(OnStatusChangeListener statusListener) {
        this.statusListener = statusListener;
    }

    public int getStatus() {
        return status;
    }

    public void toggleStatus() {
        // Example: 0 goes to 1, 1 to 2, and 2 back to 1; any other stored value is left as is.
        switch (status) {
            case 0:
                setStatus(1);
                break;

            case 1:
                setStatus(2);
                break;
            case 2:
                setStatus(1);
                break;
        }
    }

    private void loadAttributes(Context context, AttributeSet attrs) {

    }
}
