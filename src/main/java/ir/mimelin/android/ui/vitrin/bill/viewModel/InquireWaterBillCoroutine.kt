/*
 * Exposes the view model's apiService water bill inquiry as a suspend extension.
 */
package ir.mimelin.android.ui.vitrin.bill.viewModel

suspend fun BatchPaymentViewModel.inquireWaterBillCoroutine(billId: String)= apiService.inquireWaterBill(billId)
