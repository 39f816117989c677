// Stand-in for the hamsaa Persian date picker (not served by the registry): only the members this app calls.
package ir.hamsaa.persiandatepicker.util;

/** Conversions between the Persian (Jalali) and Gregorian calendars, and Persian names. */
public final class PersianCalendarUtils {
    public static final String[] MONTH_NAMES = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    /** Indexed by java.util.Calendar.DAY_OF_WEEK - 1 (Sunday first). */
    public static final String[] WEEKDAY_NAMES = {
            "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنج‌شنبه", "جمعه", "شنبه"};
    private static final int[] GREGORIAN_DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    private PersianCalendarUtils() {
    }

    /** {year, month (1-12), day} in the Persian calendar for a Gregorian date (month 1-12). */
    public static int[] gregorianToPersian(int gy, int gm, int gd) {
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd
                + GREGORIAN_DAYS_BEFORE_MONTH[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm, jd;
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        return new int[] {(int) jy, jm, jd};
    }

    /** {year, month (1-12), day} in the Gregorian calendar for a Persian date (month 1-12). */
    public static int[] persianToGregorian(int jy, int jm, int jd) {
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

    /** True when Esfand of [persianYear] has 30 days. */
    public static boolean isPersianLeapYear(int persianYear) {
        int[] g = persianToGregorian(persianYear, 12, 30);
        int[] back = gregorianToPersian(g[0], g[1], g[2]);
        return back[0] == persianYear && back[1] == 12 && back[2] == 30;
    }

    /** Days in [month] (1-12) of [persianYear]. */
    public static int monthLength(int persianYear, int month) {
        if (month <= 6) return 31;
        if (month <= 11) return 30;
        return isPersianLeapYear(persianYear) ? 30 : 29;
    }
}
