/*
 * Gives every screen one default set of presenter and navigator callbacks. Requests toggle a
 * single modal spinner, messages become snackbars, links open in a custom tab or an outside
 * browser, and a lost session restarts at sign-in. Payments run as a loop between this activity
 * and the registered presenter: payment options arrive in openPaymentUrl or a submit method, the
 * purchase sheet's chosen way calls back into the presenter, and the bank pages report back
 * through an activity result (MPL) or callbacks (MPG) that send receipts to the server. The
 * presenter, the purchase source, the latest options and the token are shared across these steps,
 * so a screen must register its presenter and set its source before paying. In-app messages flow
 * through a state flow that is collected only while the screen is started.
 */
package ir.mimelin.android.ui.base.view

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.bill.BillMobileInfoRequest
import app.bill.BillTransactionRequest
import app.inject.base.BaseViewCallbacks
import app.invite.UserPhoneNumber
import app.markup.MarkupResponse
import app.model.AppConfig
import app.model.base.ErrorResponse
import app.model.base.UserInfoResponse
import app.model.token.MplTokenResponse
import app.preferences.PreferenceHelper
import app.presenter.base.TransactionPresenter
import app.subscription.BillResponse
import app.subscription.PaymentBill
import app.util.Logger
import app.ui.transactionresult.TransactionResultSheet
import android.content.ClipData
import android.content.ClipboardManager
import ir.mimelin.android.ui.useful.models.BottomSheetRowDataModel
import app.util.AppHelpers
import app.payment.iran.BillPaymentReceipt
import app.payment.iran.PaymentModel
import app.payment.iran.ReceiptField
import app.payment.iran.ReceiptFields
import com.pelvolor.mpg.MPG
import com.pelvolor.mpg.MPGConfig
import com.pelvolor.mpg.domain.callbacks.PaymentCallback
import com.pelvolor.mpg.domain.callbacks.TransferCallback
import com.pelvolor.mpg.domain.receipt.Payment
import com.pelvolor.mpg.domain.receipt.Receipt
import com.pelvolor.mpg.domain.receipt.Transfer
import payment.PelvoLorValidateBody
import payment.mpl.ReceiptData
import app.util.TextBitmapRenderer
import app.view.tree.ExternalBrowserLauncher
import com.google.android.material.snackbar.Snackbar
import dialog.MustLoginDialog
import flight.booking.FlightInfo
import flight.booking.PassengerRequest
import flight.booking.PaymentLinkResponse
import inapp.messaging.InAppMessagingResponse
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.data.model.api.transaction.CharityTransactionRequest
import ir.mimelin.android.data.model.api.transaction.IncreaseCreditRequest
import ir.mimelin.android.data.model.api.transaction.MobileTopUpTransactionRequest
import ir.mimelin.android.data.model.api.transaction.NetPackageTransactionRequest
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.data.model.api.transaction.TransactionRequest
import ir.mimelin.android.data.model.api.transaction.WithdrawalTransactionRequest
import ir.mimelin.android.ui.useful.FlightPurchaseDetailBottomSheet
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import parsian.mpl.MplActivity
import payment.PaymentOptionsResponse
import payment.WithdrawalResponse

/**
 * The activity every screen extends. It is the default view of the MVP presenters and of the
 * view-model navigators: loading indicator, messages, links, the sign-in prompt, and the payment
 * hand-off (the server's payment options open the purchase sheet, where the user picks the
 * wallet, a gateway or a mobile gateway). Screens override what they show differently.
 */
abstract class BaseActivity : Hilt_BaseActivity(), BaseViewCallbacks, TransactionResultSheet.ResultActionListener {

    /**
     * Filled by Hilt during the generated parent's onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException, and that covers getPreferenceHelper, the purchase
     * sheet's credit setting, the MPG phone number and setTransactionPending.
     */
    @Inject
    lateinit var helper: PreferenceHelper

    /**
     * The presenter of this screen (or of its current fragment), registered with [setPresenter],
     * which the payment hand-off asks to settle wallet payments.
     */
    private var basePresenter: TransactionPresenter<*>? = null

    /**
     * The one spinner dialog of showLoading, or null when none is kept. hideLoading and onDestroy
     * dismiss and clear it, so the next showLoading builds a new one.
     */
    private var loadingDialog: Dialog? = null

    /** The purchase being paid for (top-up, bill, flight...), set by the screen before it pays. */
    @set:JvmName("assignTransactionSource")
    var transactionSource: TransactionRequest? = null

    /** The payment options and the MPL token of the payment in progress. */
    private var paymentUrlResponse: PaymentOptionsResponse? = null
    /**
     * Kept from openMplActivity or handleMplToken until the bank page answers, because the result
     * callback of mplPage has no other way to reach the token it hands to the presenter.
     */
    private var mplToken: MplTokenResponse? = null

    /**
     * The property's own setter is renamed to assignTransactionSource on the JVM, which lets this
     * setter exist with the same signature. Both write the same field.
     */
    fun setTransactionSource(source: TransactionRequest?) {
        transactionSource = source
    }

    /**
     * Null until a payment answer arrives. It goes back to null when a later call passes no
     * answer, since openPaymentUrl stores whatever it receives before checking it.
     */
    fun getPaymentUrlResponse(): PaymentOptionsResponse? = paymentUrlResponse

    fun getMplToken(): MplTokenResponse? = mplToken

    /** The bill price option picked on this screen (null until one is picked). */
    private var billInfo: BillResponse.PriceOption? = null

    /**
     * Only stored for getBillInfo. submitBill and payBill take their own price option and do not
     * read this one.
     */
    fun setBillInfo(billInfo: BillResponse.PriceOption?) {
        this.billInfo = billInfo
    }

    fun getBillInfo(): BillResponse.PriceOption? = billInfo

    /** True while an in-app message dialog is on screen, so only one shows at a time. */
    @set:JvmName("setVisibleFlag")
    var visible = false

    /**
     * (transaction identifier, done) events of this screen's transaction actions, such as a
     * deletion by the presenter's observeResult; the transaction lists observe it.
     */
    val liveData: MutableLiveData<Pair<String, Boolean>> by lazy(PairLiveDataFactory)

    /**
     * The latest in-app messages ([emitInAppMessage]); [InAppMessageMatcher] picks the one whose
     * section is this screen.
     */
    val inAppMessageFlow: MutableStateFlow<InAppMessagingResponse.Data?> = MutableStateFlow(null)

    fun getPreferenceHelper(): PreferenceHelper = helper

    /**
     * setPresenter and attachPresenter do the same thing: the last presenter handed in replaces
     * the one before. Every presenter call below goes to it, or is skipped while none is set.
     */
    fun setPresenter(presenter: TransactionPresenter<*>) {
        basePresenter = presenter
    }

    /**
     * A fragment that attaches its own presenter takes over the payment callbacks of the whole
     * activity.
     */
    fun attachPresenter(presenter: TransactionPresenter<*>) {
        basePresenter = presenter
    }

    override fun onDestroy() {
        // A dialog still attached to a destroyed window would leak it.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    //== loading ==// ===============================================================================

    /** Shows a modal spinner until [hideLoading]; repeated calls keep the one spinner. */
    override fun showLoading() {
        // A finishing activity gets no new dialog. A kept dialog that is no longer showing is
        // simply replaced.
        if (isFinishing || loadingDialog?.isShowing == true) return
        // The spinner view is an indeterminate ProgressBar centred in a FrameLayout at its own
        // wrap-content size.
        val spinner = FrameLayout(this).apply {
            addView(
                ProgressBar(context).apply { isIndeterminate = true },
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }
        // Whatever createDialog returns is kept. If it returns null, nothing is kept, hideLoading
        // has nothing to dismiss and the next showLoading tries again. Being non-cancelable, the
        // dialog ignores the back key, so only hideLoading or onDestroy end it.
        loadingDialog = TextBitmapRenderer.createDialog(this, spinner)?.apply {
            setCancelable(false)
        }
    }

    /**
     * Has no effect when no dialog is kept, so a call without a matching showLoading changes
     * nothing.
     */
    override fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /** A request started: loading shown. */
    override fun refresh() = showLoading()

    /** A request ended: loading hidden. */
    override fun goBack() = hideLoading()

    /**
     * A presenter's request to dismiss a dialog only ends the spinner.
     */
    override fun dismissDialog() = hideLoading()

    //== messages ==// ==============================================================================

    override fun showErrorMessage(message: String, anchorView: View?) {
        // Errors and plain messages look the same: both become a long snackbar.
        showSnackbar(message, anchorView)
    }

    override fun showMessage(message: String, anchorView: View?) {
        showSnackbar(message, anchorView)
    }

    private fun showSnackbar(message: String, anchorView: View?) {
        // Blank text shows nothing, for example a message made only of spaces.
        if (message.isBlank()) return
        // The content view is the parent the snackbar attaches to. The window's decor view stands
        // in when findViewById finds none.
        val root: View = findViewById(android.R.id.content) ?: window.decorView
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).apply {
            // An anchor makes the snackbar appear above that view, such as a bottom button,
            // instead of at the screen's foot.
            if (anchorView != null) setAnchorView(anchorView)
        }.show()
    }

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showResError(@StringRes resId: Int) = showErrorMessage(getString(resId))

    override fun showResMessage(@StringRes resId: Int) = showMessage(getString(resId))

    /**
     * A warning is shown exactly like a message. Each of these three turns a string resource id
     * into text first.
     */
    override fun showResWarning(@StringRes resId: Int) = showMessage(getString(resId))

    override fun showErrorWithCode(error: String, code: String?) {
        // The code goes only to the debug log. The user sees the error text alone.
        Logger.logDebug("BaseActivity error $code: $error")
        showErrorMessage(error)
    }

    fun onError(@StringRes resId: Int) = showResError(resId)

    //== navigation ==// ============================================================================

    /**
     * The session is gone (the server answered 401): the stored one is ended as log-out ends it,
     * and the app starts over at sign-in.
     */
    override fun hideProgress() {
        // The app's single Base instance refreshes the data manager's session and then clears it,
        // in this order.
        with(ir.mimelin.android.Base.instance) {
            dataManager.refreshSession()
            dataManager.clearSession()
            // Storing the logged-out mode unset the flag that the 401 set so that sign-in opens once.
            active = true
        }
        // NEW_TASK together with CLEAR_TASK removes every screen of the ended session from the
        // back stack, so back cannot return to one. The sign-in screen is found by the class name
        // that MustLoginDialog keeps.
        startActivity(
            Intent().setClassName(this, MustLoginDialog.AUTH_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        finish()
    }

    override fun showMustLoginDialog(comebackToThisActivityAfterLogin: Boolean) {
        MustLoginDialog.showMustLoginDialog(this, comebackToThisActivityAfterLogin)
    }

    /**
     * Opens [url] in a custom tab over the app, or outside the app when [isInAppBrowser] is false
     * or no browser supports custom tabs; says so when nothing can open it.
     */
    override fun openUrl(url: String, isInAppBrowser: Boolean) {
        if (isInAppBrowser) {
            // A custom tab in the app's primary color. When no installed app can take it, the
            // ActivityNotFoundException falls through to the outside browser below.
            try {
                CustomTabsIntent.Builder()
                    .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                    .build()
                    .launchUrl(this, Uri.parse(url))
                // Returns here so that a link opened in the tab is not also opened outside.
                return
            } catch (e: ActivityNotFoundException) {
                Logger.logDebug("BaseActivity no custom tabs for $url")
            }
        }
        // openExternal reports false when it opened nothing, and only then is the no-browser error
        // shown.
        if (!ExternalBrowserLauncher.openExternal(this, url, checkAppAvailability = true)) {
            showResError(R.string.no_browser_found)
        }
    }

    override fun openPaymentLink(identifier: String, url: String?) {
        // A null or blank url does nothing. A payment link always opens outside the app, never in
        // a custom tab.
        url?.takeIf { it.isNotBlank() }?.let { openUrl(it, false) }
    }

    override fun showPaymentLink(transaction: Transaction, linkResponse: PaymentLinkResponse?) {
        // The answer's paymentUrl opens outside the app when it is present and not blank. A
        // missing link at any step of the chain does nothing.
        linkResponse?.data?.paymentUrl?.takeIf { it.isNotBlank() }?.let { openUrl(it, false) }
    }

    /** The help texts (markups) of a key, in a bottom sheet. */
    override fun showMarkups(markups: ArrayList<MarkupResponse.MarkupItem>) {
        // An empty list opens no sheet.
        if (markups.isEmpty()) return
        MarkupBottomSheet(this)
            .setDataList(markups)
            .show()
    }

    /**
     * Shows the markups of [markup] (a markupKey:// link): the screen's presenter loads them and
     * hands them to [showMarkups].
     */
    fun applyMarkUp(markup: String) {
        // Nothing happens while no presenter is registered.
        basePresenter?.openMarkupPage(markup)
    }

    override fun showInAppMessage(result: UserInfoResponse?) {
        // Only logs whether the answer carried a user.
        Logger.logDebug("BaseActivity user info: ${result?.user != null}")
    }

    /** Publishes the in-app messages to [inAppMessageFlow]. */
    fun emitInAppMessage(data: InAppMessagingResponse.Data?) {
        // Runs in the activity's lifecycle scope, so nothing is emitted once the activity is
        // destroyed. A StateFlow keeps only the newest value and ignores one equal to the current
        // one, so emitting the same data twice runs the matcher once.
        lifecycleScope.launch { inAppMessageFlow.emit(data) }
    }

    /** Opens the receipt screen of a finished transaction. */
    override fun showTransactionResult(transaction: Transaction?) {
        // A null transaction opens nothing and shows the default API error instead.
        if (transaction == null) {
            showResError(R.string.api_default_error)
            return
        }
        // Started by class name, with the transaction under the extra key "transaction".
        startActivity(
            Intent().setClassName(this, TRANSACTION_RESULT_ACTIVITY)
                .putExtra("transaction", transaction)
        )
    }

    //== payment hand-off ==// ======================================================================

    /**
     * The server's answer to a payment request, in the purchase sheet: what is bought (the
     * purchase's title, the [rows] that name it and its price) and the ways to pay it, the wallet
     * chosen first when the settings say to pay with credit; [payWays] goes on with the way
     * picked. Without an answer the error is shown.
     */
    override fun openPaymentUrl(paymentUrlResponse: PaymentOptionsResponse?) = openPaymentUrl(paymentUrlResponse, transactionSource)

    /**
     * Stores the answer before checking it, so the MPL and MPG steps that follow read this answer,
     * or null when there was none.
     */
    private fun openPaymentUrl(paymentUrlResponse: PaymentOptionsResponse?, source: TransactionRequest?, vararg rows: Pair<Int, String?>) {
        this.paymentUrlResponse = paymentUrlResponse
        Logger.logDebug("BaseActivity payment of ${source?.getTitle()}")
        // Without a data part, the default error shows and no sheet opens. showResError returns
        // Unit, and the return passes it on.
        val options = paymentUrlResponse?.data ?: return showResError(R.string.api_default_error)
        // The price is divided by 10 and shown with the toman label. Integer division drops the
        // remainder, so "125009" shows as 12500. A price that is not a whole number gives null to
        // formatNumber.
        val price = "${AppHelpers.formatNumber(options.price.toLongOrNull()?.div(10))} ${getString(R.string.toman)}"
        // The extra rows come first and the price row last, and any row whose value is null or
        // blank is dropped. For example, a charity without a title shows the price alone. The
        // sheet switches to its credit variant only when the source is an IncreaseCreditRequest.
        PurchaseDetailBottomSheet(this)
            .setTitle(source?.getTitle().orEmpty())
            .apply {
                (rows.toList() + (R.string.price to price)).filter { !it.second.isNullOrBlank() }
                    .forEach { addRow(BottomSheetRowDataModel(title = getString(it.first), data = it.second)) }
            }
            .bindResponse(paymentUrlResponse, helper.settings.isPayWithCredit)
            .setForAddCredit(source is IncreaseCreditRequest)
            .setActionListener(payWays(paymentUrlResponse))
            .show()
    }

    /**
     * The ways of the purchase sheets: the wallet pays through the presenter, a gateway opens its
     * page, the mobile gateways start their payment, and a wallet short of credit asks for the
     * missing credit (the sheet hands it in rial, the request takes toman, rounded up), whose
     * payment opens the sheet for credit.
     */
    private fun payWays(result: PaymentOptionsResponse?) = object : PurchaseDetailBottomSheet.SheetCallback {
        // The wallet choice goes back to the presenter with the same options the sheet was built
        // from.
        override fun onPaidWithWallet() {
            basePresenter?.handleUrlResponse(result)
        }

        // A blank gateway url is ignored. A real one opens outside the app.
        override fun onPayWithGateway(paymentUrl: String) {
            if (paymentUrl.isNotBlank()) openUrl(paymentUrl, false)
        }

        override fun onCreditRequired(creditNeedsToIncreaseRial: String) {
            basePresenter?.requestCardTransfer(IncreaseCreditRequest().apply {
                // The division rounds up: "12345" gives (12345 + 9) / 10 = 1235, and "12340" gives
                // 1234. An amount that does not parse counts as 0 and asks for "0".
                amount = (((creditNeedsToIncreaseRial.toLongOrNull() ?: 0) + 9) / 10).toString()
            })
        }

        override fun onMplPay() {
            // Passes the same options and the device's Android id to the presenter.
            basePresenter?.handleDeviceResponse(result, AppHelpers.getAndroidId())
        }
    }

    /**
     * The bank's page of the Parsian mobile gateway (MPL): its success goes to the screen's
     * presenter, which has the server verify the kept token and shows the transaction; a cancel
     * leaves the purchase unpaid, and the bank's error type is shown.
     */
    private val mplPage = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            // Success hands over the options and the token kept before launch, which are those of
            // the last openMplActivity or handleMplToken call.
            basePresenter?.handleMplTokenResponse(paymentUrlResponse, mplToken)
        } else {
            // A missing result intent or error extra reads as 0. When getErrorStringRes gives 0
            // for a type, nothing is shown.
            MplTokenResponse.getErrorStringRes(result.data?.getIntExtra(MplActivity.ERROR_TYPE, 0) ?: 0)
                .takeIf { it != 0 }?.let { showResError(it) }
        }
    }

    /** A card transfer's MPL token: the bank's page opens with the cards and the amount given. */
    override fun openMplActivity(
        mplTokenResponse: MplTokenResponse?,
        paymentUrlResponse: PaymentOptionsResponse,
        sourceCard: DebitCard?,
        destinationCard: DebitCard?,
        amount: String?
    ) {
        // Both values are stored before the token check, so a response without a token still
        // replaces the token and options kept before.
        mplToken = mplTokenResponse
        this.paymentUrlResponse = paymentUrlResponse
        val token = mplTokenResponse?.data?.token ?: return showResError(R.string.api_default_error)
        // A missing card passes a null card number. The amount goes through as given.
        mplPage.launch(MplActivity.transfer(this, token, sourceCard?.cardNumber, destinationCard?.cardNumber, amount))
    }

    /** A purchase's MPL token: the bank's page opens for the purchase's price. */
    override fun handleMplToken(mplTokenResponse: MplTokenResponse?) {
        mplToken = mplTokenResponse
        val token = mplTokenResponse?.data?.token ?: return showResError(R.string.api_default_error)
        // The price is passed as the options give it, not divided by 10. Without kept options or a
        // numeric price, the page gets 0.
        mplPage.launch(MplActivity.payment(this, token, paymentUrlResponse?.data?.price?.toLongOrNull() ?: 0))
    }

    /**
     * The Iran Kish mobile gateway (MPG) for the payment in progress: the server's invoice and
     * ApiKey open the bank's payment page for the purchase's price; its receipt (or a cancel,
     * with no receipt) goes to the server through the presenter, which shows the transaction.
     */
    override fun showInvoice(invoiceNumber: String, apiKey: String, info: String) {
        val options = paymentUrlResponse?.data
        val identifier = options?.identifier
        val amount = options?.price?.toLongOrNull()
        // Both values come from the options of the last payment answer. Without them no bank page
        // opens and only the server's info text is shown.
        if (identifier == null || amount == null) {
            showMessage(info)
            return
        }
        try {
            // The gateway is set up again on every call, with this invoice's ApiKey and the stored
            // phone number.
            MPG.init(MPGConfig(this, apiKey, helper.phone))
            MPG.newPayment(this, invoiceNumber, amount, object : PaymentCallback {
                // Success and failure send the same receipt. terminalId and respCode go along only
                // when the receipt has an extra part, and the receipt's own status decides between
                // success and failure in validateMpgReceipt.
                override fun onSuccess(payment: Receipt<Payment>) = validateMpgReceipt(identifier, payment,
                    payment.extra?.let { ReceiptFields(ReceiptField("terminalId", it.terminalId), ReceiptField("respCode", it.respCode)) }, true)

                override fun onFailure(payment: Receipt<Payment>) = validateMpgReceipt(identifier, payment,
                    payment.extra?.let { ReceiptFields(ReceiptField("terminalId", it.terminalId), ReceiptField("respCode", it.respCode)) }, true)

                // Nothing is done on completion. Results are sent from onSuccess and onFailure.
                override fun onComplete(successful: Boolean, payment: Receipt<Payment>) = Unit

                override fun onCancel() {
                    // A cancel sends only the state "cancel" with isSuccess false, and still asks
                    // for the transaction to be shown.
                    basePresenter?.validatePelvoLor(identifier, PelvoLorValidateBody<ReceiptFields>(state = "cancel", isSuccess = false), true, false)
                }
            })
        } catch (e: RuntimeException) {
            // A RuntimeException from setting up or starting the gateway shows its message, or the
            // server's info text when it has none.
            showErrorMessage(e.message ?: info)
        }
    }

    /**
     * The bank's card transfer page (MPG) for the transfer [identifier] that the server started:
     * the inquiry of the destination card and then the transfer's receipt go to the server, which
     * shows the transaction; a cancel is sent with no receipt.
     */
    override fun showInvoiceWithId(invoiceNumber: String, apiKey: String, identifier: String, info: String) {
        try {
            MPG.init(MPGConfig(this, apiKey, helper.phone))
            MPG.newTransfer(this, invoiceNumber, object : TransferCallback {
                // A successful inquiry is sent as an inquiry and does not show the transaction,
                // because the transfer step is still to come.
                override fun onInquirySuccess(transferResponse: Receipt<Transfer>) =
                    validateMpgReceipt(identifier, transferResponse, ReceiptData(transferResponse.rrn, transferResponse.token), false, true)

                // A failed inquiry is sent as an inquiry that does show the transaction.
                override fun onInquiryFailure(transferResponse: Receipt<Transfer>) =
                    validateMpgReceipt(identifier, transferResponse, ReceiptData(transferResponse.rrn, transferResponse.token), true, true)

                // Both transfer results carry the rrn and token as their payload and show the
                // transaction.
                override fun onTransferSuccess(transferResponse: Receipt<Transfer>) =
                    validateMpgReceipt(identifier, transferResponse, ReceiptData(transferResponse.rrn, transferResponse.token), true)

                override fun onTransferFailure(transferResponse: Receipt<Transfer>) =
                    validateMpgReceipt(identifier, transferResponse, ReceiptData(transferResponse.rrn, transferResponse.token), true)

                override fun onComplete(successful: Boolean, transferResponse: Receipt<Transfer>) = Unit

                override fun onCancel() {
                    // The same cancel body as the payment page.
                    basePresenter?.validatePelvoLor(identifier, PelvoLorValidateBody<ReceiptFields>(state = "cancel", isSuccess = false), true, false)
                }
            })
        } catch (e: RuntimeException) {
            showErrorMessage(e.message ?: info)
        }
    }

    /** Sends an MPG receipt, with [extra] as its payload, to the server's validate (or inquiry) call. */
    private fun <T : PaymentModel> validateMpgReceipt(identifier: String, receipt: Receipt<*>, extra: T?, showTransaction: Boolean, isInquiry: Boolean = false) {
        // The receipt's status is used twice: as the state "success" or "failure" and as
        // isSuccess. A receipt with status false sends "failure", false and the bank's message.
        // Every other receipt field is copied into BillPaymentReceipt, with extra as its payload.
        val body = PelvoLorValidateBody(
            BillPaymentReceipt(extra, receipt.pan, receipt.amount, receipt.status, receipt.httpCode, receipt.message,
                receipt.code, receipt.date, receipt.invoice, receipt.rrn, receipt.token),
            if (receipt.status) "success" else "failure", receipt.status, receipt.message
        )
        // While no presenter is registered, nothing reaches the server from here.
        basePresenter?.validatePelvoLor(identifier, body, showTransaction, isInquiry)
    }

    /**
     * Added credit has no rows besides the price.
     */
    override fun submitPayment(request: IncreaseCreditRequest, paymentUrlResponse: PaymentOptionsResponse?, setting: AppConfig) =
        openPaymentUrl(paymentUrlResponse, request)

    /**
     * Adds a charity title row.
     */
    override fun submitCharge(request: CharityTransactionRequest, result: PaymentOptionsResponse?, setting: AppConfig) =
        openPaymentUrl(result, request, R.string.charity to request.mCharity?.title)

    /**
     * Adds the phone number row, then the package name row.
     */
    override fun purchaseNetPackage(request: NetPackageTransactionRequest, result: PaymentOptionsResponse?, setting: AppConfig) =
        openPaymentUrl(result, request, R.string.phone to request.mobile?.phoneNumber, R.string.internet_package to request.packageName)

    override fun submitMobileTopUp(request: MobileTopUpTransactionRequest, paymentUrlResponse: PaymentOptionsResponse?, setting: AppConfig) =
        openPaymentUrl(paymentUrlResponse, request, R.string.phone to request.mobile?.phoneNumber)

    override fun submitBillPayment(request: BillMobileInfoRequest, billInfo: PaymentBill?, result: PaymentOptionsResponse?, setting: AppConfig) =
        openPaymentUrl(result, request, R.string.phone to request.phone)

    /** A bill without payment options yet: its presenter asks the server for them. */
    override fun submitBill(request: BillTransactionRequest, billInfo: BillResponse.PriceOption?) {
        basePresenter?.showBillInfo(request, billInfo)
    }

    /**
     * Adds the bill id row.
     */
    override fun payBill(request: BillTransactionRequest, billInfo: BillResponse.PriceOption?, result: PaymentOptionsResponse?, setting: AppConfig) =
        openPaymentUrl(result, request, R.string.bill_id_ to request.billId)

    /**
     * A cart has no request of its own, so the screen's transactionSource names the purchase and
     * the bills text is its one row.
     */
    override fun submitCartPayment(cartName: String, bills: String, result: PaymentOptionsResponse?, setting: AppConfig) =
        openPaymentUrl(result, transactionSource, R.string.bills to bills)

    /**
     * The booking's purchase sheet: its flights and passengers, paid in the way chosen, as the
     * purchase sheet's ways ([payWays]) go on.
     */
    override fun bookFlight(request: PassengerRequest, flightInfo: FlightInfo, result: PaymentOptionsResponse?, setting: AppConfig) {
        // Kept so that the MPL and MPG steps chosen in this sheet read the booking's options.
        paymentUrlResponse = result
        // A one-way booking has no return flight and gives one flight row.
        val flights = listOfNotNull(flightInfo.departureFlightModel, flightInfo.returnFlightModel)
        FlightPurchaseDetailBottomSheet(this)
            .setFlightInfo(flightInfo)
            .setTitle(result?.data?.message.orEmpty())
            .addModels(flights.map { FlightPurchaseDetailBottomSheet.ItemRow(1, it) } +
                request.passengerData.map { FlightPurchaseDetailBottomSheet.ItemRow(2, flights.firstOrNull(), it) })
            .setPayable(result?.data?.payableViaCredit == true)
            .setCreditInfo(result?.data?.sufficientCredit == true, result?.data?.creditNeedsToIncrease.orEmpty())
            .bindPaymentResponse(result)
            .setListener(payWays(result))
            .showSheet()
    }

    override fun submitWithdrawal(request: WithdrawalTransactionRequest, result: WithdrawalResponse?) {
        // Shows the server's info text, or a fixed done text when the server sent none.
        showMessage(result?.data?.info ?: getString(R.string.done_withdrawal_description))
    }

    override fun submitTransaction(request: WithdrawalTransactionRequest, result: WithdrawalResponse?) {
        submitWithdrawal(request, result)
    }

    //== screen hooks that screens with the matching views override ==// ===========================

    override fun showSuccess() {
        // Logs only the concrete screen's class name.
        Logger.logDebug("BaseActivity success: ${javaClass.simpleName}")
    }

    override fun clearInputs() {
        Logger.logDebug("BaseActivity clearInputs: ${javaClass.simpleName}")
    }

    override fun editPhoneNumber(userPhoneNumber: UserPhoneNumber, position: Int) {
        Logger.logDebug("BaseActivity phone number $position updated")
    }

    /** The user's role (income level) changed: the message of the new role is shown. */
    override fun changeRole(newRoleName: String, oldRoleName: String) {
        // No message when the role did not change or the new role is none of the three known
        // names. For example, "active" to "professional" shows the pro message.
        if (newRoleName == oldRoleName) return
        val message = when (newRoleName) {
            "active" -> R.string.active_role_message
            "professional" -> R.string.pro_role_message
            "business" -> R.string.business_role_message
            else -> return
        }
        showMessage(getString(message))
    }

    /** Copies the text to the clipboard (what the copy buttons call); false for a blank text. */
    override fun validateInput(text: String): Boolean {
        // The clip's label and its text are both the copied text.
        if (text.isBlank()) return false
        (getSystemService(CLIPBOARD_SERVICE) as android.content.ClipboardManager)
            .setPrimaryClip(android.content.ClipData.newPlainText(text, text))
        return true
    }

    /**
     * Deletes the favourite number at [position] through the screen's presenter; on success the
     * presenter updates the stored user and calls [editPhoneNumber].
     */
    open fun removeFavoriteNumber(userPhoneNumber: UserPhoneNumber, position: Int) {
        // Nothing happens without a presenter.
        basePresenter?.selectPhoneNumber(userPhoneNumber, position)
    }

    /** Shows the errors that view-model flows hand to the screen. */
    val errorHandler = ErrorHandler()

    /**
     * Inner so that it reaches this activity's message methods. One handler is created with each
     * activity.
     */
    inner class ErrorHandler {
        /**
         * [error] is the error part of a flow item: a message, a string resource id, a parsed
         * server error or an exception.
         */
        fun proceed(error: Any?) {
            // Checked in order: null is ignored, and an Int must be a string resource id. An
            // ErrorResponse or Throwable without text falls back to the default API error, and
            // anything else shows its toString.
            when (error) {
                null -> Unit
                is String -> showErrorMessage(error)
                is Int -> showResError(error)
                is ErrorResponse -> showErrorMessage(error.getDescription() ?: getString(R.string.api_default_error))
                is Throwable -> showErrorMessage(error.message ?: getString(R.string.api_default_error))
                else -> showErrorMessage(error.toString())
            }
        }
    }

    //== device helpers ==// ========================================================================

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * The request code comes back with the user's answer in onRequestPermissionsResult.
     */
    fun requestPermissionsCompat(permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    fun hideKeyboard() {
        // Nothing to hide when no view has focus. The focused view's window token names the
        // window.
        val view = currentFocus ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(view: View) {
        // Focus comes first, because the keyboard is shown for the focused view. SHOW_IMPLICIT
        // marks the request as not made directly by the user.
        view.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Shows this screen's texts in [language] (e.g. "fa") whatever the device language. */
    fun setAppLanguage(language: String) {
        val locale = Locale(language)
        // setDefault changes the default locale of the whole process, not only this screen. Texts
        // already on screen keep their old language until they are loaded again.
        Locale.setDefault(locale)
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /**
     * Shares a picture of [view] (as it is on screen) with [text]; with [saveOnly] the picture is
     * only written to the cache. The picture goes through [BitmapSaveCallback] into
     * cacheDir/images, then [forwardImage].
     */
    fun shareView(view: View, text: String?, saveOnly: Boolean) {
        // A view not yet laid out has zero width or height, and Bitmap.createBitmap would throw
        // for it, so nothing is shared.
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // Draws the view as it is now onto a bitmap that starts transparent.
        view.draw(Canvas(bitmap))
        val directory = File(cacheDir, "images").apply { mkdirs() }
        // A holder in which BitmapSaveCallback can leave its output stream. Whatever it holds is
        // closed in finally, even when saving throws.
        val stream = Ref.ObjectRef<FileOutputStream?>()
        // With saveOnly, the flag is false while the callback runs, so a forwardImage call made
        // from it returns at once. finally sets it back to true. With saveOnly false the flag
        // stays true and the picture is sent.
        sharingImage = !saveOnly
        try {
            BitmapSaveCallback(directory, stream, this, text ?: "").invoke(bitmap)
        } finally {
            stream.element?.close()
            sharingImage = true
        }
    }

    /**
     * True except during a save-only shareView. Only forwardImage reads it.
     */
    private var sharingImage = true

    /** Sends the saved picture [imageFile] with [text] to the app the user picks. */
    fun forwardImage(imageFile: File, text: String) {
        if (!sharingImage) return
        // The authority must match a FileProvider declared as this package name plus ".provider"
        // whose paths include the cache images folder; otherwise getUriForFile throws
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", imageFile)
        // The read grant lets the chosen app open the content uri without a storage permission of
        // its own.
        val send = Intent(Intent.ACTION_SEND)
            .setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, text)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, getString(R.string.share)))
    }

    fun shareText(text: String) {
        // Plain text goes through the same share chooser.
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, getString(R.string.share)))
    }

    /**
     * showTransactionResult starts the receipt screen by this name, so a moved or renamed activity
     * must change this string.
     */
    companion object {
        /** The receipt screen, ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity. */
        const val TRANSACTION_RESULT_ACTIVITY =
            "ir.mimelin.android.ui.transactions.transactionResult.TransactionResultActivity"
    }

    /** The presenter that setPresenter or attachPresenter handed in, or null. */
    fun attachedPresenter(): TransactionPresenter<*>? = basePresenter

    //== a transaction's sheet (TransactionResultSheet) ==// =======================================

    /** A transaction marked favourite becomes a shortcut at the server. */
    override fun onFavoriteToggled(transaction: Transaction?, flag: Boolean) {
        // Only marking a transaction acts. Unmarking it (flag false) sends nothing.
        if (flag) basePresenter?.showTransactionDetail(transaction)
    }

    /** Pays the same purchase again, rebuilt from the transaction's info. */
    override fun onRepeatRequested(transaction: Transaction?) {
        // Without the transaction's info or a registered presenter, nothing is repeated.
        val info = transaction?.info ?: return
        val presenter = basePresenter ?: return
        // Each type needs its own part of the info: a "topUp" whose info has no topUp does
        // nothing, and any type not listed is ignored.
        when (transaction.transactionType) {
            "topUp" -> info.topUp?.let { presenter.requestMobileTopUp(it.buildRequest()) }
            "mobileInternetPackage" -> info.mobilePackage?.let { presenter.requestNetPackage(it.buildRequest()) }
            "bill" -> info.bill?.let { presenter.sendRequest(it.toPaymentRequest()) }
            "charity" -> info.charity?.let { presenter.requestPurchase(it.toRequest()) }
        }
    }

    /** Copies the sheet's rows, one "title: value" line each. */
    override fun onCopyRequested(transaction: Transaction?, dataList: ArrayList<BottomSheetRowDataModel>) {
        // Rows with empty data are dropped unless they are spannable, and spannable rows copy
        // their styled text. For example, rows ("Amount", "5000") and ("Note", "") copy as
        // "Amount: 5000". The clip is labelled with the transaction identifier, and the copied
        // message always shows.
        val text = dataList.filter { !it.data.isNullOrEmpty() || it.isSpannableTextView }
            .joinToString("\n") { "${it.title}: ${if (it.isSpannableTextView) it.spannableStringBuilder else it.data}" }
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(transaction?.identifier ?: "", text))
        showResMessage(R.string.message_successful_copy)
    }

    /** The receipt of the transaction opens on its own screen. */
    override fun onDownloadRequested(transaction: Transaction?) = showTransactionResult(transaction)

    /** The bill of the transaction is asked for again, to be kept. */
    override fun onSaveBillRequested(mTransaction: Transaction?) {
        // Does nothing when the transaction has no bill info or no presenter is set.
        mTransaction?.info?.bill?.let { basePresenter?.sendRequest(it.toPaymentRequest()) }
    }

    /** Refund and authorize are offered only by screens that handle them. */
    override fun onRefundRequested() = Unit

    override fun onAuthorizeRequested() = Unit

    /** The sheet has closed itself already. */
    override fun onCloseRequested() = Unit

    /** A flight ticket's download link. */
    override fun onWithdrawRequested(transaction: Transaction?) {
        // A null transaction is ignored. The presenter's showReceipt gets the whole transaction.
        transaction?.let { basePresenter?.showReceipt(it) }
    }

    /** Any other transaction's receipt document. */
    override fun onRetryRequested(transaction: Transaction?) {
        // Only the identifier goes to the presenter's retryRequest.
        transaction?.let { basePresenter?.retryRequest(it.identifier) }
    }

    /** Deletes the transaction at the server; [liveData] then reports it removed. */
    override fun onDeleteRequested(identifier: String) {
        // The presenter reports into this activity's liveData, which every list observing it
        // shares.
        basePresenter?.observeResult(identifier, liveData)
    }

    /** Shares the receipt of a finished transaction as text. */
    fun onTransactionSelected(transaction: Transaction) {
        // The text comes from the transaction's buildDescription and goes through the share
        // chooser.
        shareText(transaction.buildDescription())
    }

    /**
     * Registered from the constructor. The block waits while the activity is below STARTED and
     * resumes when it is started again, and the flow hands it the newest value at once, null
     * included.
     */
    init {
        // While the screen is on, the in-app message held for it ([InAppMessageMatcher]) shows.
        lifecycleScope.launchWhenStarted {
            // The block starts once, so one matcher serves the activity's whole life.
            val matcher = InAppMessageMatcher(this@BaseActivity)
            inAppMessageFlow.collect { matcher(it) }
        }
    }

    /** Shows [item] as its dialog ([InAppMessageDialogShower]) unless one is already on screen. */
    fun showInAppMessage(item: InAppMessagingResponse.Data.InAppMessagesItem) {
        // While a dialog is up, later items are dropped.
        if (visible) return
        // visible takes the item's shouldShow answer, so an item that answers false does not block
        // the next one.
        visible = item.shouldShow()
        InAppMessageDialogShower(item, this).show()
    }

    /** The user's bank accounts arrived from the server; screens that list them override this. */
    open fun onIbanLoaded(result: UserInfoResponse?) = Unit

    /** Keeps in the settings whether a request of this screen waits for its answer. */
    fun setTransactionPending(pending: Boolean) {
        // The settings are read, changed, then saved back with saveSetting; the pending flag is
        // stored only by that save.
        val settings = helper.settings
        settings.setPending(pending)
        helper.saveSetting(settings)
    }

    /**
     * Asks before a withdrawal is sent: the amount (in toman) and the account; "confirm" sends it
     * through the screen's presenter.
     */
    fun showRequestDialog(request: WithdrawalTransactionRequest) {
        // The amount is divided by 10 as in the purchase sheet, so "500000" shows 50000 toman.
        val toman = AppHelpers.formatNumber(request.amount.toLongOrNull()?.div(10))
        // Confirm sends the request by IBAN through the presenter, and cancel clears the pending
        // flag. Closing the dialog with back runs neither, so the flag stays as it was.
        androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(request.getTitle())
            .setMessage("$toman ${getString(R.string.toman)}\n${request.bankAccount?.iban.orEmpty()}")
            .setPositiveButton(R.string.confirm) { _, _ -> basePresenter?.requestTransferByIban(request) }
            .setNegativeButton(R.string.cancel) { _, _ -> setTransactionPending(false) }
            .show()
    }
}
