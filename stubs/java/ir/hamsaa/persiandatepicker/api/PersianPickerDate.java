// Stand-in for the hamsaa Persian date picker (not served by the registry): only the members this app calls.
package ir.hamsaa.persiandatepicker.api;

import java.util.Date;

/** A date as the picker gives it: Persian fields, Gregorian fields, names and the timestamp. */
public interface PersianPickerDate {
    int getPersianYear();

    int getPersianMonth();

    int getPersianDay();

    int getGregorianYear();

    int getGregorianMonth();

    int getGregorianDay();

    String getPersianMonthName();

    String getPersianDayOfWeekName();

    /** Day-of-week name, day, month name and year, e.g. "جمعه 1 فروردین 1404". */
    String getPersianLongDate();

    Date getGregorianDate();

    long getTimestamp();

    void setDate(Long timestamp);

    void setDate(Date date);

    void setDate(int persianYear, int persianMonth, int persianDay);

    boolean isLeapYear();
}
