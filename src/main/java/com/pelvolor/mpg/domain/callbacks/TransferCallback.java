/*
 * Result listener for transfers that reports two stages separately: the inquiry and the transfer
 * each have their own success and failure hooks, plus an overall onComplete with a flag and an
 * onCancel without a receipt.
 */
package com.pelvolor.mpg.domain.callbacks;

import com.pelvolor.mpg.domain.receipt.Receipt;
import com.pelvolor.mpg.domain.receipt.Transfer;

public interface TransferCallback {

    void onInquirySuccess(Receipt<Transfer> transferResponse);
    void onInquiryFailure(Receipt<Transfer> transferResponse);
    void onTransferSuccess(Receipt<Transfer> transferResponse);
    void onTransferFailure(Receipt<Transfer> transferResponse);
    void onComplete(boolean successful, Receipt<Transfer> transferResponse);
    void onCancel();
}
