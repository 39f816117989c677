/*
 * Turns a chosen inquiry result into a payment request for the presenter. CardItem results fill
 * the activity's shared request and show its bill details. CardInfoItem results show bill details
 * for operators other than Irancell, and for Irancell they build a direct postpaid top-up request
 * instead. Each handled branch records its request as the activity's transaction source before
 * calling the presenter, and other models are ignored.
 */
package ir.mimelin.android.ui.vitrin.bill.inquiry.phone

import app.bill.BillMobileInfoRequest
import app.deeplink.InquiryAdapter.InquiryModel
import app.deeplink.Operator
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import app.subscription.PaymentBill
import app.invite.UserPhoneNumber

class InquiryResultHandler(private val activity: BillPhoneActivity) : (InquiryModel) -> Unit {
    override fun invoke(inquiryModel: InquiryModel) {
        handleInquiry(inquiryModel)
    }

    /**
     * Branches on the model's subtype. The phone number always comes from the number field's text,
     * not from the inquiry data.
     */
    fun handleInquiry(inquiryModel: InquiryModel) {
        when (inquiryModel) {
            is InquiryModel.CardItem -> {
                // The activity's own request object is mutated in place rather than replaced, so
                // other code holding it sees the new values.
                activity.request.phone = activity.etNumber.text
                activity.request.priceRial = inquiryModel.data.priceRial.toString()
                // Price and typeId are stored as strings, while priceRial keeps the data's own
                // type.
                activity.request.billInfo =
                    PaymentBill().apply {
                        billId = inquiryModel.data.billId
                        paymentId = inquiryModel.data.paymentId
                        price = inquiryModel.data.price.toString()
                        priceRial = inquiryModel.data.priceRial
                        persianDescription = inquiryModel.data.persianDescription
                        type = inquiryModel.data.type
                        typeId = inquiryModel.data.typeId.toString()
                    }
                // The transaction source is set before showBillDetails, the same order used by the
                // other branches.
                activity.setTransactionSource(activity.request)
                activity.mPresenter.showBillDetails(
                    activity.request, activity.request.billInfo
                )
            }

            is InquiryModel.CardInfoItem -> {
                // This check and the one below use opposite conditions on phoneInfo, so exactly
                // one of the two blocks runs.
                if (inquiryModel.data.phoneInfo != Operator.IRANCELL) {
                    val request = BillMobileInfoRequest(
                        activity.etNumber.text,
                        PaymentBill().also { bill ->
                            bill.persianDescription = inquiryModel.data.persianDescription
                            bill.billId = inquiryModel.data.billId
                            bill.paymentId = inquiryModel.data.paymentId
                            bill.type = inquiryModel.data.type
                            bill.typeId = inquiryModel.data.typeId.toString()
                            bill.priceRial = inquiryModel.data.priceRial
                            bill.price = inquiryModel.data.price.toString()
                        },
                        inquiryModel.data.priceRial.toString(),
                        // The chosen operator is only sent when it differs from the number's own operator
                        if (Operator.fromValue(activity.etNumber.text)?.value !=
                            activity.rgTransport.getSelectedOperator()?.value
                        ) {
                            // If the number's operator and the selected one match, or both are
                            // null, "" is sent. If they differ and an operator is selected, its
                            // value is sent. If nothing is selected, the ?: falls back to "".
                            activity.rgTransport.getSelectedOperator()?.value ?: ""
                        } else "",
                    )
                    activity.setTransactionSource(request)
                    activity.mPresenter.showBillDetails(request, request.billInfo)
                }

                // Irancell numbers skip the bill details and go straight to a top-up request
                // marked direct, with the postpaid bill type.
                if (inquiryModel.data.phoneInfo == Operator.IRANCELL) {
                    val request = MobileTopUpTransactionRequest().apply {
                        isDirect = true
                        type = Operator.Type.IRANCELL_POSTPAID_BILL.value
                        mobile =
                            UserPhoneNumber(phoneNumber = activity.etNumber.text)
                        operator = Operator.IRANCELL.value
                        priceRial = inquiryModel.data.priceRial.toString()
                        // Uses the same rule as the bill path: the selected operator's value is
                        // kept only when it differs from the number's own operator, and otherwise
                        // "" is used.
                        transferredTo =
                            if (Operator.fromValue(activity.etNumber.text)?.value
                                != activity.rgTransport.getSelectedOperator()?.value
                            ) (activity.rgTransport.getSelectedOperator()?.value ?: "") else ""
                    }
                    activity.setTransactionSource(request)
                    // Unlike the other branches, this one calls requestMobileTopUp instead of
                    // showBillDetails.
                    activity.mPresenter.requestMobileTopUp(request)
                }
            }

            else -> {}
        }
    }
}
