// Stand-in for the MPG payment library's input checks (com.pelvolor.mpg.utils.Validator), which no
// registry serves: the rules that MPG's messages state (invoice of 12 to 18 decimal digits, an
// amount of at least 1000 rials), Iranian mobile numbers and the operators' charge types, and the
// check digits of Iranian bill and payment ids.
package com.pelvolor.mpg.utils;

import com.pelvolor.mpg.ChargeType;

public final class Validator {
    private Validator() {
    }

    public static boolean isInvoiceValid(String invoice) {
        return invoice != null && invoice.matches("[0-9]{12,18}");
    }

    public static boolean isTransactionFeeValid(long amount) {
        return amount >= 1000;
    }

    public static boolean isMobileNumberValid(String mobile) {
        String standard = Utils.toStandardMobileFormat(mobile);
        return standard != null && standard.matches("09[0-9]{9}");
    }

    /**
     * NORMAL is sold by every operator; WONDERFUL only by Irancell (093x, 090x, 0941) and
     * SENSATIONAL only by Rightel (092x).
     */
    public static boolean isChargeTypeValid(String mobile, ChargeType chargeType) {
        if (chargeType == null || !isMobileNumberValid(mobile)) return false;
        String prefix = Utils.toStandardMobileFormat(mobile).substring(0, 4);
        switch (chargeType) {
            case NORMAL:
                return true;
            case WONDERFUL:
                return prefix.startsWith("093") || prefix.startsWith("090") || prefix.equals("0941");
            case SENSATIONAL:
                return prefix.startsWith("092");
            default:
                return false;
        }
    }

    public static boolean isTerminalFormatValid(String terminalId) {
        return terminalId != null && terminalId.matches("[0-9]{8}");
    }

    public static boolean isPaymentIdFormatValid(String paymentId) {
        return paymentId != null && paymentId.matches("[0-9]{1,30}");
    }

    /**
     * A bill id ends with a check digit of the digits before it; a payment id ends with two: one
     * of the digits before it, then one of the bill id and the payment id before the last digit.
     * The payment id's leading digits give the amount in thousands of rials, at least 1000 rials.
     */
    public static boolean isBillValid(String billId, String paymentId) {
        if (billId == null || paymentId == null) return false;
        String bill = stripZeros(billId);
        String payment = stripZeros(paymentId);
        if (!bill.matches("[0-9]{6,13}") || !payment.matches("[0-9]{6,13}")) return false;
        if (checkDigit(bill.substring(0, bill.length() - 1)) != bill.charAt(bill.length() - 1) - '0') return false;
        String paymentBody = payment.substring(0, payment.length() - 2);
        if (checkDigit(paymentBody) != payment.charAt(payment.length() - 2) - '0') return false;
        String both = bill + payment.substring(0, payment.length() - 1);
        if (checkDigit(both) != payment.charAt(payment.length() - 1) - '0') return false;
        return payment.length() > 5 && Long.parseLong(payment.substring(0, payment.length() - 5)) > 0;
    }

    static String stripZeros(String id) {
        String s = id.trim();
        int i = 0;
        while (i < s.length() - 1 && s.charAt(i) == '0') i++;
        return s.substring(i);
    }

    /** Weights 2 to 7 from the right, the sum's remainder by 11: 0 or 1 give 0, else 11 minus it. */
    static int checkDigit(String digits) {
        int sum = 0;
        int weight = 2;
        for (int i = digits.length() - 1; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * weight;
            weight = weight == 7 ? 2 : weight + 1;
        }
        int r = sum % 11;
        return r < 2 ? 0 : 11 - r;
    }
}
