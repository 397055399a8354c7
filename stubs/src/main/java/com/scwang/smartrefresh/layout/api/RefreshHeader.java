// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served in a usable form: the callbacks of a refresh header.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    @NonNull
    View getView();

    /** The header was added; height is its measured height, extendHeight the extra drag room. */
    void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight);

    /** The content moved; percent = offset / height. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight);

    /** Released far enough to refresh. */
    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

    /** Refresh started (the header is fully shown). */
    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    /** Refresh ended; returns how long (ms) the header stays before it hides. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);
}
