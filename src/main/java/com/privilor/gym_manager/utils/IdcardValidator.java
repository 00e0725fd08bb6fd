package com.privilor.gym_manager.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验：一代 15 位，二代 18 位（含校验码）
 */
public class IdcardValidator {
    /**
     * Weights of the first 17 digits of an 18-digit number.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * The check character for each remainder of the weighted sum mod 11.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True for a 15-digit number with a real birth date, or an 18-digit one with a real birth date
     * and a correct last character (0-9 or X, either case).
     */
    public boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.length() == 15) {
            return idcard.matches("\\d{15}") && isRealDate("19" + idcard.substring(6, 12));
        }
        if (idcard.length() == 18) {
            return idcard.matches("\\d{17}[0-9Xx]") && isRealDate(idcard.substring(6, 14))
                    && Character.toUpperCase(idcard.charAt(17)) == checkCode(idcard);
        }
        return false;
    }

    private char checkCode(String idcard) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    /**
     * yyyyMMdd that is a calendar date and not in the future.
     */
    private boolean isRealDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
