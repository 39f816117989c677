/*
 * Gives every fragment of the app a common base that runs two view hooks in a fixed order and
 * implements the presenters' view callbacks. Almost every callback is passed to the hosting
 * BaseActivity through attachedActivity, which is a safe cast of the host. When the fragment is
 * detached, or hosted by another kind of activity, those calls do nothing and return normally. A
 * few callbacks act here instead: finish closes any host, validateInput writes to the clipboard,
 * and the device helpers check and request permissions and hide the keyboard.
 */
package ir.mimelin.android.ui.base.view

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.bill.BillMobileInfoRequest
import app.bill.BillTransactionRequest
import app.inject.base.BaseViewCallbacks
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
import java.util.ArrayList
import payment.PaymentOptionsResponse
import payment.WithdrawalResponse

/**
 * The fragment every screen part extends. Once its view exists it runs [setupViews] and
 * [setUp]; as a view of the presenters and navigators it hands loading, messages, links and
 * payments to its [BaseActivity], which shows them for the whole screen.
 */
abstract class BaseFragment : Fragment(), BaseViewCallbacks {

    /** The hosting activity, while this fragment is attached to a [BaseActivity]. */
    @get:JvmName("attachedActivityOrNull")
    val attachedActivity: BaseActivity?
        get() = activity as? BaseActivity

    /**
     * The property's getter carries another JVM name because its default name,
     * getAttachedActivity, would clash with this function's signature. This function and the two
     * below all return that same cast.
     */
    fun getAttachedActivity(): BaseActivity? = attachedActivity

    /**
     * Same value as attachedActivity under another name; it is null whenever the host is not a
     * BaseActivity.
     */
    fun getBaseActivity(): BaseActivity? = attachedActivity

    fun baseActivity(): BaseActivity? = attachedActivity

    /**
     * Runs after onCreateView has returned the view. super goes first, then setupViews before
     * setUp, so setUp can rely on views that are already bound. A subclass that overrides this
     * must call super, or neither hook runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        setUp(view)
    }

    /** Binds this fragment's views; called once the view is created. */
    open fun setupViews(view: View) {}

    /** Starts this fragment's work on its new view; called right after [setupViews]. */
    open fun setUp(view: View) {}

    //== loading and messages, shown by the activity ==// ===========================================

    override fun showLoading() {
        // With no BaseActivity host (before attach, after detach, or a different activity), the
        // safe call makes this and every delegate below a no-op. Nothing is queued for later.
        attachedActivity?.showLoading()
    }

    override fun hideLoading() {
        attachedActivity?.hideLoading()
    }

    /**
     * Refreshing only shows the activity's loading indicator, and goBack and dismissDialog below
     * only hide it, exactly as hideLoading does.
     */
    override fun refresh() = showLoading()

    override fun goBack() = hideLoading()

    override fun dismissDialog() = hideLoading()

    override fun showErrorMessage(message: String, anchorView: View?) {
        attachedActivity?.showErrorMessage(message, anchorView)
    }

    override fun showMessage(message: String, anchorView: View?) {
        attachedActivity?.showMessage(message, anchorView)
    }

    override fun showToast(message: String) {
        attachedActivity?.showToast(message)
    }

    override fun showResError(@StringRes resId: Int) {
        attachedActivity?.showResError(resId)
    }

    override fun showResMessage(@StringRes resId: Int) {
        attachedActivity?.showResMessage(resId)
    }

    override fun showResWarning(@StringRes resId: Int) {
        attachedActivity?.showResWarning(resId)
    }

    /**
     * A null code is passed on unchanged; the activity decides how to show an error that has no
     * code.
     */
    override fun showErrorWithCode(error: String, code: String?) {
        attachedActivity?.showErrorWithCode(error, code)
    }

    //== navigation ==// ============================================================================

    override fun hideProgress() {
        attachedActivity?.hideProgress()
    }

    /**
     * Uses the plain activity rather than attachedActivity, so any host is finished, not only a
     * BaseActivity. When the fragment is detached, nothing happens.
     */
    override fun finish() {
        activity?.finish()
    }

    override fun showMustLoginDialog(comebackToThisActivityAfterLogin: Boolean) {
        attachedActivity?.showMustLoginDialog(comebackToThisActivityAfterLogin)
    }

    /**
     * Whether the link opens in an in-app browser is chosen by the caller's flag; this fragment
     * only forwards it.
     */
    override fun openUrl(url: String, isInAppBrowser: Boolean) {
        attachedActivity?.openUrl(url, isInAppBrowser)
    }

    override fun openPaymentLink(identifier: String, url: String?) {
        attachedActivity?.openPaymentLink(identifier, url)
    }

    override fun showPaymentLink(transaction: Transaction, linkResponse: PaymentLinkResponse?) {
        attachedActivity?.showPaymentLink(transaction, linkResponse)
    }

    override fun showMarkups(markups: ArrayList<MarkupResponse.MarkupItem>) {
        attachedActivity?.showMarkups(markups)
    }

    override fun showInAppMessage(result: UserInfoResponse?) {
        attachedActivity?.showInAppMessage(result)
    }

    override fun showTransactionResult(transaction: Transaction?) {
        attachedActivity?.showTransactionResult(transaction)
    }

    //== payment hand-off, done by the activity ==// ================================================

    override fun openPaymentUrl(paymentUrlResponse: PaymentOptionsResponse?) {
        // None of the payment methods below does any work here. Each hands its request, the
        // payment options response and, where given, the AppConfig to the activity, which starts
        // the payment flow. When the fragment is detached, the payment step is dropped without an
        // error, so callers get no sign that it did not start.
        attachedActivity?.openPaymentUrl(paymentUrlResponse)
    }

    override fun openMplActivity(
        mplTokenResponse: MplTokenResponse?,
        paymentUrlResponse: PaymentOptionsResponse,
        sourceCard: DebitCard?,
        destinationCard: DebitCard?,
        amount: String?
    ) {
        // Both cards and the amount may be null, and the amount stays an unparsed String; only the
        // payment options response is required.
        attachedActivity?.openMplActivity(mplTokenResponse, paymentUrlResponse, sourceCard, destinationCard, amount)
    }

    override fun handleMplToken(mplTokenResponse: MplTokenResponse?) {
        attachedActivity?.handleMplToken(mplTokenResponse)
    }

    override fun showInvoice(invoiceNumber: String, apiKey: String, info: String) {
        attachedActivity?.showInvoice(invoiceNumber, apiKey, info)
    }

    override fun showInvoiceWithId(invoiceNumber: String, apiKey: String, identifier: String, info: String) {
        attachedActivity?.showInvoiceWithId(invoiceNumber, apiKey, identifier, info)
    }

    override fun submitPayment(request: IncreaseCreditRequest, paymentUrlResponse: PaymentOptionsResponse?, setting: AppConfig) {
        attachedActivity?.submitPayment(request, paymentUrlResponse, setting)
    }

    override fun submitCharge(request: CharityTransactionRequest, result: PaymentOptionsResponse?, setting: AppConfig) {
        attachedActivity?.submitCharge(request, result, setting)
    }

    override fun purchaseNetPackage(request: NetPackageTransactionRequest, result: PaymentOptionsResponse?, setting: AppConfig) {
        attachedActivity?.purchaseNetPackage(request, result, setting)
    }

    override fun submitMobileTopUp(request: MobileTopUpTransactionRequest, paymentUrlResponse: PaymentOptionsResponse?, setting: AppConfig) {
        attachedActivity?.submitMobileTopUp(request, paymentUrlResponse, setting)
    }

    /**
     * The bill info and the options response are both nullable and are forwarded as is, so a
     * missing bill or missing options still reaches the activity.
     */
    override fun submitBillPayment(request: BillMobileInfoRequest, billInfo: PaymentBill?, result: PaymentOptionsResponse?, setting: AppConfig) {
        attachedActivity?.submitBillPayment(request, billInfo, result, setting)
    }

    override fun submitBill(request: BillTransactionRequest, billInfo: BillResponse.PriceOption?) {
        attachedActivity?.submitBill(request, billInfo)
    }

    override fun payBill(request: BillTransactionRequest, billInfo: BillResponse.PriceOption?, result: PaymentOptionsResponse?, setting: AppConfig) {
        attachedActivity?.payBill(request, billInfo, result, setting)
    }

    override fun submitCartPayment(cartName: String, bills: String, result: PaymentOptionsResponse?, setting: AppConfig) {
        attachedActivity?.submitCartPayment(cartName, bills, result, setting)
    }

    override fun bookFlight(request: PassengerRequest, flightInfo: FlightInfo, result: PaymentOptionsResponse?, setting: AppConfig) {
        attachedActivity?.bookFlight(request, flightInfo, result, setting)
    }

    override fun submitWithdrawal(request: WithdrawalTransactionRequest, result: WithdrawalResponse?) {
        attachedActivity?.submitWithdrawal(request, result)
    }

    override fun submitTransaction(request: WithdrawalTransactionRequest, result: WithdrawalResponse?) {
        attachedActivity?.submitTransaction(request, result)
    }

    //== screen hooks that fragments with the matching views override ==// =========================

    override fun showSuccess() {
        // Unless a fragment overrides these hooks, they also go up to the activity. A fragment
        // without the matching views therefore lets its host handle them.
        attachedActivity?.showSuccess()
    }

    override fun clearInputs() {
        attachedActivity?.clearInputs()
    }

    override fun editPhoneNumber(userPhoneNumber: UserPhoneNumber, position: Int) {
        // position is the caller's index of the number in its own list; it is forwarded unchanged.
        attachedActivity?.editPhoneNumber(userPhoneNumber, position)
    }

    override fun changeRole(newRoleName: String, oldRoleName: String) {
        attachedActivity?.changeRole(newRoleName, oldRoleName)
    }

    /** Copies the text to the clipboard (what the copy buttons call); false for a blank text. */
    override fun validateInput(text: String): Boolean {
        // A text of only whitespace, such as "  ", returns false and leaves the clipboard as it
        // was. requireContext throws IllegalStateException if this runs while the fragment is
        // detached.
        if (text.isBlank()) return false
        (requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager)
            .setPrimaryClip(android.content.ClipData.newPlainText(text, text))
        // The clip uses the text both as its label and as its content.
        return true
    }

    //== device helpers ==// ========================================================================

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    /** Asks for [permissions]; the answer comes to this fragment's onRequestPermissionsResult. */
    fun requestPermissionsCompat(permissions: Array<String>, requestCode: Int) {
        // Fragment.requestPermissions is deprecated in androidx in favour of the activity result
        // API. The warning is suppressed to keep the older path, which answers with this same
        // requestCode.
        @Suppress("DEPRECATION")
        requestPermissions(permissions, requestCode)
    }

    /**
     * Hides the soft keyboard for the window that holds this fragment's root view; flags 0 asks
     * for no special hiding behaviour.
     */
    fun hideKeyboard() {
        // Before onCreateView or after onDestroyView there is no view and so no window token; the
        // method returns instead of crashing.
        val v = view ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(v.windowToken, 0)
    }
}
