// Stand-in for PersianDate (saman.zamani, not served by the registry): only the members this app calls.
package saman.zamani.persiandate;

/**
 * Formats a {@link PersianDate} with PHP-style letters: d/j day (2-digit/plain), l day name,
 * F month name, m/n month (2-digit/plain), t month length, L leap (1/0), Y/y year (4/2 digits),
 * H/G hour 0-23 (2-digit/plain), h/g hour 1-12, i minutes, s seconds, a/A before/after noon.
 * A backslash keeps the next letter as it is; any other character is copied.
 */
public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat() {
        this("l j F Y H:i:s");
    }

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        return format(date, pattern);
    }

    public static String format(PersianDate date, String pattern) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '\\' && i + 1 < pattern.length()) {
                out.append(pattern.charAt(++i));
                continue;
            }
            int hour12 = date.getHour() % 12 == 0 ? 12 : date.getHour() % 12;
            switch (c) {
                case 'd': out.append(two(date.getShDay())); break;
                case 'j': out.append(date.getShDay()); break;
                case 'l': out.append(date.dayName()); break;
                case 'F': out.append(date.monthName()); break;
                case 'm': out.append(two(date.getShMonth())); break;
                case 'n': out.append(date.getShMonth()); break;
                case 't': out.append(date.getMonthLength()); break;
                case 'L': out.append(date.isLeap() ? 1 : 0); break;
                case 'Y': out.append(date.getShYear()); break;
                case 'y': out.append(two(date.getShYear() % 100)); break;
                case 'H': out.append(two(date.getHour())); break;
                case 'G': out.append(date.getHour()); break;
                case 'h': out.append(two(hour12)); break;
                case 'g': out.append(hour12); break;
                case 'i': out.append(two(date.getMinute())); break;
                case 's': out.append(two(date.getSecond())); break;
                case 'a': out.append(date.getHour() < 12 ? "ق.ظ" : "ب.ظ"); break;
                case 'A': out.append(date.getHour() < 12 ? "قبل از ظهر" : "بعد از ظهر"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    private static String two(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
