package ir.mimelin.android.ui.vitrin.bill.viewModel

import app.api.ApiService
import app.bill.AddBillBatchPaymentResponse
import app.bill.BillBatchPaymentListResponse
import app.bill.BillBatchPaymentRequest
import app.deeplink.Operator
import app.inquiry.InquiryRequest
import app.markup.MarkupResponse
import app.model.base.SimpleResponse
import bills.BillListResponse
import bills.BillPageResponse
import bills.BillsResponse
import bills.UserBillsResponse
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

class BatchPaymentViewModel(private val apiService: ApiService) {
    /**
     * Has no replay, so emitUtilityMarkUp suspends until collectors receive the value, and any
     * later collector misses it.
     */
    private val utilityMarkUpFlow = MutableSharedFlow<ArrayList<MarkupResponse.MarkupItem>?>()

    /**
     * Created on first access, so no channel exists until something reads flowFactory.value.
     */
    private val flowFactory = lazy {
        // Undelivered requests are discarded silently when the channel is closed or cancelled.
        Channel<InquiryRequest>(onUndeliveredElement = { })
    }

    /**
     * Only the markup list is emitted; the string half of the pair is dropped.
     */
    private suspend fun emitUtilityMarkUp(it: Pair<String?, ArrayList<MarkupResponse.MarkupItem>?>) {
        (utilityMarkUpFlow.emit((it.second)))
    }

    private suspend fun getBatchPayment(): BillBatchPaymentListResponse? {
        return (apiService.billCartAsync())
    }

    private suspend fun deleteUserSavedBill(it: String?): UserBillsResponse? {
        return (apiService.deleteUserBillAsync(it))
    }

    private suspend fun getUserBills(): UserBillsResponse? {
        return (apiService.userBillsAsync())
    }

    private suspend fun inquirePhoneBill(phoneOperator: Operator, it: String?): BillPageResponse? {
        return (apiService.inquirePhoneOperatorBill(phoneOperator.value, it))
    }

    private suspend fun inquireLandLineBill(it: String?): BillPageResponse? {
        return (apiService.inquirePhoneBill(it))
    }

    private suspend fun inquireGasBill(
        customerId: String?,
        billId: String?
    ): BillListResponse? {
        // Inquire by customer id first, fall back to the bill id when that gives nothing
        customerId?.let {
            // A null response from the customer-id lookup does not end the call; it falls through
            // to the bill-id lookup instead of returning null.
            apiService.getGasBill(it, "customerId")?.let { response -> return response }
        }
        // Returns null when both ids are null, or when only a null customer id was given and no
        // bill id is set.
        return billId?.let { apiService.inquireGasBillById(it) }
    }

    private suspend fun inquireElectricityBill(
        it: String?
    ): BillsResponse? {
        return (apiService.inquireElectricityBill(it))
    }

    private suspend fun deleteBillBatchPayment(
        it: BillBatchPaymentRequest?
    ): SimpleResponse? {
        return (apiService.deleteBillCart(it))
    }

    private suspend fun addToBatchPayment(
        it: BillBatchPaymentRequest?
    ): AddBillBatchPaymentResponse? {
        return (apiService.createBillCart(it))
    }

}
