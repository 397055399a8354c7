package com.hr.yjretail.orderlib.widget;

/**
 * 滚动监听器
 */
public interface OnScrollListener {
    /**
     * 滚动到顶部
     */
    void onScrollToTop(OnScreenPageListener page);

    /**
     * 滚动到底部
     */
    void onScrollToBottom(OnScreenPageListener page);

    /**
     * 滚动中
     *
     * @param y    scroll position
     */
    void onScrolled(OnScreenPageListener page,int y);
}
