/*
 * Reports whether any index of a TypedArray holds a value, stopping at the first one found; an
 * empty array gives false.
 */
package com.company.common.utils;

import android.content.res.TypedArray;

public class TypedArrayUtils {


    /**
     * 当前TypedArray中是否有值
     */
    public static boolean hasAnyValue(TypedArray typedArray) {
        for (int i = 0; i < typedArray.length(); i++) {
            if (typedArray.hasValue(i)) {
                return true;
            }
        }
        return false;
    }

}
