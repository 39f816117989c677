package contract

import app.bill.BillBatchPaymentRequest
import app.deeplink.Operator

/**
 * Requests the bill view model takes through its intents() channel, one per action.
 */
sealed class InquiryRequest {
    object GetUserBills : InquiryRequest()
    class InquireWaterBill(val billId: String?) : InquiryRequest()
    class InquireElectricityBill(val billId: String?) : InquiryRequest()
    class InquireGasBill(val identifier: String?, val type: String?) : InquiryRequest()
    class InquirePhoneBill(val operator: Operator?, val number: String?) : InquiryRequest()
    class InquireLandLineBill(val billId: String?) : InquiryRequest()
    class GetUtilityMarkUp(val key: String?) : InquiryRequest()
    class DeleteUserSavedBill(val billId: String?) : InquiryRequest()
    class AddToBatchPayment(val request: BillBatchPaymentRequest?) : InquiryRequest()
    object GetBatchPayment : InquiryRequest()
    class DeleteBillBatchPayment(val request: BillBatchPaymentRequest?) : InquiryRequest()
}
