/*
 * Load is a data-free singleton, and each Delete carries its own request. The class is sealed, so
 * a when over requests needs no else branch.
 */
package inquiry

import app.bill.BillBatchPaymentRequest

/**
 * What the bill payment home and the batch payment list ask their view model: Load fetches the batch
 * payment (bill cart), whose answer comes back on InquiryViewModel.billState.
 */
sealed class InquiryRequest {
    object Load : InquiryRequest()

    /** Takes a bill out of the batch payment; the batch is then fetched again. */
    class Delete(val request: BillBatchPaymentRequest) : InquiryRequest()
}
