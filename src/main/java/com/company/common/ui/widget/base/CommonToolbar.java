/*
 * Replaces a Toolbar's normal content with an inflated layout of three slots, left, center and
 * right, plus a bottom divider. Each slot is a clickable container that shows either a text view
 * or an icon. The constructor reads the CommonToolbar XML attributes into mTypedArray. If any are
 * set, the layout is built at once; otherwise the first public setter builds it, because every
 * setter calls initViews first. initViews reads each attribute, recycles the array, hides
 * everything and then replays the values through the same public setters, so XML and code
 * configuration share one path.
 */
package com.company.common.ui.widget.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.common.R;

/**
 * toolbar自定义
 */
public class CommonToolbar extends Toolbar {

    /**
     * Guards initViews so the layout is inflated once; the setters that initViews itself calls at
     * its end re-enter initViews and rely on this flag to return at once.
     */
    private boolean mInitialized = false;
    private FrameLayout mLeftContainer, mCenterContainer, mRightContainer;
    private CommonTextView mLeftText, mCenterText, mRightText;
    private ImageView mLeftIcon, mCenterIcon, mRightIcon;
    private View mDivider;
    /**
     * Held from the constructor until initViews reads and recycles it; when no attribute was set
     * it stays unrecycled, so a later lazy initViews still reads every default from it.
     */
    private TypedArray mTypedArray;

    public CommonToolbar(Context context) {
        super(context);
        parseAttributes(context, null);
    }

    public CommonToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public CommonToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // All three constructors end in parseAttributes, so the custom layout follows the same
        // rules however the toolbar is created.
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Obtained once and stored, not recycled here, because initViews may run much later on the
        // first setter call and needs these values then.
        mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonToolbar);
        // getIndexCount counts the CommonToolbar attributes that actually have a value; with zero,
        // the toolbar keeps Toolbar's normal content until a setter needs the custom layout.
        if (mTypedArray.getIndexCount() > 0) {
            initViews();
        }
    }

    /**
     * Adds the three-slot layout as children of this toolbar; an override must still provide every
     * ID initViews looks up, or the casts and calls that follow fail.
     */
    protected void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.common_toolbar_item, this, true);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Every public setter enters here, so after the first full run each call becomes a no-op.
        if (mInitialized) {
            return;
        }
        // Zero insets let the inflated layout span the full toolbar width instead of starting
        // after Toolbar's default content inset.
        setContentInsetsRelative(0, 0);
        setContentInsetsAbsolute(0, 0);
        inflateLayout();
        // Set before the setters at the end of this method run, since each of them calls initViews
        // again and must return rather than inflate a second copy.
        mInitialized = true;
        mLeftContainer = (FrameLayout) findViewById(R.id.fl_common_toolbar_item_left_container);
        mLeftText = (CommonTextView) findViewById(R.id.tv_common_toolbar_item_left_text);
        mLeftIcon = (ImageView) findViewById(R.id.iv_common_toolbar_item_left_icon);
        mCenterContainer = (FrameLayout) findViewById(R.id.fl_common_toolbar_item_center_container);
        mCenterText = (CommonTextView) findViewById(R.id.tv_common_toolbar_item_center_text);
        mCenterIcon = (ImageView) findViewById(R.id.iv_common_toolbar_item_center_icon);
        mRightContainer = (FrameLayout) findViewById(R.id.fl_common_toolbar_item_right_container);
        mRightText = (CommonTextView) findViewById(R.id.tv_common_toolbar_item_right_text);
        mRightIcon = (ImageView) findViewById(R.id.iv_common_toolbar_item_right_icon);
        mDivider = findViewById(R.id.view_common_toolbar_item_divider);
        // Everything starts hidden; the setters below reveal a slot only for the attributes that
        // were set, so an empty toolbar shows nothing.
        mLeftContainer.setVisibility(GONE);
        mCenterContainer.setVisibility(GONE);
        mRightContainer.setVisibility(GONE);
        mLeftText.setVisibility(GONE);
        mCenterText.setVisibility(GONE);
        mRightText.setVisibility(GONE);
        mLeftIcon.setVisibility(GONE);
        mCenterIcon.setVisibility(GONE);
        mRightIcon.setVisibility(GONE);
        mDivider.setVisibility(GONE);

        String leftText = mTypedArray.getString(R.styleable.CommonToolbar_leftText);
        String centerText = mTypedArray.getString(R.styleable.CommonToolbar_centerText);
        String rightText = mTypedArray.getString(R.styleable.CommonToolbar_rightText);
        // Unset text colors fall back to black.
        int leftTextColor = mTypedArray.getColor(R.styleable.CommonToolbar_leftTextColor, ContextCompat.getColor(getContext(), android.R.color.black));
        int centerTextColor = mTypedArray.getColor(R.styleable.CommonToolbar_centerTextColor, ContextCompat.getColor(getContext(), android.R.color.black));
        int rightTextColor = mTypedArray.getColor(R.styleable.CommonToolbar_rightTextColor, ContextCompat.getColor(getContext(), android.R.color.black));
        // The default 15 counts as raw pixels, not sp or dp, because setTextSize applies every
        // size with COMPLEX_UNIT_PX.
        int leftTextSize = mTypedArray.getDimensionPixelOffset(R.styleable.CommonToolbar_leftTextSize, 15);
        int centerTextSize = mTypedArray.getDimensionPixelOffset(R.styleable.CommonToolbar_centerTextSize, 15);
        int rightTextSize = mTypedArray.getDimensionPixelOffset(R.styleable.CommonToolbar_rightTextSize, 15);
        Drawable leftDrawableLeft = mTypedArray.getDrawable(R.styleable.CommonToolbar_leftTextDrawableLeft);
        Drawable leftDrawableTop = mTypedArray.getDrawable(R.styleable.CommonToolbar_leftTextDrawableTop);
        Drawable leftDrawableRight = mTypedArray.getDrawable(R.styleable.CommonToolbar_leftTextDrawableRight);
        Drawable leftDrawableBottom = mTypedArray.getDrawable(R.styleable.CommonToolbar_leftTextDrawableBottom);
        Drawable centerDrawableLeft = mTypedArray.getDrawable(R.styleable.CommonToolbar_centerTextDrawableLeft);
        Drawable centerDrawableTop = mTypedArray.getDrawable(R.styleable.CommonToolbar_centerTextDrawableTop);
        Drawable centerDrawableRight = mTypedArray.getDrawable(R.styleable.CommonToolbar_centerTextDrawableRight);
        Drawable centerDrawableBottom = mTypedArray.getDrawable(R.styleable.CommonToolbar_centerTextDrawableBottom);
        Drawable rightDrawableLeft = mTypedArray.getDrawable(R.styleable.CommonToolbar_rightTextDrawableLeft);
        Drawable rightDrawableTop = mTypedArray.getDrawable(R.styleable.CommonToolbar_rightTextDrawableTop);
        Drawable rightDrawableRight = mTypedArray.getDrawable(R.styleable.CommonToolbar_rightTextDrawableRight);
        Drawable rightDrawableBottom = mTypedArray.getDrawable(R.styleable.CommonToolbar_rightTextDrawableBottom);
        // Paddings and margins default to 0 pixels.
        int leftDrawablePadding = mTypedArray.getDimensionPixelOffset(R.styleable.CommonToolbar_leftTextDrawablePadding, 0);
        int centerDrawablePadding = mTypedArray.getDimensionPixelOffset(R.styleable.CommonToolbar_centerTextDrawablePadding, 0);
        int rightDrawablePadding = mTypedArray.getDimensionPixelOffset(R.styleable.CommonToolbar_rightTextDrawablePadding, 0);
        int leftContainerMarginStart = mTypedArray.getDimensionPixelOffset(R.styleable.CommonToolbar_leftContainerMarginStart, 0);
        int leftContainerMarginEnd = mTypedArray.getDimensionPixelOffset(R.styleable.CommonToolbar_leftContainerMarginEnd, 0);
        int centerContainerMarginStart = mTypedArray.getDimensionPixelOffset(R.styleable.CommonToolbar_centerContainerMarginStart, 0);
        int centerContainerMarginEnd = mTypedArray.getDimensionPixelOffset(R.styleable.CommonToolbar_centerContainerMarginEnd, 0);
        int rightContainerMarginStart = mTypedArray.getDimensionPixelOffset(R.styleable.CommonToolbar_rightContainerMarginStart, 0);
        int rightContainerMarginEnd = mTypedArray.getDimensionPixelOffset(R.styleable.CommonToolbar_rightContainerMarginEnd, 0);
        Drawable leftIcon = mTypedArray.getDrawable(R.styleable.CommonToolbar_leftIcon);
        Drawable centerIcon = mTypedArray.getDrawable(R.styleable.CommonToolbar_centerIcon);
        Drawable rightIcon = mTypedArray.getDrawable(R.styleable.CommonToolbar_rightIcon);
        // -3 表示属性未设置
        int leftIconWidth = mTypedArray.getLayoutDimension(R.styleable.CommonToolbar_leftIconWidth, -3);
        // -3 can serve as the unset marker because getLayoutDimension legitimately returns
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2).
        int leftIconHeight = mTypedArray.getLayoutDimension(R.styleable.CommonToolbar_leftIconHeight, -3);
        int centerIconWidth = mTypedArray.getLayoutDimension(R.styleable.CommonToolbar_centerIconWidth, -3);
        int centerIconHeight = mTypedArray.getLayoutDimension(R.styleable.CommonToolbar_centerIconHeight, -3);
        int rightIconWidth = mTypedArray.getLayoutDimension(R.styleable.CommonToolbar_rightIconWidth, -3);
        int rightIconHeight = mTypedArray.getLayoutDimension(R.styleable.CommonToolbar_rightIconHeight, -3);
        // -1 marks an unset scale type; the scale type setters skip it, so the icon keeps the
        // scale type from the layout.
        int leftIconScaleType = mTypedArray.getInt(R.styleable.CommonToolbar_leftIconScaleType, -1);
        int centerIconScaleType = mTypedArray.getInt(R.styleable.CommonToolbar_centerIconScaleType, -1);
        int rightIconScaleType = mTypedArray.getInt(R.styleable.CommonToolbar_rightIconScaleType, -1);
        // A default of 0 keeps the divider hidden, because setDividerHeight hides it for any
        // height of 0 or less.
        int dividerHeight = mTypedArray.getDimensionPixelOffset(R.styleable.CommonToolbar_dividerHeight, 0);
        int dividerColor = mTypedArray.getColor(R.styleable.CommonToolbar_dividerColor, ContextCompat.getColor(getContext(), android.R.color.black));
        // Each slot defaults to false, which the click-as-back calls at the end turn into a null
        // click listener.
        boolean leftClickAsBack = mTypedArray.getBoolean(R.styleable.CommonToolbar_leftContainerClickAsBack, false);
        boolean centerClickAsBack = mTypedArray.getBoolean(R.styleable.CommonToolbar_centerContainerClickAsBack, false);
        boolean rightClickAsBack = mTypedArray.getBoolean(R.styleable.CommonToolbar_rightContainerClickAsBack, false);
        // The array is released here; the mInitialized flag keeps every later call from reaching
        // the reads above again.
        mTypedArray.recycle();

        //设置属性
        setLeftText(leftText);
        // Text setters run before icon setters for each slot, so when XML gives a slot both text
        // and an icon, the icon setter switches it to icon mode last and the text stays hidden.
        // Null text leaves a slot hidden.
        setCenterText(centerText);
        setRightText(rightText);
        // Colors and sizes are applied even to hidden slots, so they are already in place when
        // text is set later from code.
        setLeftTextColor(leftTextColor);
        setCenterTextColor(centerTextColor);
        setRightTextColor(rightTextColor);
        setLeftTextSize(leftTextSize);
        setCenterTextSize(centerTextSize);
        setRightTextSize(rightTextSize);
        // A slot whose four drawables are all unset is skipped and keeps whatever compound
        // drawables the layout gives it.
        setLeftTextDrawables(leftDrawableLeft, leftDrawableTop, leftDrawableRight, leftDrawableBottom);
        setCenterTextDrawables(centerDrawableLeft, centerDrawableTop, centerDrawableRight, centerDrawableBottom);
        setRightTextDrawables(rightDrawableLeft, rightDrawableTop, rightDrawableRight, rightDrawableBottom);
        setLeftTextDrawablePadding(leftDrawablePadding);
        setCenterTextDrawablePadding(centerDrawablePadding);
        setRightTextDrawablePadding(rightDrawablePadding);
        // Margins of 0 are still applied, replacing any start or end margin the layout gave the
        // containers.
        setLeftContainerMarginStart(leftContainerMarginStart);
        setLeftContainerMarginEnd(leftContainerMarginEnd);
        setCenterContainerMarginStart(centerContainerMarginStart);
        setCenterContainerMarginEnd(centerContainerMarginEnd);
        setRightContainerMarginStart(rightContainerMarginStart);
        setRightContainerMarginEnd(rightContainerMarginEnd);
        setLeftIcon(leftIcon);
        setCenterIcon(centerIcon);
        setRightIcon(rightIcon);
        // Both dimensions -3 means the size was not set, and the icon keeps its layout size.
        setLeftIconSize(leftIconWidth, leftIconHeight);
        setCenterIconSize(centerIconWidth, centerIconHeight);
        setRightIconSize(rightIconWidth, rightIconHeight);
        setLeftIconScaleType(leftIconScaleType);
        setCenterIconScaleType(centerIconScaleType);
        setRightIconScaleType(rightIconScaleType);
        setDividerHeight(dividerHeight);
        setDividerColor(dividerColor);
        // A false value installs a null listener; because initViews runs at the start of every
        // setter, a listener that a caller sets is always applied after this.
        setLeftClickAsBack(leftClickAsBack);
        setCenterClickAsBack(centerClickAsBack);
        setRightClickAsBack(rightClickAsBack);
    }

    /**
     * 是否使用Text作为导航条目
     */
    private void selectLeftTextMode(boolean useText) {
        // Showing one child also shows the container, so a text or icon setter alone makes the
        // slot appear; text and icon exclude each other within a slot.
        setLeftVisible(true);
        if (useText) {
            mLeftText.setVisibility(VISIBLE);
            mLeftIcon.setVisibility(GONE);
        } else {
            mLeftText.setVisibility(GONE);
            mLeftIcon.setVisibility(VISIBLE);
        }
    }


    /**
     * 是否使用Text作为导航条目
     */
    private void selectCenterTextMode(boolean useText) {
        // Same exclusive switch for the center slot.
        setCenterVisible(true);
        if (useText) {
            mCenterText.setVisibility(VISIBLE);
            mCenterIcon.setVisibility(GONE);
        } else {
            mCenterText.setVisibility(GONE);
            mCenterIcon.setVisibility(VISIBLE);
        }
    }


    /**
     * 是否使用Text作为导航条目
     */
    private void selectRightTextMode(boolean useText) {
        // Same exclusive switch for the right slot.
        setRightVisible(true);
        if (useText) {
            mRightText.setVisibility(VISIBLE);
            mRightIcon.setVisibility(GONE);
        } else {
            mRightText.setVisibility(GONE);
            mRightIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * 左边导航条目是否可视
     */
    public CommonToolbar setLeftVisible(boolean visible) {
        // initViews first so the container exists even when no XML attribute was set; GONE rather
        // than INVISIBLE makes the hidden slot take no space.
        initViews();
        mLeftContainer.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 中间导航条目是否可视
     */
    public CommonToolbar setCenterVisible(boolean visible) {
        // Hiding the container hides its text and icon too, but their own visibility stays as it
        // was for when the slot is shown again.
        initViews();
        mCenterContainer.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 右边导航条目是否可视
     */
    public CommonToolbar setRightVisible(boolean visible) {
        // Passing true shows the container even when neither its text nor its icon has been made
        // visible, leaving an empty clickable area.
        initViews();
        mRightContainer.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * 获取左边导航容器
     */
    public FrameLayout getLeftContainer() {
        // The getters do not call initViews, so they return null until the layout has been
        // inflated, either by construction with attributes or by any setter.
        return mLeftContainer;
    }

    /**
     * 获取中间导航容器
     */
    public FrameLayout getCenterContainer() {
        // Null before initialization, like the other getters.
        return mCenterContainer;
    }

    /**
     * 获取右边导航容器
     */
    public FrameLayout getRightContainer() {
        return mRightContainer;
    }

    /**
     * 获取左边导航文字视图
     */
    public TextView getLeftText() {
        // Declared as TextView though the field holds a CommonTextView, so callers get only
        // TextView methods without a cast.
        return mLeftText;
    }

    /**
     * 获取中间导航文字视图
     */
    public TextView getCenterText() {
        return mCenterText;
    }

    /**
     * 获取右边导航文字视图
     */
    public TextView getRightText() {
        return mRightText;
    }

    /**
     * 获取左边导航图标视图
     */
    public ImageView getLeftIcon() {
        // Null before initialization; changing this view's visibility directly bypasses the
        // text/icon switch.
        return mLeftIcon;
    }

    /**
     * 获取中间导航图标视图
     */
    public ImageView getCenterIcon() {
        return mCenterIcon;
    }

    /**
     * 获取右边导航图标视图
     */
    public ImageView getRightIcon() {
        return mRightIcon;
    }

    /**
     * 设置左边导航条目文字
     */
    public CommonToolbar setLeftText(String text) {
        // Null is ignored and leaves the slot untouched; an empty string still switches the slot
        // to text mode and shows it.
        if (text == null) {
            return this;
        }
        initViews();
        // Text mode is chosen before the text is set, hiding any icon set on this slot earlier.
        selectLeftTextMode(true);
        mLeftText.setText(text);
        return this;
    }


    /**
     * 设置中间导航条目文字
     */
    public CommonToolbar setCenterText(String text) {
        if (text == null) {
            return this;
        }
        initViews();
        // Hides any center icon set earlier.
        selectCenterTextMode(true);
        mCenterText.setText(text);
        return this;
    }


    /**
     * 设置右边导航条目文字
     */
    public CommonToolbar setRightText(String text) {
        if (text == null) {
            return this;
        }
        initViews();
        // Hides any right icon set earlier.
        selectRightTextMode(true);
        mRightText.setText(text);
        return this;
    }

    /**
     * 设置左边导航条目文字颜色
     */
    public CommonToolbar setLeftTextColor(@ColorInt int color) {
        initViews();
        // Sets the color only; it does not make the slot visible.
        mLeftText.setTextColor(color);
        return this;
    }

    /**
     * 设置中间导航条目文字颜色
     */
    public CommonToolbar setCenterTextColor(@ColorInt int color) {
        initViews();
        mCenterText.setTextColor(color);
        return this;
    }

    /**
     * 设置右边导航条目文字颜色
     */
    public CommonToolbar setRightTextColor(@ColorInt int color) {
        initViews();
        mRightText.setTextColor(color);
        return this;
    }


    /**
     * 设置左边导航条目文字大小
     */
    public CommonToolbar setLeftTextSize(float textSize) {
        initViews();
        // textSize is in pixels; a value of 45 is 45 pixels, which is 15dp on a screen of density
        // 3 but 45dp on one of density 1.
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return this;
    }

    /**
     * 设置中间导航条目文字大小
     */
    public CommonToolbar setCenterTextSize(float textSize) {
        initViews();
        // Pixels, as for the left slot.
        mCenterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return this;
    }

    /**
     * 设置右边导航条目文字大小
     */
    public CommonToolbar setRightTextSize(float textSize) {
        initViews();
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return this;
    }

    /**
     * 设置左边导航条目文字drawable
     */
    public CommonToolbar setLeftTextDrawables(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        // Skipped only when all four are null; otherwise all four, nulls included, go to the text
        // view.
        if (start == null && top == null && end == null && bottom == null) {
            return this;
        }
        initViews();
        // The four arguments are passed in start, top, end, bottom order.
        mLeftText.setCompoundDrawablesWithBounds(start, top, end, bottom);
        return this;
    }

    /**
     * 设置中间导航条目文字drawable
     */
    public CommonToolbar setCenterTextDrawables(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        if (start == null && top == null && end == null && bottom == null) {
            return this;
        }
        initViews();
        mCenterText.setCompoundDrawablesWithBounds(start, top, end, bottom);
        return this;
    }

    /**
     * 设置右边导航条目文字drawable
     */
    public CommonToolbar setRightTextDrawables(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        if (start == null && top == null && end == null && bottom == null) {
            return this;
        }
        initViews();
        mRightText.setCompoundDrawablesWithBounds(start, top, end, bottom);
        return this;
    }

    /**
     * 设置左边导航条目文字drawable和text之间的间隔
     */
    public CommonToolbar setLeftTextDrawablePadding(int padding) {
        initViews();
        // Padding is in pixels, as getDimensionPixelOffset supplies it in initViews.
        mLeftText.setCompoundDrawablePadding(padding);
        return this;
    }

    /**
     * 设置中间导航条目文字drawable和text之间的间隔
     */
    public CommonToolbar setCenterTextDrawablePadding(int padding) {
        initViews();
        mCenterText.setCompoundDrawablePadding(padding);
        return this;
    }

    /**
     * 设置右边导航条目文字drawable和text之间的间隔
     */
    public CommonToolbar setRightTextDrawablePadding(int padding) {
        initViews();
        mRightText.setCompoundDrawablePadding(padding);
        return this;
    }

    /**
     * 设置左边导航容器的Margin Start
     */
    public CommonToolbar setLeftContainerMarginStart(int marginStart) {
        initViews();
        // The cast requires the container's parent in the inflated layout to be a RelativeLayout;
        // the params are changed in place and set back so the view lays itself out again.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLeftContainer.getLayoutParams();
        layoutParams.setMarginStart(marginStart);
        mLeftContainer.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置左边导航容器的Margin End
     */
    public CommonToolbar setLeftContainerMarginEnd(int marginEnd) {
        initViews();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLeftContainer.getLayoutParams();
        // Only the end margin changes; the start margin set before is kept.
        layoutParams.setMarginEnd(marginEnd);
        mLeftContainer.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置中间导航容器的Margin Start
     */
    public CommonToolbar setCenterContainerMarginStart(int marginStart) {
        initViews();
        // Same RelativeLayout requirement as the left container.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCenterContainer.getLayoutParams();
        layoutParams.setMarginStart(marginStart);
        mCenterContainer.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置中间导航容器的Margin End
     */
    public CommonToolbar setCenterContainerMarginEnd(int marginEnd) {
        initViews();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCenterContainer.getLayoutParams();
        layoutParams.setMarginEnd(marginEnd);
        mCenterContainer.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置右边导航容器的Margin Start
     */
    public CommonToolbar setRightContainerMarginStart(int marginStart) {
        initViews();
        // Same RelativeLayout requirement as the left container.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRightContainer.getLayoutParams();
        layoutParams.setMarginStart(marginStart);
        mRightContainer.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置右边导航容器的Margin End
     */
    public CommonToolbar setRightContainerMarginEnd(int marginEnd) {
        initViews();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRightContainer.getLayoutParams();
        layoutParams.setMarginEnd(marginEnd);
        mRightContainer.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置左边导航图标
     */
    public CommonToolbar setLeftIcon(Drawable drawable) {
        // Null is ignored; a drawable switches the slot to icon mode and hides its text.
        if (drawable == null) {
            return this;
        }
        initViews();
        // Icon mode is chosen before the image is set, so a later setLeftText call switches the
        // slot back to text.
        selectLeftTextMode(false);
        mLeftIcon.setImageDrawable(drawable);
        return this;
    }


    /**
     * 设置中间导航图标
     */
    public CommonToolbar setCenterIcon(Drawable drawable) {
        if (drawable == null) {
            return this;
        }
        initViews();
        // Hides any center text set earlier.
        selectCenterTextMode(false);
        mCenterIcon.setImageDrawable(drawable);
        return this;
    }


    /**
     * 设置右边导航图标
     */
    public CommonToolbar setRightIcon(Drawable drawable) {
        if (drawable == null) {
            return this;
        }
        initViews();
        // Hides any right text set earlier.
        selectRightTextMode(false);
        mRightIcon.setImageDrawable(drawable);
        return this;
    }


    /**
     * 设置左边导航图标的宽高，宽高均为-3时忽略
     */
    public CommonToolbar setLeftIconSize(int width, int height) {
        // Skipped only when both are -3; other values, whether MATCH_PARENT, WRAP_CONTENT or pixel
        // sizes, are written straight into the icon's layout params.
        if (width == -3 && height == -3) {
            return this;
        }
        initViews();
        // The same params object is changed and set back so the new size triggers a layout pass.
        ViewGroup.LayoutParams layoutParams = mLeftIcon.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mLeftIcon.setLayoutParams(layoutParams);
        return this;
    }


    /**
     * 设置中间导航图标的宽高，宽高均为-3时忽略
     */
    public CommonToolbar setCenterIconSize(int width, int height) {
        if (width == -3 && height == -3) {
            return this;
        }
        initViews();
        ViewGroup.LayoutParams layoutParams = mCenterIcon.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mCenterIcon.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置右边导航图标的宽高，宽高均为-3时忽略
     */
    public CommonToolbar setRightIconSize(int width, int height) {
        if (width == -3 && height == -3) {
            return this;
        }
        initViews();
        ViewGroup.LayoutParams layoutParams = mRightIcon.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mRightIcon.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * 设置左边导航图标的scaleType
     */
    public CommonToolbar setLeftIconScaleType(int scaleType) {
        // -1 is the unset marker from initViews and leaves the current scale type in place.
        if (scaleType == -1) {
            return this;
        }
        initViews();
        mLeftIcon.setScaleType(toScaleType(scaleType));
        return this;
    }

    /**
     * 设置中间导航图标的scaleType
     */
    public CommonToolbar setCenterIconScaleType(int scaleType) {
        if (scaleType == -1) {
            return this;
        }
        initViews();
        mCenterIcon.setScaleType(toScaleType(scaleType));
        return this;
    }

    /**
     * 设置右边导航图标的scaleType
     */
    public CommonToolbar setRightIconScaleType(int scaleType) {
        if (scaleType == -1) {
            return this;
        }
        initViews();
        mRightIcon.setScaleType(toScaleType(scaleType));
        return this;
    }

    /**
     * 获取scaleType
     */
    private ImageView.ScaleType toScaleType(int scaleType) {
        // Maps the attribute integer to a ScaleType: 0 MATRIX, 1 FIT_XY, 2 FIT_START, 3
        // FIT_CENTER, 4 FIT_END, 5 CENTER, 6 CENTER_CROP, 7 CENTER_INSIDE; for example 6 gives
        // CENTER_CROP.
        ImageView.ScaleType type;
        switch (scaleType) {
            case 0:
                type = ImageView.ScaleType.MATRIX;
                break;
            case 1:
                type = ImageView.ScaleType.FIT_XY;
                break;
            case 2:
                type = ImageView.ScaleType.FIT_START;
                break;
            case 3:
                type = ImageView.ScaleType.FIT_CENTER;
                break;
            case 4:
                type = ImageView.ScaleType.FIT_END;
                break;
            case 5:
                type = ImageView.ScaleType.CENTER;
                break;
            case 6:
                type = ImageView.ScaleType.CENTER_CROP;
                break;
            case 7:
                type = ImageView.ScaleType.CENTER_INSIDE;
                break;
            // Any value outside 0 to 7 that reaches here falls back to MATRIX; the callers filter
            // out only -1.
            default:
                type = ImageView.ScaleType.MATRIX;
        }
        return type;
    }


    /**
     * 设置左边导航条目监听器
     */
    public CommonToolbar setLeftClickListener(OnClickListener listener) {
        initViews();
        // The listener is on the whole container, so taps anywhere in the slot that no child
        // consumes reach it; null removes it.
        mLeftContainer.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置中间导航条目监听器
     */
    public CommonToolbar setCenterClickListener(OnClickListener listener) {
        initViews();
        // Replaces any listener set earlier on this container, including one installed by
        // setCenterClickAsBack.
        mCenterContainer.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置右边导航条目监听器
     */
    public CommonToolbar setRightClickListener(OnClickListener listener) {
        initViews();
        // Replaces any listener set earlier on this container, including one installed by
        // setRightClickAsBack.
        mRightContainer.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置分割线高度
     */
    public CommonToolbar setDividerHeight(int height) {
        initViews();
        // Zero or negative hides the divider and leaves its params as they were; a positive
        // height, in pixels, shows it at that height.
        if (height <= 0) {
            mDivider.setVisibility(GONE);
        } else {
            mDivider.setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = mDivider.getLayoutParams();
            layoutParams.height = height;
            mDivider.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * 设置分割线颜色
     */
    public CommonToolbar setDividerColor(@ColorInt int color) {
        initViews();
        // The color is applied as a background even while the divider is hidden, so it shows once
        // a positive height is set.
        mDivider.setBackgroundColor(color);
        return this;
    }

    /**
     * 设置点击左边导航条目时是否关闭当前Activity
     */
    public CommonToolbar setLeftClickAsBack(boolean clickAsBack) {
        // Replaces the left listener either way: true installs one that finishes the Activity, and
        // false also removes a listener set earlier with setLeftClickListener.
        if (clickAsBack) {
            setLeftClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        } else {
            setLeftClickListener(null);
        }
        return this;
    }

    /**
     * 设置点击中间导航条目时是否关闭当前Activity
     */
    public CommonToolbar setCenterClickAsBack(boolean clickAsBack) {
        // Same replace-or-clear behavior for the center container.
        if (clickAsBack) {
            setCenterClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        } else {
            setCenterClickListener(null);
        }
        return this;
    }

    /**
     * 设置点击右边导航条目时是否关闭当前Activity
     */
    public CommonToolbar setRightClickAsBack(boolean clickAsBack) {
        // Same replace-or-clear behavior for the right container.
        if (clickAsBack) {
            setRightClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishActivity();
                }
            });
        } else {
            setRightClickListener(null);
        }
        return this;
    }

    /**
     * finish activity
     */
    private void finishActivity() {
        // Finishes only when the toolbar's context is itself an Activity; with any other context,
        // such as a wrapper around the Activity, the click does nothing.
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }
}
