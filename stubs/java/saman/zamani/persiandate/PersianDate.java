// Stand-in for PersianDate (saman.zamani, not served by the registry): only the members this app calls.
package saman.zamani.persiandate;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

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
        int gy = calendar.get(Calendar.YEAR), gm = calendar.get(Calendar.MONTH) + 1, gd = calendar.get(Calendar.DAY_OF_MONTH);
        int[] g = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + g[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        shYear = (int) jy;
        if (days < 186) {
            shMonth = 1 + (int) (days / 31);
            shDay = 1 + (int) (days % 31);
        } else {
            shMonth = 7 + (int) ((days - 186) / 30);
            shDay = 1 + (int) ((days - 186) % 30);
        }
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
        if (shMonth <= 6) return 31;
        if (shMonth <= 11) return 30;
        return isLeap() ? 30 : 29;
    }

    /** True when Esfand of this Persian year has 30 days. */
    public boolean isLeap() {
        int[] g = persianToGregorian(shYear, 12, 30);
        PersianDate probe = new PersianDate(new GregorianCalendar(g[0], g[1] - 1, g[2], 12, 0).getTimeInMillis());
        return probe.shYear == shYear && probe.shMonth == 12 && probe.shDay == 30;
    }

    /** {year, month (1-12), day} in the Gregorian calendar for a Persian date. */
    private static int[] persianToGregorian(int jy, int jm, int jd) {
        jy += 1595;
        long days = -355668 + 365L * jy + (jy / 33) * 8L + ((jy % 33) + 3) / 4 + jd
                + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        long gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            days--;
            gy += 100 * (days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int gd = (int) days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] monthDays = {0, 31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gm < 13 && gd > monthDays[gm]) {
            gd -= monthDays[gm];
            gm++;
        }
        return new int[] {(int) gy, gm, gd};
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
