/*
 * Binds to an already-inflated title bar layout, found in an activity's decor view or in any given
 * view such as a dialog's, and offers chainable setters for its texts, icons, visibility, shadow
 * and background. One static DefaultOptions, created lazily by the first create call or supplied
 * earlier via setDefaultOptions, is pushed into each new builder's views by applyOptions, so all
 * title bars share it. The builder is the click listener of the left container, the right
 * container and the title, and forwards each click to the matching stored listener. Status bar
 * color goes through StatusBarUtil, and the dark icon mode uses MIUI or Flyme reflection or the
 * standard system UI flag.
 */
package com.hr.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.hr.lib.R;
import com.hr.lib.utils.PhoneSystemUtil;
import com.hr.lib.utils.ResUtils;
import com.jaeger.library.StatusBarUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 说明: 简单标题栏构建者模式生成的工具类
 */
public class SimpleTitleBarBuilder implements View.OnClickListener {
    /**
     * The view fields are all filled once in create, which throws if any is missing, so the
     * setters below use them without null checks.
     */
    private TextView leftTextView;
    private TextView rightTextView;
    private TextView titleTextView;
    private ViewGroup centerContainer;
    private ViewGroup leftContainer;
    private ViewGroup rightContainer;
    private ViewGroup titleBarRoot;
    /**
     * Held weakly so the builder, which the views keep as their click listener, does not keep the
     * activity alive; its referent is null when create got a null activity, and the
     * activity-dependent methods then do nothing.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Each of these three is called from onClick; a null one makes that click do nothing.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;
    private View.OnClickListener titleClickListener;
    /**shadowView*/
    private View shadowView;
    /**背景色*/
    private int backgroundColor;
    /**对齐offset*/
    private int paddingOffset;
    /**侧滑抽屉的ID*/
    private int statusBarDrawerId;

    /**默认的选项*/
    private static DefaultOptions defaultOptions;

    /**
     * Instances come only from create, which fills every view field.
     */
    private SimpleTitleBarBuilder() {
    }

    /**
     * 必须在，付给的activity调用setContentView()后才能创建!
     * 使用默认标题栏id为{@link R.id#rellay_simple_title_bar_background}
     *
     * @param activity 如果activity，则使用创建简单标题栏，如果传入的view不为空，则这个参数主要用来
     *                 为密度无关像素转换，如果为空，则使用Utils.getApp();方法其不为空
     */
    public static SimpleTitleBarBuilder create(Activity activity) {
        // Passes 0 as the drawer id, so applyStatusBarPadding takes the plain
        // StatusBarUtil.setColor path.
        return create(activity, null, R.id.rellay_simple_title_bar_background, 0);
    }

    /**
     * 必须在，付给的activity调用setContentView()后才能创建!
     * 使用默认标题栏id为{@link R.id#rellay_simple_title_bar_background}
     *
     * @param activity 这个参数主要用来为密度无关像素转换
     * @param view     生成的view，如果为null，则使用根View创建简单标题栏，如果不为空，则使用随意的view生成，例如创建dialog的dialogView
     */
    public static SimpleTitleBarBuilder create(Activity activity, View view) {
        return create(activity, view, R.id.rellay_simple_title_bar_background, 0);
    }

    /**
     * 必须在，传入的activity调用setContentView()后才能创建!
     *
     * @param activity              如果activity，则使用创建简单标题栏，如果传入的view不为空，则这个参数主要用来
     *                              为密度无关像素转换，如果为空，则使用Utils.getApp();方法其不为空
     * @param view                  生成的view，如果为null，则使用根View创建简单标题栏，如果不为空，则使用随意
     *                              的view生成，例如创建dialog的dialogView
     * @param titleBarId            本标题栏的id
     * @param statusBarDrawerLayoutId 配合主页的加载DrawerLayout的id
     */
    public static SimpleTitleBarBuilder create(
            Activity activity,
            View view,
            int titleBarId, int statusBarDrawerLayoutId) {
        // Returns null rather than throwing, so a caller that chains setters directly on the
        // result gets a NullPointerException when both arguments are null.
        if (activity == null && view == null) {
            return null;
        }
        // Reaching here with view null means activity is non-null, so the search covers the whole
        // window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }

        SimpleTitleBarBuilder simpleTitleBarBuilder = new SimpleTitleBarBuilder();
        // A missing id makes checkNotNull throw, and a view of the wrong type makes its cast
        // throw; either is caught and replaced by a RuntimeException carrying only the hint
        // message.
        try {
            // find
            simpleTitleBarBuilder.leftTextView = (TextView) view.findViewById(R.id.tv_simple_title_bar_left_text);
            checkNotNull(simpleTitleBarBuilder.leftTextView);
            simpleTitleBarBuilder.rightTextView = (TextView) view.findViewById(R.id.tv_simple_title_bar_right_text);
            checkNotNull(simpleTitleBarBuilder.rightTextView);
            simpleTitleBarBuilder.titleTextView = (TextView) view.findViewById(R.id.tv_simple_title_bar_title);
            checkNotNull(simpleTitleBarBuilder.titleTextView);
            simpleTitleBarBuilder.leftContainer = (ViewGroup) view.findViewById(R.id.fralay_simple_title_bar_left);
            checkNotNull(simpleTitleBarBuilder.leftContainer);
            simpleTitleBarBuilder.rightContainer = (ViewGroup) view.findViewById(R.id.fralay_simple_title_bar_right);
            checkNotNull(simpleTitleBarBuilder.rightContainer);
            simpleTitleBarBuilder.centerContainer = (ViewGroup) view.findViewById(R.id.fralay_simple_title_bar_center);
            checkNotNull(simpleTitleBarBuilder.centerContainer);
            simpleTitleBarBuilder.titleBarRoot = (ViewGroup) view.findViewById(titleBarId);
            checkNotNull(simpleTitleBarBuilder.titleBarRoot);
            simpleTitleBarBuilder.shadowView = view.findViewById(R.id.v_simple_title_bar_shadow);
            checkNotNull(simpleTitleBarBuilder.shadowView);
            // initialize members
            simpleTitleBarBuilder.activityRef = new WeakReference<>(activity);
            // Zero means no drawer; see applyStatusBarPadding.
            simpleTitleBarBuilder.statusBarDrawerId = statusBarDrawerLayoutId;

            // One listener object serves three views; onClick tells them apart by view id.
            simpleTitleBarBuilder.leftContainer.setOnClickListener(simpleTitleBarBuilder);
            simpleTitleBarBuilder.rightContainer.setOnClickListener(simpleTitleBarBuilder);
            simpleTitleBarBuilder.titleTextView.setOnClickListener(simpleTitleBarBuilder);
        } catch (Exception e) {
            throw new RuntimeException(
                    "failed to attach to SimpleTitleBarBuilder, " +
                            "you may forget to include simple_title_bar.xml");
        }

        // Only the first create builds the defaults; with a null activity the background falls
        // back to the color resource instead of the theme's primary color.
        if (defaultOptions == null) {
            initDefaultOptions(activity);
        }
        // Runs outside the try block, so an exception while applying defaults reaches the caller
        // unchanged.
        applyOptions(simpleTitleBarBuilder);
        simpleTitleBarBuilder.backgroundColor = defaultOptions.backgroundColor;
        simpleTitleBarBuilder.paddingOffset = 0;
        return simpleTitleBarBuilder;
    }

    /**
     * 填充状态栏
     */
    private static void applyStatusBarPadding(SimpleTitleBarBuilder builder, int paddingTop, int paddingBottom) {
        // Does nothing when the activity has been collected or statusBarEnabled is false; the two
        // int arguments are passed to StatusBarUtil unchanged.
        Activity activity = builder.activityRef.get();
        if (activity != null && defaultOptions.statusBarEnabled) {
            // With a drawer id set, that view must exist and be a DrawerLayout; otherwise nothing
            // is applied and there is no fallback to setColor.
            if (builder.statusBarDrawerId != 0) {
                View drawerLayout = activity.findViewById(builder.statusBarDrawerId);
                if (drawerLayout instanceof DrawerLayout) {
                    StatusBarUtil.setColorForDrawerLayout(activity, (DrawerLayout) drawerLayout, paddingTop, paddingBottom);
                }
            } else {
                StatusBarUtil.setColor(activity, paddingTop, paddingBottom);
            }
        }
    }

    /**
     * Affects only builders created later, since create reads it; passing null makes the next
     * create rebuild the defaults from resources. showBackButton reads it live, so a replacement
     * also changes the back icon that existing builders will use.
     */
    public static void setDefaultOptions(DefaultOptions options) {
        defaultOptions = options;
    }

    /**
     * The NullPointerException is caught by the try block in create.
     */
    private static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Only the background color depends on the passed context's theme; every other default is read
     * through the application context returned by Utils.getApp().
     */
    private static void initDefaultOptions(Context context) {
        defaultOptions = new DefaultOptions();
        if (context != null) {
            defaultOptions.backgroundColor = resolveThemeColorPrimary(context);
        } else {
            defaultOptions.backgroundColor = ContextCompat.getColor(Utils.getApp(), R.color.simple_title_bar_def_bg);
        }
        defaultOptions.backIcon = R.drawable.icon_simple_title_bar_back;
        Context appContext = Utils.getApp();
        Resources resources = appContext.getResources();
        int defTextColor = ContextCompat.getColor(appContext, R.color.simple_title_bar_def_text);
        defaultOptions.titleColor = defTextColor;
        defaultOptions.leftTextColor = defTextColor;
        defaultOptions.rightTextColor = defTextColor;
        defaultOptions.height = resources.getDimensionPixelSize(R.dimen.simple_title_bar_default_height);
        // Sizes are read as pixels and converted to sp because applyOptions passes them to
        // TextView.setTextSize(float), which treats its argument as sp; e.g. 48 px with
        // scaledDensity 3.0 gives 48 / 3 + 0.5 = 16.5, truncated to 16.
        defaultOptions.titleTextSize = pxToSp(appContext, resources.getDimensionPixelSize(R.dimen.simple_title_bar_text_size));
        defaultOptions.leftTextSize = pxToSp(appContext, resources.getDimensionPixelSize(R.dimen.simple_title_bar_left_text_size));
        defaultOptions.rightTextSize = pxToSp(appContext, resources.getDimensionPixelSize(R.dimen.simple_title_bar_right_text_size));
        // Shadow height stays in pixels because setShadowHeight uses it directly as the layout
        // height.
        defaultOptions.shadowHeight = (int) ResUtils.getDimensionPixelSize(R.dimen.simple_title_bar_shadow_height);
        defaultOptions.shadowColor = ResUtils.getColor(R.color.simple_title_bar_def_shadow);
    }

    private static int pxToSp(Context context, float pxVal) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds half up for non-negative values.
        return (int) (pxVal / fontScale + 0.5f);
    }

    private static int resolveThemeColorPrimary(Context context) {
        int resolvedPrimary;
        // Looks up an attribute named colorPrimary declared in the app's own package; 0 means no
        // such attribute exists there.
        int colorPrimary = context.getResources().getIdentifier("colorPrimary", "attr", context.getPackageName());
        if (colorPrimary != 0) {
            // 说明有主题
            TypedValue primary = new TypedValue();
            // resolveRefs is true, so a reference to a color resource is followed through to the
            // final color value in data.
            context.getTheme().resolveAttribute(colorPrimary, primary, true);
            resolvedPrimary = primary.data;
        } else {
            // 主题中找不到colorPrimary时，按系统版本读取
            if (Build.VERSION.SDK_INT >= 21) {
                // Without a package attribute, API 21 and above read the framework colorPrimary
                // and older versions the library's R.attr.colorPrimary; both fall back to the
                // default background color resource when the theme has no value.
                TypedArray style = context.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
                resolvedPrimary = style.getColor(0, ContextCompat.getColor(context, R.color.simple_title_bar_def_bg));
                style.recycle();
            } else {
                // 这里使用的appcompat的api
                TypedArray style = context.obtainStyledAttributes(new int[]{R.attr.colorPrimary});
                resolvedPrimary = style.getColor(0, ContextCompat.getColor(context, R.color.simple_title_bar_def_bg));
                style.recycle();
            }
        }
        return resolvedPrimary;
    }

    @Override
    public void onClick(View v) {
        // Left and right match their containers, so a click anywhere in a container counts; ids
        // other than these three are ignored.
        int id = v.getId();
        if (R.id.fralay_simple_title_bar_left == id) {
            if (leftClickListener != null) leftClickListener.onClick(v);
        } else if (R.id.fralay_simple_title_bar_right == id) {
            if (rightClickListener != null) rightClickListener.onClick(v);
        } else if (R.id.tv_simple_title_bar_title == id) {
            if (titleClickListener != null) titleClickListener.onClick(v);
        }
    }

    /**
     * 设置是否可见
     */
    public SimpleTitleBarBuilder setVisible(boolean show) {
        titleBarRoot.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 显示返回按钮
     */
    public SimpleTitleBarBuilder showBackButton() {
        // This is the only place the left listener is set, so the left side only ever acts as a
        // back button.
        leftClickListener = new BackClickListener();
        // A zero icon is replaced by the built-in back drawable and written back into the shared
        // defaults, so later builders see it too.
        defaultOptions.backIcon = defaultOptions.backIcon == 0 ? R.drawable.icon_simple_title_bar_back : defaultOptions.backIcon;
        setLeftIcon(ResUtils.getDrawable(defaultOptions.backIcon));
        // setLeftIcon already shows the left text view for a non-null drawable; this line shows it
        // regardless of the drawable.
        leftTextView.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 设置右边点击监听
     */
    public SimpleTitleBarBuilder setRightClickListener(View.OnClickListener listener) {
        this.rightClickListener = listener;
        return this;
    }

    /**
     * 设置左边图标
     */
    public SimpleTitleBarBuilder setLeftIcon(Drawable leftDrawable) {
        // A null drawable leaves the current icon and visibility as they are.
        if (leftDrawable != null) {
            // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
            // minimum size first.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            leftTextView.setCompoundDrawables(leftDrawable, null, null, null);
            setLeftTextVisible(true);
        }
        return this;
    }

    /**
     * 设置左边文字是否显示
     */
    public SimpleTitleBarBuilder setLeftTextVisible(boolean bool) {
        leftTextView.setVisibility(bool ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置左边文字颜色
     */
    public SimpleTitleBarBuilder setLeftTextColor(int color) {
        leftTextView.setTextColor(color);
        return this;
    }

    /**
     * 设置左边文字字体
     */
    public SimpleTitleBarBuilder setLeftTextSize(float size) {
        // The value is in sp, as TextView.setTextSize(float) interprets it.
        leftTextView.setTextSize(size);
        return this;
    }

    /**
     * 直接设置title文字
     */
    public SimpleTitleBarBuilder setTitle(String title) {
        // Null keeps the current title; an empty string clears it.
        if (title != null) {
            titleTextView.setText(title);
        }
        return this;
    }

    /**
     * 设置标题文字颜色
     */
    public SimpleTitleBarBuilder setTitleColor(int color) {
        titleTextView.setTextColor(color);
        return this;
    }

    /**
     * 设置标题字体
     */
    public SimpleTitleBarBuilder setTitleTextSize(float size) {
        titleTextView.setTextSize(size);
        return this;
    }

    /**
     * 直接设置右边的文字
     */
    public SimpleTitleBarBuilder setRightText(String rightText) {
        // Any non-null text also makes the right text view visible; null changes nothing.
        if (rightText != null) {
            rightTextView.setText(rightText);
            setRightTextVisible(true);
        }

        return this;
    }

    /**
     * 设置右边图标
     */
    public SimpleTitleBarBuilder setRightIcon(Drawable rightDrawable) {
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            // Placed to the right of the text; any other compound drawable on this view is
            // cleared.
            rightTextView.setCompoundDrawables(null, null, rightDrawable, null);
            setRightTextVisible(true);
        }
        return this;
    }

    /**
     * 设置右边文字是否显示
     */
    public SimpleTitleBarBuilder setRightTextVisible(boolean show) {
        rightTextView.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置右边文字颜色
     */
    public SimpleTitleBarBuilder setRightTextColor(int color) {
        rightTextView.setTextColor(color);
        return this;
    }

    /**
     * 设置右边字体大小
     */
    public SimpleTitleBarBuilder setRightTextSize(float size) {
        rightTextView.setTextSize(size);
        return this;
    }

    /**
     * 增加title中间的内容
     */
    public SimpleTitleBarBuilder addCenterView(View view) {
        // Without a live activity the view is not added.
        Activity activity = this.activityRef.get();
        if (activity == null) {
            return this;
        }
        return addCenterView(activity.getLayoutInflater(), view);
    }

    public SimpleTitleBarBuilder addCenterView(LayoutInflater layoutInflater, View view) {
        // The inflater is only checked for null; the view itself is added as given.
        if (layoutInflater == null) {
            return this;
        }
        // The view is appended after the container's existing children, and the title text is
        // hidden.
        centerContainer.addView(view);
        setTitleVisible(false);
        return this;
    }

    /**
     * 移除标题栏中间view
     */
    public SimpleTitleBarBuilder removeCenterView() {
        // Removes the child at index 1 only when the container holds exactly two; with more
        // children none is removed, yet the title is made visible again either way.
        if (centerContainer.getChildCount() == 2) {
            centerContainer.removeViewAt(1);
        }
        setTitleVisible(true);
        return this;
    }

    /**
     * 设置标题是否可见
     */
    public SimpleTitleBarBuilder setTitleVisible(boolean visible) {
        titleTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置标题栏背景色
     */
    public SimpleTitleBarBuilder setBackgroundColor(int color) {
        // Also kept in the field; applyOptions sets the default through here during create.
        this.backgroundColor = color;
        titleBarRoot.setBackgroundColor(this.backgroundColor);
        return this;
    }

    /**
     * 适配需要沉浸式特效的view
     */
    public SimpleTitleBarBuilder setStatusBarPaddingView(Activity activity, View paddingView) {
        // Uses the given activity, not the stored reference.
        StatusBarUtil.setTransparentForImageView(activity, paddingView);
        return this;
    }

    /**
     * 填充状态栏
     */
    public SimpleTitleBarBuilder setStatusBarOffset(int paddingTop, int paddingBottom) {
        applyStatusBarPadding(this, paddingTop, paddingBottom);
        return this;
    }

    /**
     * 填充状态栏
     */
    public SimpleTitleBarBuilder setStatusBarOffset(int paddingTop, int paddingBottom, boolean darkMode) {
        // Applies the status bar color first, then the icon mode.
        setStatusBarOffset(paddingTop, paddingBottom);
        setStatusBarDarkMode(darkMode);
        return this;
    }

    /**
     * 设置阴影高度
     */
    public SimpleTitleBarBuilder setShadowHeight(int height) {
        // Zero or negative hides the shadow, so a default shadowHeight of 0 leaves no shadow; e.g.
        // 4 shows it 4 px tall.
        if (height <= 0) {
            shadowView.setVisibility(View.GONE);
        } else {
            shadowView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = shadowView.getLayoutParams();
            layoutParams.height = height;
            shadowView.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * 设置阴影颜色
     */
    public SimpleTitleBarBuilder setShadowColor(int shadowColor) {
        shadowView.setBackgroundColor(shadowColor);
        return this;
    }

    /**
     * 设置状态栏模式
     */
    public SimpleTitleBarBuilder setStatusBarDarkMode(boolean dark) {
        // A collected activity reaches the static method as null, which then does nothing.
        setStatusBarDarkMode(activityRef.get(), dark);
        return this;
    }

    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        // Only on API 23 and above; MIUI and Flyme are checked first and use their own window
        // flags, and every other device uses the standard system UI flag. The boolean results of
        // the vendor methods are not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
            if (PhoneSystemUtil.isMiui()) {
                setMiuiStatusBarDarkMode(activity.getWindow(), dark);
            } else if (PhoneSystemUtil.isFlyme()) {
                setMeizuStatusBarDarkMode(activity.getWindow(), dark);
            } else {
                setAndroidStatusBarDarkMode(activity.getWindow(), dark);
            }
        }
    }

    private static boolean setMiuiStatusBarDarkMode(Window window, boolean darkMode) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Any missing class, field or method throws during reflection; the exception is
                // swallowed and false is returned.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkMode) {
                    // Passing the flag as both value and mask sets that bit; 0 with the same mask
                    // clears it, leaving the other extra flags untouched.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    private static boolean setMeizuStatusBarDarkMode(Window window, boolean darkMode) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Reads the bit from a static field, sets or clears it in the window attributes'
                // meizuFlags, then setAttributes applies the change; any reflection failure
                // returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    private static void setAndroidStatusBarDarkMode(Window window, boolean darkMode) {
        //这里就是关键代码,设置活动状态栏的样式
        View decor = window.getDecorView();
        // Read-modify-write, so only this one bit changes and the other system UI flags survive.
        int ui = decor.getSystemUiVisibility();
        // 0x2000 即 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        if (darkMode) {
            ui |= 0x00002000;
        } else {
            ui &= ~0x00002000;
        }
        decor.setSystemUiVisibility(ui);
    }

    private static void applyOptions(SimpleTitleBarBuilder simpleTitleBar) {
        // Applies the default height through the root's existing layout params, which an inflated
        // view inside a parent has.
        ViewGroup.LayoutParams layoutParams = simpleTitleBar.titleBarRoot.getLayoutParams();
        layoutParams.height = defaultOptions.height;
        simpleTitleBar.titleBarRoot.setLayoutParams(layoutParams);
        simpleTitleBar.setBackgroundColor(defaultOptions.backgroundColor);
        simpleTitleBar.setLeftTextColor(defaultOptions.leftTextColor);
        simpleTitleBar.setLeftTextSize(defaultOptions.leftTextSize);
        simpleTitleBar.setRightTextColor(defaultOptions.rightTextColor);
        simpleTitleBar.setRightTextSize(defaultOptions.rightTextSize);
        simpleTitleBar.setTitleColor(defaultOptions.titleColor);
        simpleTitleBar.setTitleTextSize(defaultOptions.titleTextSize);
        // Goes through setShadowHeight, so a non-positive default hides the shadow.
        simpleTitleBar.setShadowHeight(defaultOptions.shadowHeight);
        simpleTitleBar.setShadowColor(defaultOptions.shadowColor);
    }

    // 默认的触发器
    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Sends a down and then an up back-key event through the activity's normal key
            // dispatch, as a hardware back press would; nothing happens once the activity is
            // collected.
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        }
    }

    // ------------ default options class

    public static class DefaultOptions {
        /**default height*/
        public int height;
        /**default background,  resolve the themeStyle of colorPrimary*/
        public int backgroundColor;
        /**default title text size*/
        public float titleTextSize;
        /**default title color, def_text*/
        public int titleColor;
        /**default right text size*/
        public float rightTextSize;
        /**default right text color, def_text*/
        public int rightTextColor;
        /**default left text size*/
        public float leftTextSize;
        /**default left text color, def_text*/
        public int leftTextColor;
        /**default back icon*/
        public int backIcon;
        /**阴影高度*/
        public int shadowHeight;
        /**阴影颜色*/
        public int shadowColor;
        /**是否支持状态栏*/
        public boolean statusBarEnabled = true;
    }
}
