// Stand-in for the MPG payment library's bill model (com.pelvolor.mpg.data.Bill), which no registry
// serves: a bill and payment id, the amount that the payment id holds and the bill's service type.
package com.pelvolor.mpg.data;

import java.io.Serializable;

public final class Bill implements Serializable {
    private final String billId;
    private final String paymentId;

    public Bill(String billId, String paymentId) {
        this.billId = billId;
        this.paymentId = paymentId;
    }

    public String getBillId() {
        return billId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    /** In rials: the payment id without its last five digits, in thousands of rials. */
    public long getFee() {
        String p = paymentId.trim().replaceFirst("^0+", "");
        return p.length() > 5 ? Long.parseLong(p.substring(0, p.length() - 5)) * 1000 : 0;
    }

    /** The service (water, power, gas, phone...) that the bill id's next-to-last digit names. */
    public int getType() {
        String b = billId.trim();
        return b.length() >= 2 ? b.charAt(b.length() - 2) - '0' : 0;
    }
}
