// Replacement for StatusBarUtil (com.jaeger.statusbarutil:library), not served in a usable form: status bar colour, transparency and icon mode through window flags (API 21+).
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * Colours are blended with black by {@code statusBarAlpha} (0 = the colour itself, 255 = black).
 * The "ForImageView" calls let the content draw under a transparent status bar and push
 * {@code needOffsetView} (may be null) down by the status bar height; the translucent one lays a
 * half-dark bar over it.
 */
public class StatusBarUtil {
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;
    private static final String FAKE_STATUS_BAR_TAG = "statusbarutil_fake_status_bar_view";
    private static final String FAKE_TRANSLUCENT_TAG = "statusbarutil_translucent_view";
    private static final int TAG_KEY_HAVE_SET_OFFSET = -123;

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // Below API 21 this returns at once. StatusBarUtil also serves API 19 and 20 by setting
        // the translucent status flag and drawing a coloured view where the status bar is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
        setFakeViewVisible(activity, FAKE_TRANSLUCENT_TAG, false);
    }

    public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int color, int statusBarAlpha) {
        // Below API 21 this does nothing, while StatusBarUtil still colours the bar on API 19 and
        // 20.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        layoutUnderStatusBar(window);
        // The drawer and its content both reach under the status bar; a coloured bar at the top
        // of the content takes the status bar's place there.
        drawerLayout.setFitsSystemWindows(false);
        ViewGroup content = (ViewGroup) drawerLayout.getChildAt(0);
        content.setFitsSystemWindows(false);
        content.setClipToPadding(true);
        int height = getStatusBarHeight(activity);
        View fake = content.findViewWithTag(FAKE_STATUS_BAR_TAG);
        if (fake == null) {
            fake = new View(activity);
            fake.setTag(FAKE_STATUS_BAR_TAG);
            View first = content.getChildAt(0);
            content.addView(fake, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (!(content instanceof LinearLayout) && first != null
                    && first.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) first.getLayoutParams()).topMargin += height;
                first.requestLayout();
            }
        }
        fake.setVisibility(View.VISIBLE);
        fake.setBackgroundColor(calculateStatusColor(color, statusBarAlpha));
        for (int i = 1; i < drawerLayout.getChildCount(); i++) {
            drawerLayout.getChildAt(i).setFitsSystemWindows(false);
        }
    }

    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        setForImageView(activity, 0, needOffsetView);
    }

    public static void setTranslucentForImageView(Activity activity, View needOffsetView) {
        setForImageView(activity, DEFAULT_STATUS_BAR_ALPHA, needOffsetView);
    }

    /** Dark status bar icons, for a light status bar (API 23+). */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Light status bar icons, for a dark status bar (API 23+). */
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private static void setForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        // Below API 21 this does nothing, while StatusBarUtil still makes the status bar
        // transparent on API 19 and 20.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
        layoutUnderStatusBar(window);
        ViewGroup contentRoot = activity.findViewById(android.R.id.content);
        if (contentRoot != null && contentRoot.getChildCount() > 0) {
            contentRoot.getChildAt(0).setFitsSystemWindows(false);
        }
        if (statusBarAlpha > 0) {
            ViewGroup decor = (ViewGroup) window.getDecorView();
            View translucent = decor.findViewWithTag(FAKE_TRANSLUCENT_TAG);
            if (translucent == null) {
                translucent = new View(activity);
                translucent.setTag(FAKE_TRANSLUCENT_TAG);
                decor.addView(translucent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
            }
            translucent.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
            translucent.setVisibility(View.VISIBLE);
        } else {
            setFakeViewVisible(activity, FAKE_TRANSLUCENT_TAG, false);
        }
        if (needOffsetView != null && needOffsetView.getTag(TAG_KEY_HAVE_SET_OFFSET) == null
                && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
            needOffsetView.setTag(TAG_KEY_HAVE_SET_OFFSET, true);
        }
    }

    private static void layoutUnderStatusBar(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private static void setFakeViewVisible(Activity activity, String tag, boolean visible) {
        View fake = activity.getWindow().getDecorView().findViewWithTag(tag);
        if (fake != null) {
            fake.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }
}
