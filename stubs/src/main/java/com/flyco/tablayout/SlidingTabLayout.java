// Replacement for FlycoTabLayout (com.flyco.tablayout:FlycoTabLayout_Lib), not served in a usable form: scrollable tabs made from a ViewPager's page titles, kept in step with the pager.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * setViewPager makes one tab per page from getPageTitle; clicking a tab shows its page, paging
 * moves the selection and the indicator. setCurrentTab shows that page.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int TEXT_SELECT_COLOR = 0xFF333333;
    private static final int TEXT_UNSELECT_COLOR = 0xFF999999;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private final int mTabPadding;
    private ViewPager mViewPager;
    private int mCurrentTab;
    private float mCurrentPositionOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs argument only reaches HorizontalScrollView here. FlycoTabLayout reads its tl_
     * attributes from it, such as indicator colour, text colours and tab padding, so those XML
     * settings have no effect with this stub.
     */
    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        mIndicatorHeight = (int) (2 * density);
        mTabPadding = (int) (20 * density);
        mIndicatorPaint.setColor(TEXT_SELECT_COLOR);
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        this.mViewPager = vp;
        this.mViewPager.removeOnPageChangeListener(this);
        this.mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setTag(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    // No OnTabSelectListener is told of the click here. FlycoTabLayout calls
                    // onTabSelect for a newly chosen tab and onTabReselect when the current tab is
                    // clicked again.
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mCurrentTab = mViewPager.getCurrentItem();
        mCurrentPositionOffset = 0;
        updateTabSelection(mCurrentTab);
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
        }
        invalidate();
    }

    /** Keeps the current tab near the middle when the tabs are wider than the view. */
    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || getWidth() == 0) return;
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(newScrollX, 0), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) return;
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - mIndicatorHeight, right, bottom, mIndicatorPaint);
    }
}
