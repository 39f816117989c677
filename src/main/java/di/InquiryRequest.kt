package di

/**
 * Requests of the utility bill inquiry screen: its guide markup, the saved bills, and an inquiry
 * by bill type.
 */
sealed class InquiryRequest {
    class GetMarkup(val key: String) : InquiryRequest()
    object GetSavedBills : InquiryRequest()
    class WaterInquiry(val billId: String) : InquiryRequest()
    class ElectricityInquiry(val billId: String) : InquiryRequest()
    /** A gas bill is asked for by subscription code or by bill id, whichever is given. */
    class GasInquiry(val subscriptionCode: String? = null, val billId: String? = null) : InquiryRequest()
}
