/*
 * Declares the callbacks a payment screen must implement: generic feedback such as messages,
 * toasts, progress, dialogs and navigation, then one group per payment flow (deposit and charity,
 * internet packages, mobile top-up, bills, cart, flight, withdrawal), followed by markups and
 * in-app messages. Most flow methods receive a request object together with a nullable
 * PaymentOptionsResponse and the AppConfig, so an implementation must cope with payment options
 * being absent. No member has a body, so the implementation alone decides what each call does on
 * screen.
 */
package app.inject.base

import android.view.View
import androidx.annotation.StringRes
import app.bill.BillMobileInfoRequest
import app.bill.BillTransactionRequest
import app.invite.UserPhoneNumber
import app.markup.MarkupResponse
import app.model.AppConfig
import app.model.base.UserInfoResponse
import app.model.token.MplTokenResponse
import app.subscription.BillResponse
import app.subscription.PaymentBill
import flight.booking.FlightInfo
import flight.booking.PassengerRequest
import flight.booking.PaymentLinkResponse
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest
import ir.mimelin.android.data.model.api.transaction.IncreaseCreditRequest
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.model.api.transaction.WithdrawalTransactionRequest
import payment.PaymentOptionsResponse
import payment.WithdrawalResponse
import java.util.ArrayList

/**
 * Every member lacks a body, so each implementing screen has to override all of them, including
 * the flows it never uses.
 */
interface PaymentView {

    /* Generic Views -------------------------------------------------------------------------------------------------------------*/

    fun showErrorMessage(message: String, anchorView: View? = null)

    fun showMessage(message: String, anchorView: View? = null)

    fun refresh()

    fun showToast(message: String)

    fun showResError(@StringRes resId: Int)

    fun hideProgress()

    fun finish()

    fun openUrl(url: String, isInAppBrowser: Boolean)

    /**
     * The response is nullable, so an implementation has to handle a call that carries no payment
     * options.
     */
    fun openPaymentUrl(paymentUrlResponse: PaymentOptionsResponse?)

    fun editPhoneNumber(userPhoneNumber: UserPhoneNumber, position: Int)

    fun goBack()

    fun openPaymentLink(identifier: String, url: String?)

    /**
     * A caller that omits the flag passes false.
     */
    fun showMustLoginDialog(comebackToThisActivityAfterLogin: Boolean = false)

    fun dismissDialog()

    fun showPaymentLink(transaction: Transaction, linkResponse: PaymentLinkResponse?)

    fun clearInputs()

    fun showResMessage(@StringRes resId: Int)

    /**
     * code is nullable, so an error may arrive with no code attached.
     */
    fun showErrorWithCode(error: String, code: String?)

    fun showResWarning(@StringRes resId: Int)

    fun showInvoice(invoiceNumber: String, apiKey: String, info: String)

    /**
     * Like showInvoice, with an identifier inserted as the third argument; all four parameters are
     * Strings, so a positional caller that swaps two of them still compiles.
     */
    fun showInvoiceWithId(invoiceNumber: String, apiKey: String, identifier: String, info: String)

    /**
     * Copies the text to the clipboard; false for a blank text. The copy buttons call it.
     */
    fun validateInput(text: String): Boolean

    fun showSuccess()

    fun changeRole(newRoleName: String, oldRoleName: String)

    /**
     * Unlike the flow methods, paymentUrlResponse is non-null here, so a caller must already hold
     * payment options; the two cards and the amount default to null and may be left out.
     */
    fun openMplActivity(mplTokenResponse: MplTokenResponse?, paymentUrlResponse: PaymentOptionsResponse, sourceCard: DebitCard? = null, destinationCard: DebitCard? = null, amount: String? = null)

    fun handleMplToken(mplTokenResponse: MplTokenResponse?)

    /* Deposit/Charge --------------------------------------------------------------------------------------------------------------- */

    fun submitPayment(request: IncreaseCreditRequest, paymentUrlResponse: PaymentOptionsResponse?, setting: AppConfig)

    fun submitCharge(request: CharityTransactionRequest, result: PaymentOptionsResponse?, setting: AppConfig)

    /* NetPackage -------------------------------------------------------------------------------------------------------------*/

    fun purchaseNetPackage(request: NetPackageTransactionRequest, result: PaymentOptionsResponse?, setting: AppConfig)

    /* MobileTopUp -------------------------------------------------------------------------------------------------------------*/

    fun submitMobileTopUp(request: MobileTopUpTransactionRequest, paymentUrlResponse: PaymentOptionsResponse?, setting: AppConfig)

    /* Bill -------------------------------------------------------------------------------------------------------------*/

    fun submitBillPayment(request: BillMobileInfoRequest, billInfo: PaymentBill?, result: PaymentOptionsResponse?, setting: AppConfig)

    /**
     * Takes the same request and price option as payBill; payBill additionally receives the
     * payment options and AppConfig, matching the other flow methods.
     */
    fun submitBill(request: BillTransactionRequest, billInfo: BillResponse.PriceOption?)

    fun payBill(request: BillTransactionRequest, billInfo: BillResponse.PriceOption?, result: PaymentOptionsResponse?, setting: AppConfig)

    /* Cart -------------------------------------------------------------------------------------------------------------*/

    fun submitCartPayment(cartName: String, bills: String, result: PaymentOptionsResponse?, setting: AppConfig)

    /* Flight -------------------------------------------------------------------------------------------------------------*/

    fun bookFlight(request: PassengerRequest, flightInfo: FlightInfo, result: PaymentOptionsResponse?, setting: AppConfig)

    /* Withdrawal -------------------------------------------------------------------------------------------------------------*/

    fun submitWithdrawal(request: WithdrawalTransactionRequest, result: WithdrawalResponse?)

    /**
     * Has the same parameter list as submitWithdrawal, so callers can tell the two apart only by
     * name.
     */
    fun submitTransaction(request: WithdrawalTransactionRequest, result: WithdrawalResponse?)

    /* Markup -------------------------------------------------------------------------------------------------------------*/

    fun showMarkups(markups: ArrayList<MarkupResponse.MarkupItem>)

    // InApp Messaging
    fun showInAppMessage(result: UserInfoResponse?)

    /**
     * The transaction is nullable, so an implementation may be asked to show a result with no
     * transaction.
     */
    fun showTransactionResult(transaction: Transaction?)
}
