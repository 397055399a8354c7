package com.company.common.ui.widget.base;

/**
 * 状态变更监听器
 */
public interface OnStatusChangeListener {
    /**
     * 状态变更
     * @param status 状态
     */
    void onStatusChanged(boolean status);
}
