/*
 * Extends an edit text with an optional end-side icon that either clears the text or toggles
 * password visibility, a shake when focus leaves an empty field, and a resized hint.
 * initAttributes reads the XML attributes, picks the icon mode through resolveDrawableMode and
 * installs a focus listener and a text watcher that both call setDrawableVisible, so the icon
 * shows only while focused and non-empty. onTouchEvent acts on taps inside the icon's area. All
 * focus listeners go through one dispatcher, so the internal listener survives callers that set
 * their own.
 */
package com.company.common.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.company.common.R;
import com.company.common.utils.CommonSpannableStringBuilder;
import com.company.common.utils.TypedArrayUtils;

import java.util.ArrayList;

/**
 * 自定义CommonEditText<br/>
 */
@SuppressWarnings("unused")
public class CommonEditText extends AppCompatEditText {

    /** 自定义动画 */
    private Animation shakeAnimation;
    /** 所有状态下的默认Drawables，表示清空状态(或停用状态) */
    private Drawable clearDrawable;
    /** 有状态下的密文Drawable，表示密码状态 */
    private Drawable ciphertextDrawable;
    /** 有状态下的明文Drawable，表示密码状态 */
    private Drawable plaintextDrawable;
    /** 标记获取焦点的状态 */
    private boolean focused;
    /** 标记密码状态 */
    private boolean passwordHidden = true;
    /** 标记 Drawable 的显示状态 */
    private boolean drawableVisible;
    /** 是否显示自定义动画 */
    private boolean showShakeAnimation;
    /** 保持所有设置的焦点监听 */
    private ArrayList<OnFocusChangeListener> focusListeners = null;
    /** 替代传进来的监听（如果有），以保持自动设置的监听能生效 */
    private ArrayList<OnFocusChangeListener> overrideFocusListeners = null;
    /** 监听焦点对应的监听回调 */
    private OnFocusChangeListener focusDispatcher = new OnFocusChangeListener() {
        // Calls every listener added through addOnFocusChangeListener in order, including the
        // internal one from initAttributes, then only the most recently set listener from
        // setOnFocusChangeListener; earlier ones stay in the list but are never called, and a null
        // last entry means none of them is called.
        public void onFocusChange(View onFocus, boolean hasFocus) {
            if (focusListeners != null && focusListeners.size() > 0) {
                for (OnFocusChangeListener onFocusChange : focusListeners) {
                    if (onFocusChange != null) onFocusChange.onFocusChange(onFocus, hasFocus);
                }
            }
            if (overrideFocusListeners != null && overrideFocusListeners.size() > 0) {
                OnFocusChangeListener listener = overrideFocusListeners.get(overrideFocusListeners.size() - 1);
                if (listener != null) listener.onFocusChange(onFocus, hasFocus);
            }
        }
    };

    public CommonEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CommonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /** 属性设置 */
    private void initAttributes(Context context, AttributeSet attrs) {
        DrawableStyleable.applyStyleableBackground(context, attrs, this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonEditText);
        // When none of the CommonEditText attributes is present the method returns here, so no
        // icon mode, no shake animation and none of the internal focus and text listeners are
        // installed.
        if (!TypedArrayUtils.hasAnyValue(ta)) {
            ta.recycle();
            return;
        }
        Drawable clear = ta.getDrawable(R.styleable.CommonEditText_drawableClear);
        Drawable ciphertext = ta.getDrawable(R.styleable.CommonEditText_drawableCiphertext);
        Drawable plaintext = ta.getDrawable(R.styleable.CommonEditText_drawablePlaintext);
        boolean showAnim = ta.getBoolean(R.styleable.CommonEditText_showShakeAnimation, false);
        // -1 marks an absent textSizeHint, so the hint is resized only when a size was given.
        int spannableTextSizeHint = ta.getDimensionPixelOffset(R.styleable.CommonEditText_textSizeHint, -1);
        // 设置
        switch (resolveDrawableMode(clear, ciphertext, plaintext)) {
            // Mode 1 is a clear icon alone and mode 2 a ciphertext/plaintext pair; mixed or
            // half-given attributes have already thrown inside resolveDrawableMode.
            case 1:
                setClearDrawable(clear);
                break;
            case 2:
                setPasswordDrawables(ciphertext, plaintext);
                break;
            default :
                clearDrawables();
                break;
        }
        setShowShakeAnimation(showAnim);
        if (spannableTextSizeHint != -1) setSpannedHint(spannableTextSizeHint);
        ta.recycle();
        // 初始化
        initShakeAnimation();
        // 将 Drawable 默认设置为不显示
        setDrawableVisible(false);
        // 相关监听
        this.addOnFocusChangeListener(new OnFocusChangeListener() {
            // Keeps focused in step for the text watcher; on losing focus the icon is hidden and,
            // if the text is empty and showShakeAnimation is on, the field shakes.
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                focused = hasFocus;
                // 只有真正处于获取焦点的状态下，输入框内容不为空的时候才显示 Drawable，避免刚刚启动时就能看见
                if (hasFocus) {
                    // Checked here as well because the text may already be non-empty when focus
                    // arrives, and the text watcher fires only on edits.
                    setDrawableVisible(getText().length() > 0);
                } else {
                    setDrawableVisible(false);
                    playShakeAnimation(getText().length() == 0);
                }
            }
        });
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Edits made while unfocused, such as setText from code, leave the icon hidden;
                // while focused, typing the first character shows it and deleting the last one
                // hides it.
                if (focused) setDrawableVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    /** 设置 OnFocusChangeListener */
    public CommonEditText addOnFocusChangeListener(OnFocusChangeListener listener) {
        // Appends rather than replaces, and registers focusDispatcher again each time so the
        // view's single platform listener slot always holds the dispatcher.
        if (focusListeners == null) focusListeners = new ArrayList<>();
        focusListeners.add(listener);
        super.setOnFocusChangeListener(focusDispatcher);
        return this;
    }

    // 覆写该方法，可能会影响设置 DrawableRight 事件
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Caller listeners are kept in a separate list instead of replacing the dispatcher, so the
        // internal icon listener keeps working; only the last one set is dispatched, which matches
        // the usual replace behaviour.
        if (overrideFocusListeners == null) overrideFocusListeners = new ArrayList<>();
        overrideFocusListeners.add(listener);
        super.setOnFocusChangeListener(focusDispatcher);
    }

    /** 按下效果设置 */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mode is recomputed from the current fields on every event, so icons changed through
        // the public setters take effect at once.
        int mode = resolveDrawableMode(clearDrawable, ciphertextDrawable, plaintextDrawable);
        if (mode != 0 && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area runs from where the end drawable region begins to where the plain right
            // padding begins; e.g. width 300, right padding 10, a 24 px icon and 8 px drawable
            // padding give total right padding 42, so taps between x 258 and 290 count. With the
            // icon hidden both bounds are equal and the strict comparisons reject every tap.
            float click_right = getWidth() - getTotalPaddingRight();
            float click_left = getWidth() - getPaddingRight();
            float click_location = event.getX();
            if (click_location > click_right && click_location < click_left) {
                // Clear 状态的 Drawables 设置时，点击清空文本
                if (mode == 1) setText("");
                // Password 状态的 Drawables 设置时，点击切换密码可见性，密码不可见时按钮被为关闭状态，点击可切换为可见状态
                else if (mode == 2) {
                    // passwordHidden flips and the matching transformation method is installed;
                    // the cast to Spannable holds because an EditText's text is an Editable.
                    if (passwordHidden) {
                        passwordHidden = !passwordHidden;
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        postInvalidate();
                        // 切换后将 EditText 光标置于末尾，方便操作
                        CharSequence text = getText();
                        if (text != null) Selection.setSelection((Spannable) text, text.length());
                    } else {
                        passwordHidden = !passwordHidden;
                        setTransformationMethod(PasswordTransformationMethod.getInstance());
                        postInvalidate();
                        // 切换后将 EditText 光标置于末尾，方便操作
                        setSelection(getText().length());
                    }
                }
            }
        }
        // The superclass call runs for every event, so a tap on the icon also gets the normal
        // editing handling such as focus and cursor placement.
        return super.onTouchEvent(event);
    }

    /** Drawable 的模式 */
    private int resolveDrawableMode(Drawable clear, Drawable ciphertext, Drawable plaintext) {
        // Returns 0 with no icons, 1 for a clear icon alone and 2 for both password icons; a clear
        // icon together with any password icon, or only one password icon, throws a
        // RuntimeException. Because setDrawableVisible and onTouchEvent call it too, passing
        // exactly one null to setPasswordDrawables throws from there.
        if (clear != null) {
            if (ciphertext != null || plaintext != null) {
                if (ciphertext == null)
                    throw new RuntimeException("Please don't put the \"drawableClear\" and \"drawablePlaintext\" attributes together in xml.");
                else if (plaintext == null)
                    throw new RuntimeException("Please don't put the \"drawableClear\" and \"drawableCiphertext\" attributes together in xml.");
                else
                    throw new RuntimeException("Please don't put the \"drawableClear\" and \"drawableCiphertext\" and \"drawablePlaintext\" attributes together in xml.");
            } else return 1;
        } else if (ciphertext != null && plaintext != null) {
            return 2;
        } else if (ciphertext != null) {
            throw new RuntimeException("You might forget to add the \"drawablePlaintext\" attribute in xml.");
        } else if (plaintext != null) {
            throw new RuntimeException("You might forget to add the \"drawableCiphertext\" attribute in xml.");
        }
        return 0;
    }

    /** 初始化摇动动画 */
    private void initShakeAnimation() {
        // Moves the view from 0 to 10 px along x; CycleInterpolator(5) turns that into five
        // back-and-forth swings within the 300 ms duration, about 60 ms each.
        shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
        shakeAnimation.setInterpolator(new CycleInterpolator(5));
        shakeAnimation.setDuration(300);
    }

    /** 设置 Drawable 的显隐 */
    private void setDrawableVisible(boolean visible) {
        // drawableVisible is stored so the icon setters can re-apply the current visibility after
        // swapping icons.
        drawableVisible = visible;
        Drawable clear = null;
        int mode = resolveDrawableMode(clearDrawable, ciphertextDrawable, plaintextDrawable);
        if (visible) {
            // In password mode the hidden state shows ciphertextDrawable and the visible state
            // shows plaintextDrawable.
            if (mode == 1) clear = clearDrawable;
            else if (mode == 2) clear = passwordHidden ? ciphertextDrawable : plaintextDrawable;
        }
        // Only the end slot, index 2, is replaced; the start, top and bottom compound drawables
        // are read back and kept.
        Drawable[] drawables = getCompoundDrawables();
        setDrawables(drawables[0], drawables[1], clear, drawables[3]);
    }

    /** 设置浮动 Drawable，上下左右各一个，不需要则设置成null */
    public CommonEditText setDrawables(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        // setCompoundDrawables uses the bounds the drawables already have, so each non-null one
        // first gets bounds from its minimum width and height.
        setBounds(start, top, end, bottom);
        setCompoundDrawables(start, top, end, bottom);
        return this;
    }

    /** 设置 Drawable 的绘制尺寸(宽高) */
    private void setBounds(Drawable... drawables) {
        for (Drawable drawable : drawables)
            if (drawable != null)
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    /** 执行动画 */
    private void playShakeAnimation(boolean showAnim) {
        // Plays only when the feature is enabled and the caller's condition, empty text on focus
        // loss, holds.
        if (showShakeAnimation && showAnim) startAnimation(shakeAnimation);
    }

    /** 设置默认的浮动 Drawable，表示清空状态(或停用状态) */
    public CommonEditText setClearDrawable(Drawable clearDrawable) {
        // Each icon setter nulls the other mode's fields so resolveDrawableMode never sees a mixed
        // set, then re-applies the current visibility so the shown icon is swapped in place.
        this.clearDrawable = clearDrawable;
        this.ciphertextDrawable = null;
        this.plaintextDrawable = null;
        setDrawableVisible(drawableVisible);
        return this;
    }

    /** 设置密码时的浮动 Drawable，显示的是开关状态，开表示密码处于可看见状态，关表示密码状态 */
    public CommonEditText setPasswordDrawables(Drawable ciphertextDrawable, Drawable plaintextDrawable) {
        this.clearDrawable = null;
        this.ciphertextDrawable = ciphertextDrawable;
        this.plaintextDrawable = plaintextDrawable;
        setDrawableVisible(drawableVisible);
        return this;
    }

    /** 清空所有设置的浮动 Drawables */
    public CommonEditText clearDrawables() {
        this.clearDrawable = null;
        this.ciphertextDrawable = null;
        this.plaintextDrawable = null;
        setDrawableVisible(drawableVisible);
        return this;
    }

    /** 是否显示动画 */
    public CommonEditText setShowShakeAnimation(boolean show) {
        this.showShakeAnimation = show;
        return this;
    }

    /** 设置SpannableHint */
    public CommonEditText setSpannedHint(int size) {
        // Rebuilds the hint from its current text, which the superclass constructor has already
        // read from XML, and passes the pixel size to CommonSpannableStringBuilder.setTextSize;
        // only the hint's string is used, so spans it already had are not carried over.
        CommonSpannableStringBuilder builder = new CommonSpannableStringBuilder(getHint().toString());
        setHint(builder.setTextSize(size));
        return this;
    }
}
