/*
 * Builds the first step of a card to card transfer in code and starts the transfer through
 * MoneyTransferPresenter. The continue button validates the card numbers and the amount, then
 * sends them along with the device id and the HTTP user agent. When the presenter reports the
 * transfer as initiated, the fragment gathers the entered values and the server's identifier into
 * Data. It hands that Data to MoneyTransferActivity, which picks the next step. Errors come back
 * through onTransferError or showErrorWithCode and are shown as messages.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.moneyTransferInitiate.view

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.model.base.ErrorResponse
import app.transfer.MoneyTransferView
import app.util.AppHelpers
import com.google.android.material.button.MaterialButton
import data.model.MoneyTransferInitiateRequest
import data.model.MoneyTransferResponse
import data.model.TransactionResponse
import ir.mimelin.android.R
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity
import ir.mimelin.android.widget.CustomEditText
import javax.inject.Inject
import ui.transfer.MoneyTransferPresenter

/**
 * First step of a card to card transfer: the source card, the destination card, the amount and
 * an optional description are sent to the server (transaction/{secret}); its answer decides the
 * next step (MoneyTransferActivity.navigateFromInitiate).
 */
class MoneyTransferInitiateFragment : Hilt_MoneyTransferInitiateFragment(), MoneyTransferView {

    /** What the next step needs: the cards, the amount in rials, the server's id and the note. */
    data class Data(
        val sourcePan: String,
        val amount: String,
        val destinationPan: String,
        val identifier: String,
        val description: String
    )

    /**
     * Injected by Hilt; attached in setupViews and detached in onDestroyView.
     */
    @Inject
    lateinit var mPresenter: MoneyTransferPresenter<MoneyTransferView>

    /**
     * Created in onCreateView and read again when the server answers, to build Data.
     */
    private lateinit var etSource: CustomEditText
    private lateinit var etDestination: CustomEditText
    private lateinit var etAmount: CustomEditText
    private lateinit var etDescription: CustomEditText
    private lateinit var btnContinue: MaterialButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        // Converts 16 dp to pixels; for example, a density of 3.0 gives 48 px.
        val padding = (16 * ctx.resources.displayMetrics.density).toInt()
        val content = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        etSource = CustomEditText(ctx).apply {
            setTitle(getString(R.string.source_card_number))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            // The maximum length together with the exact-length check in submit means only a full
            // 16-digit number passes.
            setMaxLength(16)
        }
        etDestination = CustomEditText(ctx).apply {
            setTitle(getString(R.string.destination_card_number))
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setMaxLength(16)
        }
        etAmount = CustomEditText(ctx).apply {
            setTitle(getString(R.string.amount_rial))
            // No maximum length; submit only rejects an empty amount, and the text is sent as
            // typed in rials.
            setInputType(InputType.TYPE_CLASS_NUMBER)
        }
        // The description has no title and is never validated; an empty one is sent as an empty
        // string.
        etDescription = CustomEditText(ctx)
        btnContinue = MaterialButton(ctx).apply { setText(R.string.continue_text) }
        val params = { LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }
        content.addView(etSource, params())
        content.addView(etDestination, params())
        content.addView(etAmount, params())
        content.addView(etDescription, params())
        content.addView(btnContinue, params())
        // Wrapped in a NestedScrollView so the form can scroll when the keyboard covers the lower
        // fields.
        return NestedScrollView(ctx).apply { addView(content) }
    }

    override fun setupViews(view: View) {
        // Attaches before the listener is set, so a click's answer finds this view.
        mPresenter.onAttach(this)
        btnContinue.setOnClickListener { submit() }
    }

    private fun submit() {
        // Checks source, then destination, then amount, and shows an error only on the first
        // failing field; for example, a 15-digit source card stops there even if the destination
        // is also short.
        when {
            etSource.text.length != 16 -> etSource.setError(R.string.enter_source_card_number)
            etDestination.text.length != 16 -> etDestination.setError(R.string.destination_card_number)
            etAmount.text.isEmpty() -> etAmount.setError(R.string.amount_rial)
            else -> mPresenter.initiateTransfer(
                MoneyTransferInitiateRequest(
                    sourcePan = etSource.text,
                    destinationPan = etDestination.text,
                    amountRial = etAmount.text,
                    clientDeviceId = AppHelpers.getAndroidId(),
                    clientUserAgent = System.getProperty("http.agent") ?: "",
                    description = etDescription.text
                )
            )
        }
    }

    /**
     * Data is read from the fields when the answer arrives, not from the request that was sent, so
     * edits made while the request was pending are carried forward; only the identifier comes from
     * the server.
     */
    override fun onTransferInitiated(moneyTransferInitiateResponseData: MoneyTransferResponse.MoneyTransferResult) {
        (requireActivity() as MoneyTransferActivity).navigateFromInitiate(
            Data(
                sourcePan = etSource.text,
                amount = etAmount.text,
                destinationPan = etDestination.text,
                identifier = moneyTransferInitiateResponseData.identifier,
                description = etDescription.text
            )
        )
    }

    override fun onTransferError(errorResponse: ErrorResponse) {
        // Falls back to the generic API error text when the error response has no description.
        showErrorMessage(errorResponse.getDescription() ?: getString(R.string.api_default_error))
    }

    /** The server's refusal of the transfer (initiateTransfer's ApiObserver hands it here, not to the activity). */
    override fun showErrorWithCode(error: String, code: String?) = showErrorMessage(error)

    /**
     * Delegates to the two-argument overload with a null second argument.
     */
    override fun showMessage(message: String) = showMessage(message, null)

    /** The result belongs to the card details step. */
    override fun showTransferResult(result: TransactionResponse) {}

    override fun onDestroyView() {
        // Detaches before the view is torn down, so late answers do not reach destroyed views.
        mPresenter.onDetach()
        super.onDestroyView()
    }
}
