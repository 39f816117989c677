/*
 * Keeps a selected date as plain day, month and year fields plus a min/max range and two flags;
 * DateHelper turns the selection into a Gregorian Calendar or a day count.
 */
package app.persiandate;

import java.text.ParseException;
import java.util.Calendar;

public class PersianDatePicker {

    public boolean clamped;
    public int currentYear;
    public DateHelper maxDate;
    public DateHelper minDate;
    public boolean readOnly;

    public int day;
    public int month;
    public int year;


    /**
     * Starts at DateHelper's current date with a range from 90 years back, January 1, to 20 years
     * ahead, December 31; a current year of 1400 gives 1310/1/1 to 1420/12/31.
     */
    public PersianDatePicker() {
        DateHelper date = new DateHelper();
        currentYear = date.getYear();
        setCurrent(date);
        setMaxDate(new DateHelper(currentYear + 20, 12, 31));
        setMinDate(new DateHelper(currentYear - 90, 1, 1));
    }

    /**
     * Calendar.getInstance starts from now, and set(year, month, day) changes only those fields,
     * so the hour, minute, second and millisecond of the call remain in the result.
     */
    public Calendar toCalendar() {
        DateHelper date = new DateHelper(year, month, day);
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based
        calendar.set(date.getGregorianYear(), date.getGregorianMonth() - 1, date.getGregorianDay());
        return calendar;
    }

    /**
     * day count of the selected date
     *
     * @return number of days, or 0 if the date cannot be parsed
     */
    public int getDays() {
        // Any ParseException from DateHelper.toDays is printed and swallowed, so callers cannot
        // tell a failed parse from a real result of 0.
        try {
            return new DateHelper().toDays(year, month, day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * set day month and year
     *
     * @param d day
     * @param m month
     * @param y year
     */
    public void setDate(int d, int m, int y) {
        // Values are stored as given, with no check against minDate or maxDate; note the parameter
        // order is day, month, year.
        day = d;
        year = y;
        month = m;
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public int getDay() {
        return day;
    }

    public DateHelper getMaxDate() {
        return maxDate;
    }

    public DateHelper getMinDate() {
        return minDate;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setCurrent(DateHelper dateTime) {
        setDate(dateTime.getDay(), dateTime.getMonth(), dateTime.getYear());
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMaxDate(DateHelper maxDate) {
        this.maxDate = maxDate;
    }

    public void setMinDate(DateHelper minDate) {
        this.minDate = minDate;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isClamped() {
        return clamped;
    }

    public void setClamped(boolean clamped) {
        this.clamped = clamped;
    }
}
