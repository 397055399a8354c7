/*
 * verify trims and uppercases the number, then branches on its length. It checks the digit pattern
 * and the birth date through isBirthDate, and for 18 characters also the weighted check character.
 */
package com.selraren.mobileframe.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks mainland resident identity card numbers (GB 11643): 18 characters (17 digits and a check
 * character, a digit or X) or the old 15 digits; the birth date in them must be a real past date.
 */
public class IDCardVeryer {

    /**
     * The weighted sum of the 17 digits, taken mod 11, indexes CHECK_CODES: a sum of 23 gives
     * index 1, so the last character must be '0'.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean verify(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Uppercasing lets a lowercase x count as the check character X.
        String id = idCard.trim().toUpperCase(Locale.US);
        if (id.length() == 15) {
            // A 15-digit number has a two-digit year, read as 19xx here, and no check character.
            return id.matches("\\d{15}") && isBirthDate("19" + id.substring(6, 12));
        }
        if (id.length() != 18 || !id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (!isBirthDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    /**
     * yyyyMMdd is a real calendar date, not in the future.
     */
    private static boolean isBirthDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects a month 13 or a 30 February instead of rolling it into the
        // next month.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date != null && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
