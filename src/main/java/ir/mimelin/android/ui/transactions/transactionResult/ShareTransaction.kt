/*
 * Builds the action area of a transaction result: an optional clickable message line above a row
 * with a download button and a share button split by a spacer. The listeners are captured at
 * construction, but the transaction they receive is stored later by setTransaction, so clicks
 * before binding do nothing. setTransaction then uses the transaction's state and kind to choose
 * which views stay visible and which text the message shows.
 */
package ir.mimelin.android.ui.transactions.transactionResult

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.createOutlinedButton
import app.util.FontProvider
import app.util.hide
import app.util.show
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.onClick

/**
 * The constructor takes listeners, so this view is built only in code and the lint check for the
 * standard inflation constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
class ShareTransaction(
    context: Context,
    shareReceiptListener: (Transaction) -> Unit,
    downloadListener: (Transaction) -> Unit,
    val repeatTransactionListener: (Transaction) -> Unit
) : LinearLayout(context) {
    /**
     * Null until setTransaction runs; both button handlers read it at click time and skip their
     * listener while it is null.
     */
    private var transaction: Transaction? = null

    private val messageView: TextView
    private val shareButton: MaterialButton
    private val downloadButton: MaterialButton
    private val spacerView: View

    init {
        // Starts hidden and becomes visible only when setTransaction shows it for certain
        // transaction kinds.
        messageView = textView {
            text = context.getString(R.string.transaction_repeat_action)
            textSize = 14f
            typeface = FontProvider.getMediumFont(context)
            setTextColor(color(R.color.color2))
            compoundDrawablePadding = dip(8)
            setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_repeat_24,
                0,
                0,
                0,
            )
            gravity = Gravity.CENTER_VERTICAL
            hide()
        }

        val shareButtonCornerRadius = context.resources.getDimension(R.dimen.shape_radius_button).toInt()

        shareButton = MaterialComponentsStyles(context).button.unelevated {
            includeFontPadding = false
            setTextColor(color(R.color.color2variant))
            typeface = ResourcesCompat.getFont(this.context, R.font.font_medium)
            textSize = 14f
            setText(R.string.share_ph)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.r4)
            cornerRadius = shareButtonCornerRadius
            height = this.context.resources.getDimension(R.dimen.shape_radius_button).toInt()
            // The enabled state is listed first so it matches before the disabled entry: an
            // enabled button is tinted color2 and a disabled one shop_blue.
            val states = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))
            val colors = intArrayOf(
                ContextCompat.getColor(this.context, R.color.color2),
                ContextCompat.getColor(this.context, R.color.shop_blue)
            )
            backgroundTintList = ColorStateList(states, colors)
            onClick {
                transaction?.let { transaction ->
                    shareReceiptListener.invoke(transaction)
                }
            }
        }

        downloadButton = context.createOutlinedButton(
            R.string.download_ph
        ).apply {
            onClick {
                transaction?.let { transaction ->
                    downloadListener.invoke(transaction)
                }
            }
        }

        spacerView = view<View>()

        // The button row inherits this right-to-left direction, so the first-added download button
        // sits at the right edge and share sits at the left.
        orientation = VERTICAL; layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(messageView, lParams(wrapContent, wrapContent) {
            gravity = Gravity.CENTER_HORIZONTAL
        })

        addView(horizontalLayout {
            // Zero width with weight 1 on both buttons splits the width left over after the 24dp
            // spacer equally between them.
            addView(downloadButton, lParams(0, wrapContent) {
                weight = 1f
            })
            addView(spacerView, lParams(width = dip(24), height = wrapContent))
            addView(shareButton, lParams(0, wrapContent) {
                weight = 1f
            })
        }, lParams(matchParent, dip(52)) {
            topMargin = dip(16)
        })
    }

    /**
     * This only hides or shows views, so a view hidden by an earlier call stays hidden on a later
     * call unless a branch below shows it again.
     */
    fun setTransaction(transaction: Transaction) {
        this.transaction = transaction

        // A failed transaction loses the download button and the spacer, leaving the share button
        // alone in the row.
        when (transaction.state?.key) {
            Transaction.TransactionStatus.UnsuccessfulStatus.type -> {
                downloadButton.hide()
                spacerView.hide()
            }

            Transaction.TransactionStatus.SuccessfulStatus.type -> {
                if (transaction.isTopUp || transaction.isMobileInternetPackage || transaction.isCharity) {
                    messageView.text = context.getString(R.string.transaction_repeat_action)
                    messageView.show()
                }
            }
        }

        // Runs after the state check, so for an unsuccessful airline ticket the download button
        // hidden above is shown again while share and spacer are hidden, leaving only download.
        if (transaction.isAirlineTicket) {
            shareButton.hide()
            spacerView.hide()
            downloadButton.show()
        }

        // Also runs after the state check, so a shop or insurance transaction shows the
        // share-action text whatever its state, replacing any repeat text set above.
        if (transaction.isShop || transaction.isInsurance) {
            messageView.text = context.getString(R.string.transaction_share_action)
            messageView.show()
        }

        // The listener captures the parameter, not the field, and is set even while the message
        // stays hidden.
        messageView.onClick { repeatTransactionListener.invoke(transaction) }
    }
}
