/*
 * Single null-or-empty test across strings, arrays, collections, maps and Android sparse arrays;
 * any other non-null object counts as non-empty.
 */
package com.company.common.utils;

import android.os.Build;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyUtils {

    private EmptyUtils() {
        // Throwing here also blocks instantiation by reflection, not only by normal calls.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        // Only String is checked, so an empty StringBuilder or other CharSequence is reported as
        // not empty.
        if (obj instanceof String && obj.toString().length() == 0) {
            return true;
        }
        // Array.getLength covers primitive arrays as well as object arrays.
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
            return true;
        }
        if (obj instanceof Collection && ((Collection) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof Map && ((Map) obj).isEmpty()) {
            return true;
        }
        if (obj instanceof SparseArray && ((SparseArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseBooleanArray && ((SparseBooleanArray) obj).size() == 0) {
            return true;
        }
        if (obj instanceof SparseIntArray && ((SparseIntArray) obj).size() == 0) {
            return true;
        }
        //SparseLongArray 需要 API level 18
        if (Build.VERSION.SDK_INT >= 18) {
            if (obj instanceof SparseLongArray && ((SparseLongArray) obj).size() == 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

}
