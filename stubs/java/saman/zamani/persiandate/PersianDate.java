// Stand-in for PersianDate (saman.zamani, not served by the registry): only the members this app calls.
package saman.zamani.persiandate;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import ir.hamsaa.persiandatepicker.util.PersianCalendarUtils;

/** A moment (local time) read in the Persian (Shamsi) calendar. */
public class PersianDate {
    static final String[] MONTH_NAMES = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /** Indexed by Calendar.DAY_OF_WEEK - 1 (Sunday first). */
    static final String[] DAY_NAMES = {"یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنج‌شنبه", "جمعه", "شنبه"};

    private final GregorianCalendar calendar = new GregorianCalendar();
    private int shYear, shMonth, shDay;

    public PersianDate() {
        update();
    }

    public PersianDate(long timeInMilliSecond) {
        calendar.setTimeInMillis(timeInMilliSecond);
        update();
    }

    public PersianDate(Date date) {
        calendar.setTime(date);
        update();
    }

    private void update() {
        int[] j = PersianCalendarUtils.gregorianToPersian(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        shYear = j[0];
        shMonth = j[1];
        shDay = j[2];
    }

    public int getShYear() {
        return shYear;
    }

    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    public int getGrgYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getGrgMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getGrgDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public int getSecond() {
        return calendar.get(Calendar.SECOND);
    }

    /** Day of the Persian week, 0 = Saturday ... 6 = Friday. */
    public int dayOfWeek() {
        return calendar.get(Calendar.DAY_OF_WEEK) % 7;
    }

    public String monthName() {
        return MONTH_NAMES[shMonth - 1];
    }

    public String dayName() {
        return DAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Days in the current Persian month. */
    public int getMonthLength() {
        return PersianCalendarUtils.monthLength(shYear, shMonth);
    }

    /** True when Esfand of this Persian year has 30 days. */
    public boolean isLeap() {
        return PersianCalendarUtils.isPersianLeapYear(shYear);
    }

    public long getTime() {
        return calendar.getTimeInMillis();
    }

    public Date toDate() {
        return calendar.getTime();
    }

    @Override
    public String toString() {
        return PersianDateFormat.format(this, "Y-m-d H:i:s");
    }
}
