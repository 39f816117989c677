package di

import app.bill.BillBatchPaymentRequest
import app.deeplink.Operator

/**
 * Requests of the utility bill inquiry screen and the batch inquiry: the guide markup, the saved
 * bills, an inquiry by bill type, and a bill to add to the batch payment.
 */
sealed class InquiryRequest {
    class GetMarkup(val key: String) : InquiryRequest()
    object GetSavedBills : InquiryRequest()
    class WaterInquiry(val billId: String) : InquiryRequest()
    class ElectricityInquiry(val billId: String) : InquiryRequest()
    /** A gas bill is asked for by subscription code or by bill id, whichever is given. */
    class GasInquiry(val subscriptionCode: String? = null, val billId: String? = null) : InquiryRequest()
    class Landline(val number: String) : InquiryRequest()
    class Mobile(val operator: Operator, val number: String) : InquiryRequest()
    class AddToBatch(val request: BillBatchPaymentRequest) : InquiryRequest()
}
