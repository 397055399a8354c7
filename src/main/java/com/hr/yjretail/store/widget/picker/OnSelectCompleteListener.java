/*
 * Callback the time-range bar invokes each time its top sheet is dismissed.
 */
package com.hr.yjretail.store.widget.picker;

public interface OnSelectCompleteListener {

    void onSelectComplete();

}
