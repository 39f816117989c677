// Part of a stand-in for the app's REST server, for local runs and tests: Persian calendar dates.
package stubs.server;

import java.time.LocalDate;
import java.util.Locale;

/** Converts between the Persian (Jalali) calendar the app shows and java.time dates. */
final class Jalali {

    private Jalali() {
    }

    /** "1403-05-10" (or with slashes) to its Gregorian date; a year above 1700 is read as Gregorian. */
    static LocalDate parse(String text) {
        String[] parts = Store.toLatinDigits(text.trim()).split("[-/]");
        if (parts.length != 3) throw new StubServer.ApiError(400, "badDate", "Not a date: " + text);
        int y;
        int m;
        int d;
        try {
            y = Integer.parseInt(parts[0]);
            m = Integer.parseInt(parts[1]);
            d = Integer.parseInt(parts[2]);
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "badDate", "Not a date: " + text);
        }
        if (m < 1 || m > 12 || d < 1 || d > 31) throw new StubServer.ApiError(400, "badDate", "Not a date: " + text);
        return y > 1700 ? LocalDate.of(y, m, d) : toGregorian(y, m, d);
    }

    static LocalDate toGregorian(int jy, int jm, int jd) {
        return LocalDate.ofEpochDay(count(jy, jm, jd) + OFFSET);
    }

    /** The Jalali year, month and day of a date. */
    static int[] fromGregorian(LocalDate date) {
        long day = date.toEpochDay() - OFFSET;
        int jy = (int) ((day - count(1, 1, 1)) / 366) + 1;
        while (count(jy + 1, 1, 1) <= day) jy++;
        long dayOfYear = day - count(jy, 1, 1);
        int jm = dayOfYear < 186 ? (int) (dayOfYear / 31) + 1 : (int) ((dayOfYear - 186) / 30) + 7;
        int jd = (int) (dayOfYear - (jm <= 6 ? (jm - 1) * 31 : (jm - 7) * 30 + 186)) + 1;
        return new int[] {jy, jm, jd};
    }

    /** A running day number of a Jalali date (the 33-year leap cycle). */
    private static long count(int jy, int jm, int jd) {
        int y = jy + 1595;
        return 365L * y + (y / 33) * 8L + ((y % 33) + 3) / 4 + jd
                + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
    }

    /** 1 Farvardin 1403 is 2024-03-20. */
    private static final long OFFSET = LocalDate.of(2024, 3, 20).toEpochDay() - count(1403, 1, 1);

    /** "1403/05/10"-style text, with the given separator. */
    static String format(LocalDate date, String separator) {
        int[] j = fromGregorian(date);
        return String.format(Locale.ROOT, "%04d%s%02d%s%02d", j[0], separator, j[1], separator, j[2]);
    }
}
