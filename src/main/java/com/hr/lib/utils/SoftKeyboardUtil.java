/*
 * Hides the soft keyboard for a view's window through the stored context's input method service.
 */
package com.hr.lib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class SoftKeyboardUtil {

    public Context context;

    public SoftKeyboardUtil(Context context) {
        this.context = context;
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard whether it was shown explicitly or implicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
