// Stand-in for the MPG payment library's helpers (com.pelvolor.mpg.utils.Utils), which no registry
// serves: only the mobile number form that the receipts show.
package com.pelvolor.mpg.utils;

public final class Utils {
    private Utils() {
    }

    /** 09xxxxxxxxx for a number written as 9xxxxxxxxx, 989xxxxxxxxx, +989xxxxxxxxx or 00989xxxxxxxxx. */
    public static String toStandardMobileFormat(String mobile) {
        if (mobile == null) return null;
        String digits = mobile.trim().replace(" ", "");
        if (digits.startsWith("+98")) digits = "0" + digits.substring(3);
        else if (digits.startsWith("0098")) digits = "0" + digits.substring(4);
        else if (digits.startsWith("98") && digits.length() == 12) digits = "0" + digits.substring(2);
        else if (digits.startsWith("9") && digits.length() == 10) digits = "0" + digits;
        return digits;
    }
}
