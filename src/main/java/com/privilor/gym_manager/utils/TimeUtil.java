package com.privilor.gym_manager.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for the income filters, all as "yyyy-MM-dd". The "...Day" methods feed the date labels
 * and the "...Time" methods the request bounds; today they give the same values. Weeks start on
 * Monday.
 */
public class TimeUtil {
    private static final String PATTERN = "yyyy-MM-dd";

    /**
     * Monday of the current week, for display.
     */
    public static String getWeekStartDay() {
        return format(weekStart());
    }

    /**
     * Today, for display.
     */
    public static String getToday() {
        return format(Calendar.getInstance());
    }

    /**
     * Yesterday, for display.
     */
    public static String getYesterday() {
        return format(yesterday());
    }

    /**
     * Monday of the current week, as a request bound.
     */
    public static String getWeekStartTime() {
        return format(weekStart());
    }

    /**
     * Today, as a request bound.
     */
    public static String getTodayTime() {
        return format(Calendar.getInstance());
    }

    /**
     * Yesterday, as a request bound; used as both begin and end.
     */
    public static String getYesterdayStartTime() {
        return format(yesterday());
    }

    /**
     * The first day of a month; month is 1-based (1 = January).
     */
    public static Date getSupportBeginDayofMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getTime();
    }

    /**
     * The last day of a month; month is 1-based (1 = January).
     */
    public static Date getSupportEndDayofMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    private static Calendar weekStart() {
        Calendar calendar = Calendar.getInstance();
        // Days since Monday: Monday gives 0, Sunday 6.
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday);
        return calendar;
    }

    private static Calendar yesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar;
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(calendar.getTime());
    }
}
