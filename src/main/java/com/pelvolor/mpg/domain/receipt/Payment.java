/*
 * Payment payload holding a terminal id and a response code, of which only the terminal id is
 * marked Displayable.
 */
package com.pelvolor.mpg.domain.receipt;

import java.io.Serializable;

/**
 * This class purpose is to model Payment Response Data class
 */
public class Payment implements Serializable {

    /**
     * Uses the default display order 0.
     */
    @Displayable
    private ReceiptField terminalId;

    /**
     * Not marked Displayable, so it is left out of the display ranking but still appears in
     * toString.
     */
    private ReceiptField respCode;

    /**
     * Takes terminalId first and respCode second, the reverse of the assignment order below.
     */
    public Payment(ReceiptField terminalId, ReceiptField respCode) {
        this.respCode = respCode;
        this.terminalId = terminalId;
    }

    @Override
    public String toString() {
        return "Payment{" +
                "terminalId=" + getTerminalId() +
                ", respCode=" + getRespCode() +
                '}';
    }

    public String getRespCode() {
        return respCode.getValue();
    }

    public String getTerminalId() {
        return terminalId.getValue();
    }
}
