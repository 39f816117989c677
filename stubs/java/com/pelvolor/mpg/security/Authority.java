// Stand-in for the MPG payment library's ApiKey permissions (com.pelvolor.mpg.security.Authority),
// which no registry serves: what the bank allows a merchant's ApiKey to start.
package com.pelvolor.mpg.security;

public final class Authority {
    private final boolean payment;
    private final boolean billPayment;
    private final boolean transfer;
    private final boolean topUp;

    public Authority(boolean payment, boolean billPayment, boolean transfer, boolean topUp) {
        this.payment = payment;
        this.billPayment = billPayment;
        this.transfer = transfer;
        this.topUp = topUp;
    }

    public boolean hasPaymentPermission() {
        return payment;
    }

    public boolean hasBillPaymentPermission() {
        return billPayment;
    }

    public boolean hasTransferPermission() {
        return transfer;
    }

    public boolean hasTopUpPermission() {
        return topUp;
    }
}
