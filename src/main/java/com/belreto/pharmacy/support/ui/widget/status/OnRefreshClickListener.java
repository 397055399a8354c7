/*
 * Callback that the status views call when their refresh button is tapped.
 */
package com.belreto.pharmacy.support.ui.widget.status;

public interface OnRefreshClickListener {

    /**
     * 重新刷新
     */
    void onRefreshClick();
}
