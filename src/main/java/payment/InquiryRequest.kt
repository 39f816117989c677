/*
 * Fetch is the only case of the sealed class, so a when over it is exhaustive with a single
 * branch.
 */
package payment

/**
 * What the saved-bills screen (MyBillsFragment) asks its view model: Fetch loads the user's saved
 * bills, whose answer comes back on BillsViewModel.bills.
 */
sealed class InquiryRequest {
    object Fetch : InquiryRequest()
}
