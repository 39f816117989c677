/*
 * Result listener for plain payments, receiving receipts whose extra payload is a Payment;
 * onCancel passes no receipt.
 */
package com.pelvolor.mpg.domain.callbacks;

import com.pelvolor.mpg.domain.receipt.Payment;
import com.pelvolor.mpg.domain.receipt.Receipt;

public interface PaymentCallback {
    void onSuccess(Receipt<Payment> payment);
    void onFailure(Receipt<Payment> payment);
    void onComplete(boolean successful, Receipt<Payment> payment);
    void onCancel();
}
