// Stand-in for the hamsaa Persian date picker (not served by the registry): only the members this app calls.
package ir.hamsaa.persiandatepicker.date;

import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.util.PersianCalendarUtils;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** A date held as a Gregorian calendar (local time), read in both calendars; today by default. */
public class PersianDateImpl implements PersianPickerDate {
    private final GregorianCalendar calendar = new GregorianCalendar();
    private int persianYear, persianMonth, persianDay;

    public PersianDateImpl() {
        update();
    }

    private void update() {
        int[] p = PersianCalendarUtils.gregorianToPersian(
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        persianYear = p[0];
        persianMonth = p[1];
        persianDay = p[2];
    }

    @Override
    public int getPersianYear() {
        return persianYear;
    }

    @Override
    public int getPersianMonth() {
        return persianMonth;
    }

    @Override
    public int getPersianDay() {
        return persianDay;
    }

    @Override
    public int getGregorianYear() {
        return calendar.get(Calendar.YEAR);
    }

    @Override
    public int getGregorianMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    @Override
    public int getGregorianDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public String getPersianMonthName() {
        return PersianCalendarUtils.MONTH_NAMES[persianMonth - 1];
    }

    @Override
    public String getPersianDayOfWeekName() {
        return PersianCalendarUtils.WEEKDAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    @Override
    public String getPersianLongDate() {
        return getPersianDayOfWeekName() + " " + persianDay + " " + getPersianMonthName() + " " + persianYear;
    }

    @Override
    public Date getGregorianDate() {
        return calendar.getTime();
    }

    @Override
    public long getTimestamp() {
        return calendar.getTimeInMillis();
    }

    @Override
    public void setDate(Long timestamp) {
        calendar.setTimeInMillis(timestamp);
        update();
    }

    @Override
    public void setDate(Date date) {
        calendar.setTime(date);
        update();
    }

    @Override
    public void setDate(int persianYear, int persianMonth, int persianDay) {
        int[] g = PersianCalendarUtils.persianToGregorian(persianYear, persianMonth, persianDay);
        calendar.set(g[0], g[1] - 1, g[2]);
        update();
    }

    @Override
    public boolean isLeapYear() {
        return PersianCalendarUtils.isPersianLeapYear(persianYear);
    }

    @Override
    public String toString() {
        return persianYear + "/" + persianMonth + "/" + persianDay;
    }
}
