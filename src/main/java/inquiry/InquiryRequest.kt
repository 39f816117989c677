package inquiry

/**
 * What the bill payment home asks its view model: Load fetches the batch payment (bill cart), whose
 * answer comes back on InquiryViewModel.billState.
 */
sealed class InquiryRequest {
    object Load : InquiryRequest()
}
