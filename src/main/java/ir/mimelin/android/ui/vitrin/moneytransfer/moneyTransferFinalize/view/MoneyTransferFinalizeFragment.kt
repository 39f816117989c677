/*
 * Builds the last step of a card to card transfer in code and sends the card details to
 * MoneyTransferPresenter. It shows a summary of the transfer built from the fragment arguments.
 * One button asks the presenter for the dynamic password and another validates the fields before
 * finalizing. The presenter answers through the MoneyTransferView callbacks: a transaction sets
 * the activity result and finishes it, and an error is shown as a message. The presenter is
 * attached in setupViews and detached in onDestroyView, so its callbacks only reach this fragment
 * while its views exist.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferFinalize.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.model.base.ErrorResponse
import app.transfer.MoneyTransferView
import com.google.android.material.button.MaterialButton
import data.model.MoneyTransferFinalizeRequest
import data.model.MoneyTransferResponse
import data.model.TransactionResponse
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import javax.inject.Inject
import ui.transfer.MoneyTransferPresenter

/**
 * Card details step of a card to card transfer started by the first step (arguments sourcePan,
 * amount, destinationPan, identifier, description): the source card's dynamic password (requested
 * here from the bank), CVV2 and
 * expiry date complete the transfer (PUT transaction/{identifier}); the finished transaction goes
 * back to the caller of MoneyTransferActivity as "EXTRA_TRANSACTION".
 */
class MoneyTransferFinalizeFragment : Hilt_MoneyTransferFinalizeFragment(), MoneyTransferView {

    /**
     * Injected by Hilt; the same presenter both requests the dynamic password and finalizes the
     * transfer.
     */
    @Inject
    lateinit var mPresenter: MoneyTransferPresenter<MoneyTransferView>

    /**
     * Arguments are read on every access; a missing argument or missing bundle reads as an empty
     * string.
     */
    private val sourcePan: String get() = arguments?.getString("sourcePan") ?: ""
    private val amount: String get() = arguments?.getString("amount") ?: ""
    private val destinationPan: String get() = arguments?.getString("destinationPan") ?: ""
    /**
     * The server id from the first step; it selects the transaction that both the dynamic password
     * request and the finalize call act on.
     */
    private val identifier: String get() = arguments?.getString("identifier") ?: ""
    private val description: String get() = arguments?.getString("description") ?: ""

    /**
     * Fields are created in onCreateView and used by the click handlers, so those handlers must
     * not run before the view is built.
     */
    private lateinit var etPin: CustomEditText
    private lateinit var etCvv2: CustomEditText
    private lateinit var etExpireDate: CustomEditText
    private lateinit var btnSubmit: MaterialButton
    private lateinit var btnDynamicPass: MaterialButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px.
        val padding = (16 * ctx.resources.displayMetrics.density).toInt()
        val content = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        // Summary lines joined by newlines; the empty-string filter can only drop the description,
        // since the other lines always include their label.
        val summary = TextView(ctx).apply {
            text = listOf(
                "${getString(R.string.source_card_number)}: $sourcePan",
                "${getString(R.string.destination_card_number)}: $destinationPan",
                "${getString(R.string.amount_rial)}: $amount",
                description
            ).filter { it.isNotEmpty() }.joinToString("\n")
        }
        etPin = CustomEditText(ctx).apply {
            setTitle(getString(R.string.password))
            // A numeric password field, so the typed pin is masked.
            setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
        }
        btnDynamicPass = MaterialButton(ctx).apply { setText(R.string.dynamic_pass) }
        etCvv2 = CustomEditText(ctx).apply {
            setTitle(getString(R.string.cvv2))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            // Together with the check in sendTransferRequest, the CVV2 must be 3 or 4 digits.
            setMaxLength(4)
        }
        etExpireDate = CustomEditText(ctx).apply {
            setTitle(getString(R.string.expire_date))
            setHint(getString(R.string.expire_date_hint))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            // Only the length is checked later, so any four digits pass; the hint shows the
            // expected order.
            setMaxLength(4)
        }
        btnSubmit = MaterialButton(ctx).apply { setText(R.string.pay) }
        // A lambda, so every view gets its own LayoutParams instance instead of sharing one
        // object.
        val params = { LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }
        content.addView(summary, params())
        content.addView(etPin, params())
        content.addView(btnDynamicPass, params())
        content.addView(etCvv2, params())
        content.addView(etExpireDate, params())
        content.addView(btnSubmit, params())
        // Wrapped in a NestedScrollView so the form can scroll when the keyboard covers the lower
        // fields.
        return NestedScrollView(ctx).apply { addView(content) }
    }

    override fun setupViews(view: View) {
        // Attaches before the listeners are set, so any presenter answer triggered by a click
        // finds this view.
        mPresenter.onAttach(this)
        btnSubmit.setOnClickListener { sendTransferRequest() }
        // The source card's bank sends the dynamic (second) password for this transfer.
        btnDynamicPass.setOnClickListener { mPresenter.confirmTransfer(identifier, sourcePan, destinationPan) }
    }

    /** Sends the card details; also the toolbar's close action on this step. */
    fun sendTransferRequest() {
        // Checks the fields in order and stops at the first failure; for example, pin "1234" with
        // CVV2 "12" marks only the CVV2, and the expiry date is not checked.
        when {
            etPin.text.isEmpty() -> etPin.setError(R.string.error_pin_is_empty_55zdmlrw)
            etCvv2.text.length < 3 -> etCvv2.setError(R.string.error_invalid_cvv2_pdei7yz9)
            etExpireDate.text.length != 4 -> etExpireDate.setError(R.string.fill_expire_correctly)
            else -> mPresenter.finalizeTransfer(
                identifier,
                MoneyTransferFinalizeRequest(
                    sourcePan = sourcePan,
                    pin = etPin.text,
                    cvv2 = etCvv2.text,
                    expirationDate = etExpireDate.text,
                    destinationPan = destinationPan
                )
            )
        }
    }

    /**
     * A successful finalize passes the transaction data back to the caller and closes the whole
     * transfer activity, not just this step.
     */
    override fun showTransferResult(result: TransactionResponse) {
        val activity = requireActivity()
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_TRANSACTION", result.data))
        activity.finish()
    }

    override fun onTransferError(errorResponse: ErrorResponse) {
        // Falls back to the generic API error text when the error response has no description.
        showErrorMessage(errorResponse.getDescription() ?: getString(R.string.api_default_error))
    }

    /**
     * Delegates to the two-argument overload with a null second argument.
     */
    override fun showMessage(message: String) = showMessage(message, null)

    /** The transfer was started by the first step. */
    override fun onTransferInitiated(moneyTransferInitiateResponseData: MoneyTransferResponse.MoneyTransferResult) {}

    override fun onDestroyView() {
        // Detaches before the view is torn down, so late answers from the presenter do not reach
        // destroyed views.
        mPresenter.onDetach()
        super.onDestroyView()
    }
}
