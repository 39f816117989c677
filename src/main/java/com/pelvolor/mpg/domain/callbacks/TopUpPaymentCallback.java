/*
 * Result listener for mobile top-ups, receiving receipts that carry a TopUpPayment; onComplete
 * also reports whether the operation succeeded.
 */
package com.pelvolor.mpg.domain.callbacks;

import com.pelvolor.mpg.domain.receipt.Receipt;
import com.pelvolor.mpg.domain.receipt.TopUpPayment;

public interface TopUpPaymentCallback {

    void onSuccess(Receipt<TopUpPayment> topUpPayment);
    void onFailure(Receipt<TopUpPayment> topUpPayment);
    void onComplete(boolean successful, Receipt<TopUpPayment> transferPayment);
    void onCancel();
}
