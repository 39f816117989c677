// Stand-in for SunDatePicker (not served by the registry): only the members this app calls.
package com.alirezaafkar.sundatepicker.components;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ir.hamsaa.persiandatepicker.util.PersianCalendarUtils;

/** A Jalali date (year, month 1-12, day) with conversions to and from the Gregorian calendar. */
public class JDF {
    public static final String[] MONTH_NAMES = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    private int year, month, day;

    /** Today. */
    public JDF() {
        this(Calendar.getInstance());
    }

    public JDF(Calendar calendar) {
        setGregorian(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    public JDF(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    private void setGregorian(int gy, int gm, int gd) {
        int[] j = PersianCalendarUtils.gregorianToPersian(gy, gm, gd);
        year = j[0];
        month = j[1];
        day = j[2];
    }

    /** This date in the Gregorian calendar (local time, midnight). */
    public Calendar getGregorianCalendar() {
        int[] g = PersianCalendarUtils.persianToGregorian(year, month, day);
        return new GregorianCalendar(g[0], g[1] - 1, g[2]);
    }

    /** Days in [month] of Jalali [year]. */
    public static int monthLength(int year, int month) {
        return PersianCalendarUtils.monthLength(year, month);
    }

    /** Compares by date: negative when this is before [other]. */
    public int compareTo(JDF other) {
        if (year != other.year) return year - other.year;
        if (month != other.month) return month - other.month;
        return day - other.day;
    }
}
