/*
 * Shows a read-only summary of a card to card transfer and a pay button. The button hands the
 * transfer to the hosting MoneyTransferActivity's presenter to start payment through the bank
 * portal. The source and destination cards are built as DebitCard objects from the argument
 * numbers. The source card is marked as the user's own, and its bank name is looked up from the
 * card number. There is no input to validate here; the arguments are trusted as passed by the
 * previous step.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.navigateToSelleLio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity

/**
 * Bank portal step of a card to card transfer that the server did not take directly (arguments
 * sourcePan, amount, destinationPan): the transfer is paid through the bank's payment page, which
 * the screen's presenter requests (initMplParsianMoneyTransfer) and the activity then opens.
 */
class NavigateToSelleLioFragment : Hilt_NavigateToSelleLioFragment() {

    /**
     * Read on every access; a missing argument reads as an empty string, which is then shown in
     * the summary and sent to the presenter.
     */
    private val sourcePan: String get() = arguments?.getString("sourcePan") ?: ""
    private val amount: String get() = arguments?.getString("amount") ?: ""
    private val destinationPan: String get() = arguments?.getString("destinationPan") ?: ""

    /**
     * Created in onCreateView, so setupViews must run after it.
     */
    private lateinit var btnContinue: MaterialButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        // Converts 16 dp to pixels; for example, a density of 1.5 gives 24 px.
        val padding = (16 * ctx.resources.displayMetrics.density).toInt()
        val content = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        content.addView(TextView(ctx).apply {
            text = listOf(
                "${getString(R.string.source_card_number)}: $sourcePan",
                "${getString(R.string.destination_card_number)}: $destinationPan",
                "${getString(R.string.amount_rial)}: $amount"
            ).joinToString("\n")
        })
        btnContinue = MaterialButton(ctx).apply { setText(R.string.pay) }
        content.addView(
            btnContinue,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        )
        // Returned without a scroll container, since the screen holds only the summary and the
        // button.
        return content
    }

    override fun setupViews(view: View) {
        // Requires MoneyTransferActivity as host, otherwise the cast throws; every tap sends a new
        // request, with null as the third argument.
        btnContinue.setOnClickListener {
            (requireActivity() as MoneyTransferActivity).mPresenter.initMplParsianMoneyTransfer(
                card(sourcePan, true),
                card(destinationPan, false),
                null
            )
        }
    }

    /** A card of the transfer by its number; its bank is looked up from the number's prefix. */
    private fun card(pan: String, ownsTheCard: Boolean): DebitCard =
        DebitCard(DebitCard.getByCardNumber(pan)?.bankName ?: "", "", pan, "", "", ownsTheCard)
}
