// Replacement for Banner 1.4 (com.youth.banner:banner), not served in a usable form: a looping ViewPager of images made by an ImageLoader, with a dot or "n/total" indicator and timed auto-play.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * With more than one image the pager holds count + 2 pages: a copy of the last image first and a
 * copy of the first image last, so it can scroll round; toRealPosition maps a page to its image.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    private final ViewPager viewPager;
    /** The dots of the circle indicator. */
    private final LinearLayout indicator;
    private final TextView numIndicator;
    private final float density;

    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int delayTime = 2000;
    private boolean isAutoPlay = true;
    private int gravity = -1;
    private List<?> imageUrls = Collections.emptyList();
    private final List<View> imageViews = new ArrayList<>();
    private final List<ImageView> indicatorImages = new ArrayList<>();
    private int count;
    private int currentItem;
    private int lastPosition = 1;
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && isAutoPlay) {
                currentItem = currentItem % (count + 1) + 1;
                if (currentItem == 1) {
                    viewPager.setCurrentItem(currentItem, false);
                    handler.post(task);
                } else {
                    viewPager.setCurrentItem(currentItem);
                    handler.postDelayed(task, delayTime);
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs reach only the FrameLayout; the library's own XML attributes, such as delay_time,
        // is_auto_play and the indicator sizes, are not read here, so only the setters and field
        // defaults apply.
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;

        RelativeLayout root = new RelativeLayout(context);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The pager keeps ViewPager's own scroll speed here; the library swaps in a slower
        // scroller set by its scroll_time attribute.
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        indicator.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorParams.setMargins(0, 0, 0, dp(10));
        indicator.setVisibility(GONE);
        root.addView(indicator, indicatorParams);

        numIndicator = new TextView(context);
        // the id is a resource of the library, merged into the app's resources
        numIndicator.setId(getResources().getIdentifier("numIndicator", "id", context.getPackageName()));
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setGravity(Gravity.CENTER);
        numIndicator.setPadding(dp(8), dp(2), dp(8), dp(2));
        GradientDrawable numBackground = new GradientDrawable();
        numBackground.setColor(0x80000000);
        numBackground.setCornerRadius(dp(10));
        numIndicator.setBackground(numBackground);
        RelativeLayout.LayoutParams numParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        numParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        numParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        numParams.setMargins(0, 0, dp(10), dp(10));
        numIndicator.setVisibility(GONE);
        root.addView(numIndicator, numParams);
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    /** One of BannerConfig.NOT_INDICATOR, CIRCLE_INDICATOR, NUM_INDICATOR. */
    public Banner setBannerStyle(int bannerStyle) {
        // Only CIRCLE_INDICATOR and NUM_INDICATOR show anything here; the library's title styles,
        // which also show a caption, fall through to no indicator at all.
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** The paths handed to the ImageLoader, one page each; shown by start(). */
    public Banner setImages(List<?> imageUrls) {
        this.imageUrls = imageUrls;
        this.count = imageUrls.size();
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    /** Milliseconds each page stays during auto-play. */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /** BannerConfig.LEFT, CENTER or RIGHT: where the dots sit. */
    public Banner setIndicatorGravity(int type) {
        switch (type) {
            case BannerConfig.LEFT:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case BannerConfig.CENTER:
                gravity = Gravity.CENTER;
                break;
            case BannerConfig.RIGHT:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                break;
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Gets page changes with image positions (see toRealPosition). */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /** Builds the pages and the indicator for the current images and starts auto-play if set. */
    public Banner start() {
        stopAutoPlay();
        setImageList();
        setIndicator();
        currentItem = count > 1 ? 1 : 0;
        lastPosition = 1;
        viewPager.removeOnPageChangeListener(this);
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(currentItem, false);
        viewPager.addOnPageChangeListener(this);
        if (count > 0) {
            onPageSelected(currentItem);
        }
        if (isAutoPlay) {
            startAutoPlay();
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    private void setImageList() {
        imageViews.clear();
        int pages = count > 1 ? count + 2 : count;
        for (int i = 0; i < pages; i++) {
            // No scale type is set on the page here; the library applies its image_scale_type
            // attribute to each ImageView.
            View view = imageLoader == null ? null : imageLoader.createImageView(getContext());
            if (view == null) {
                view = new ImageView(getContext());
            }
            Object url = imageUrls.get(toRealPosition(i));
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), url, view);
            }
            imageViews.add(view);
        }
    }

    private void setIndicator() {
        indicator.removeAllViews();
        indicatorImages.clear();
        indicator.setVisibility(bannerStyle == BannerConfig.CIRCLE_INDICATOR && count > 1 ? VISIBLE : GONE);
        numIndicator.setVisibility(bannerStyle == BannerConfig.NUM_INDICATOR && count > 1 ? VISIBLE : GONE);
        if (gravity != -1) {
            indicator.setGravity(gravity);
        }
        if (bannerStyle != BannerConfig.CIRCLE_INDICATOR) {
            return;
        }
        // Dot size, margins and colours are fixed here (8 dp, 5 dp each side, white when selected,
        // grey otherwise); the library takes them from its indicator attributes.
        int size = dp(8);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(5);
            params.rightMargin = dp(5);
            dot.setImageDrawable(dot(i == 0));
            indicator.addView(dot, params);
            indicatorImages.add(dot);
        }
    }

    private GradientDrawable dot(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? Color.WHITE : 0x88888888);
        return drawable;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    /** Auto-play pauses while the banner is touched. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoPlay) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                    || action == MotionEvent.ACTION_OUTSIDE) {
                startAutoPlay();
            } else if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The image index shown on pager page position. */
    public int toRealPosition(int position) {
        if (count <= 1) {
            return position;
        }
        int realPosition = (position - 1) % count;
        if (realPosition < 0) {
            realPosition += count;
        }
        return realPosition;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        int realPosition = toRealPosition(position);
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(realPosition);
        }
        if (bannerStyle == BannerConfig.CIRCLE_INDICATOR && count > 1) {
            indicatorImages.get(toRealPosition(lastPosition)).setImageDrawable(dot(false));
            indicatorImages.get(realPosition).setImageDrawable(dot(true));
            lastPosition = position;
        } else if (bannerStyle == BannerConfig.NUM_INDICATOR) {
            numIndicator.setText((realPosition + 1) + "/" + count);
        }
    }

    /** Jumps from a copy page at either end to the page it copies. */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
        if (count > 1 && (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_DRAGGING)) {
            if (currentItem == 0) {
                viewPager.setCurrentItem(count, false);
            } else if (currentItem == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = imageViews.get(position);
            container.addView(view);
            if (listener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnBannerClick(toRealPosition(position));
                    }
                });
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
