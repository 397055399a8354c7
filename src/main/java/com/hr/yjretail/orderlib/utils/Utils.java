/*
 * Static helpers for the order screens: null-safe values, goods-name and price text with spans,
 * screen sizes in pixels and the folder for pictures. The span helpers build new text objects and
 * leave their input strings as they are.
 */
package com.hr.yjretail.orderlib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import com.hr.yjretail.orderlib.OrderApp;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.GoodsInfo;
import com.hr.yjretail.orderlib.widget.VCenterImageSpan;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small helpers of the order library: null-safe prices, goods names, sizes and the pictures folder.
 */
public class Utils {

    /**
     * Matches an optional ¥ or full-width ￥ sign, then digits and optional decimals; a bare number
     * such as the 2 in "2件" matches as well.
     */
    private static final Pattern PRICE_PATTERN = Pattern.compile("[¥￥]?\\d+(\\.\\d+)?");

    public static Double nonNullDouble(Double value) {
        // Null becomes 0.0, so callers can do arithmetic on unset prices.
        return value == null ? Double.valueOf(0) : value;
    }

    /**
     * Cross-border ("bonded") goods get the global tag image in front of their name.
     */
    public static CharSequence buildGoodsName(Context context, GoodsInfo info) {
        String name = info.product_name == null ? "" : info.product_name;
        if (!"bonded".equals(info.product_type_id)) {
            return name;
        }
        // The two leading spaces give the image span a character to replace (index 0) and leave a
        // gap before the name; a null name still yields the tag followed by the spaces.
        SpannableStringBuilder builder = new SpannableStringBuilder("  " + name);
        builder.setSpan(new VCenterImageSpan(context, R.mipmap.tag_global), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Colours every amount in the text, e.g. "运费 ￥10.00" gets "￥10.00" in the price colour.
     */
    public static CharSequence buildPriceSpan(String text) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        Matcher matcher = PRICE_PATTERN.matcher(span);
        while (matcher.find()) {
            // Each match gets its own span. With no match the text comes back unstyled, and null
            // text becomes an empty string.
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A5F")), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * The goods banner is square: as high as the screen is wide.
     */
    public static int getBannerHeight(Activity activity) {
        return getScreenWidth(activity);
    }

    /**
     * Folder for taken and compressed pictures, created when missing.
     */
    public static String getPicturesDir() {
        // External app storage can be unavailable (null), so the folder falls back to internal
        // files storage; mkdirs simply returns false when the folder already exists.
        File dir = OrderApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(OrderApp.getInstance().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // The cast truncates toward zero, so 3dp at density 1.5 is 4.5 and becomes 4px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
