/*
 * Sample screen that shows TimeShowUtil.formatDuration output for fixed durations: positive days,
 * hours and minutes, negative seconds, minutes, hours and days, and zero.
 */
package com.hr.yjretail.store.view;

import android.widget.TextView;

import butterknife.BindView;

import com.hr.yjretail.store.R;
import com.hr.yjretail.store.utils.TimeShowUtil;

public class TestActivity extends BaseActivity {
    @BindView(R.id.tv_time_01)
    TextView mTvTime01;
    @BindView(R.id.tv_time_02)
    TextView mTvTime02;
    @BindView(R.id.tv_time_03)
    TextView mTvTime03;
    @BindView(R.id.tv_time_04)
    TextView mTvTime04;
    @BindView(R.id.tv_time_05)
    TextView mTvTime05;
    @BindView(R.id.tv_time_06)
    TextView mTvTime06;
    @BindView(R.id.tv_time_07)
    TextView mTvTime07;
    @BindView(R.id.tv_time_08)
    TextView mTvTime08;
    @BindView(R.id.tv_time_09)
    TextView mTvTime09;
    @BindView(R.id.tv_time_10)
    TextView mTvTime10;

    @Override
    public void init() {
        super.init();

        // Arguments are in milliseconds. The largest, 2 * 24 * 60 * 60 * 1000 = 172,800,000, still
        // fits in an int, so the products do not overflow.
        mTvTime01.setText(TimeShowUtil.formatDuration(2 * 24 * 60 * 60 * 1000));
        mTvTime02.setText(TimeShowUtil.formatDuration(5 * 60 * 60 * 1000));
        mTvTime03.setText(TimeShowUtil.formatDuration((35 * 60) * 1000));
        mTvTime04.setText(TimeShowUtil.formatDuration((9 * 60) * 1000));
        // The negative cases mirror the positive units: -9,000 ms, -540,000 ms and -7,200,000 ms.
        mTvTime05.setText(TimeShowUtil.formatDuration(-9 * 1000));
        mTvTime06.setText(TimeShowUtil.formatDuration(-9 * 60 * 1000));
        mTvTime07.setText(TimeShowUtil.formatDuration(-2 * 60 * 60 * 1000));
        // The sign sits on the last factor, giving -172,800,000, the negation of the two-day value
        // above.
        mTvTime08.setText(TimeShowUtil.formatDuration(2 * 24 * 60 * 60 * -1000));
        // Zero duration as a boundary case.
        mTvTime09.setText(TimeShowUtil.formatDuration(0));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }
}
