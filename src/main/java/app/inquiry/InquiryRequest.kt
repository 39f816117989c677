package app.inquiry

/**
 * Inputs of the phone bill inquiry screen: reload its lists, or inquire a landline number or a
 * mobile number of an operator.
 */
sealed class InquiryRequest {
    object Load : InquiryRequest()
    class Phone(val number: String) : InquiryRequest()
    class Operator(val operator: app.deeplink.Operator, val number: String) : InquiryRequest()
}
