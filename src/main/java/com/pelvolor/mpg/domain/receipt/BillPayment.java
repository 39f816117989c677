/*
 * Serializable payload for a bill-payment receipt holding three titled fields; the getters and
 * toString expose only the values, never the titles.
 */
package com.pelvolor.mpg.domain.receipt;

import java.io.Serializable;

public class BillPayment implements Serializable {

    /**
     * Order values 1 to 3 rank these fields for display, with type shown first.
     */
    @Displayable(order = 1)
    private ReceiptField type;

    @Displayable(order = 2)
    private ReceiptField billId;

    @Displayable(order = 3)
    private ReceiptField billPaymentId;


    /**
     * The argument order differs from the display order: type comes last here but is ranked first
     * above.
     */
    public BillPayment(ReceiptField billId, ReceiptField billPaymentId, ReceiptField type) {
        this.billId = billId;
        this.billPaymentId = billPaymentId;
        this.type = type;
    }

    @Override
    public String toString() {
        return "BillPayment{" +
                "type=" + getType() +
                ", billId=" + getBillId() +
                ", billPaymentId=" + getBillPaymentId() +
                '}';
    }

    /**
     * Each getter dereferences its ReceiptField, so a null constructor argument throws
     * NullPointerException on read rather than at construction.
     */
    public String getBillId() {
        return billId.getValue();
    }

    public String getBillPaymentId() {
        return billPaymentId.getValue();
    }

    public String getType() {
        return type.getValue();
    }


}
