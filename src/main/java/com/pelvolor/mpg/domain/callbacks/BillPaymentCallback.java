/*
 * Result listener for bill payments: success and failure each get the receipt, onComplete adds an
 * outcome flag, and onCancel gets nothing.
 */
package com.pelvolor.mpg.domain.callbacks;

import com.pelvolor.mpg.domain.receipt.BillPayment;
import com.pelvolor.mpg.domain.receipt.Receipt;

public interface BillPaymentCallback {

    void onSuccess(Receipt<BillPayment> billPayment);
    void onFailure(Receipt<BillPayment> billPayment);
    void onComplete(boolean successful, Receipt<BillPayment> billPayment);
    void onCancel();
}
