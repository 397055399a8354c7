// Replacement for AndroidUtilCode 1.2x (com.blankj:utilcode), not served in a usable form: dp to px.
package com.blankj.utilcode.util;

public final class SizeUtils {

    private SizeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int dp2px(float dpValue) {
        return ConvertUtils.dp2px(dpValue);
    }
}
