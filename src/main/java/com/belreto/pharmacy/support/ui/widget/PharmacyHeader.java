/*
 * A classic pull-to-refresh header, colored from app resources, that reports the start and end of
 * a pull to an optional listener. Only onStateChanged adds behavior; the other overrides just call
 * the parent. The single constructor means it is built in code rather than inflated from XML.
 */
package com.belreto.pharmacy.support.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import com.company.common.utils.ResUtils;
import com.belreto.pharmacy.support.R;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class PharmacyHeader extends ClassicsHeader {
    /**
     * Optional; when null, state changes go to the parent without any callback.
     */
    private OnStartAndStopListener startStopListener;

    public PharmacyHeader(Context context) {
        super(context);
        setPrimaryColor(ResUtils.getColor(R.color.pharmacy_bg_ffffff));
        setAccentColor(ResUtils.getColor(R.color.pharmacy_font_0f0d18));
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        super.onInitialized(kernel, height, extendHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
        super.onMoving(isDragging, percent, offset, height, extendHeight);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {
        super.onReleased(layout, height, extendHeight);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Entering PullDownToRefresh reports true and returning to None reports false; every other
        // state is ignored. The callback runs before the parent handles the state change.
        if (newState == RefreshState.PullDownToRefresh && startStopListener != null) {
            startStopListener.onPullToRefreshChanged(true);
        } else if (newState == RefreshState.None && startStopListener != null) {
            startStopListener.onPullToRefreshChanged(false);
        }
        super.onStateChanged(refreshLayout, oldState, newState);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
        super.onStartAnimator(layout, height, extendHeight);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return super.onFinish(layout, success);
    }

    public void setOnStartAndStopListener(OnStartAndStopListener startAndStopListener) {
        this.startStopListener = startAndStopListener;
    }

    /**
     * isStart is true when a pull begins and false once the header is back at rest.
     */
    public interface OnStartAndStopListener {
        void onPullToRefreshChanged(boolean isStart);
    }
}
