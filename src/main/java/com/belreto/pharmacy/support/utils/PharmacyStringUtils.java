/*
 * Formats price strings for display. An empty or null price becomes "0", and a price with no
 * decimal point gets ".00" appended. The span variants shrink everything after the point by a
 * fixed ratio (0.7, 0.6 or 0.8). Only the small span variant and formatPriceText prefix the yuan
 * sign. A separate helper masks part of a card number.
 */
package com.belreto.pharmacy.support.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

public class PharmacyStringUtils {
    public static SpannableString formatPriceSpanSmall(String price){
        if (TextUtils.isEmpty(price)){
            price="0";
        }

        // For example, "12" becomes "￥12.00", while "12.5" stays "￥12.5": text that already has a
        // point is neither padded nor rounded.
        price="￥"+(price.contains(".")?price:price+".00");

        //设置小数部分的字体大小

        int prePointSize=(price.indexOf(".")+1);
        int allSize=(price.length());
        SpannableString spannableString=new SpannableString(price);
        spannableString.setSpan(new RelativeSizeSpan(0.7f),
                prePointSize,
                allSize,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString formatPriceSpanTiny(String price){
        if (TextUtils.isEmpty(price)){
            price="0";
        }
        price=(price.contains(".")?price:price+".00");

        int prePointSize=(price.indexOf(".")+1);
        int allSize=(price.length());
        SpannableString spannableString=new SpannableString(price);
        spannableString.setSpan(new RelativeSizeSpan(0.6f),
                prePointSize,
                allSize,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString formatPriceSpanMedium(String price){
        if (TextUtils.isEmpty(price)){
            price="0";
        }
        price=(price.contains(".")?price:price+".00");

        int prePointSize=(price.indexOf(".")+1);
        int allSize=(price.length());
        SpannableString spannableString=new SpannableString(price);
        spannableString.setSpan(new RelativeSizeSpan(0.8f),
                prePointSize,
                allSize,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static String formatPriceText(String price){
        if (TextUtils.isEmpty(price)){
            price="0";
        }
        return "￥"+(price.contains(".")?price:price+".00");
    }


    /**
     * 屏蔽第4至第7位字符
     */
    public static String maskMiddleDigits(String cardNum){
        if (TextUtils.isEmpty(cardNum))
            return "";
        char[] chars=cardNum.toCharArray();
        StringBuffer buffer=new StringBuffer();
        // Indices 3 through 6 are replaced, so "1234567890" becomes "123****890". Strings of three
        // or fewer characters come back unchanged.
        for (int i=0;i<chars.length;i++){
            if (i>2&&i<7){
                buffer.append("*");
            }else {
                buffer.append(chars[i]);
            }
        }
        return buffer.toString();
    }
}
