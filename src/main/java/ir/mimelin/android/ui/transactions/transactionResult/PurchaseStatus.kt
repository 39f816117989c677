/*
 * Shows the outcome header of a transaction. A vertical, centered layout stacks a 92dp status
 * icon, a rounded status label, the tracking number and, for failures, an extra explanation line.
 * The nested PurchaseState enum holds the key string and the resource ids for each outcome.
 * setTransaction matches the transaction's state key against those strings and sets the icon,
 * label colour, tinted background and text from the matching entry, with the charity,
 * money-transfer and shop flags choosing the wording. The tracking number is filled separately
 * from the state.
 */
package ir.mimelin.android.ui.transactions.transactionResult

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import splitties.dimensions.dip
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.view
import splitties.views.textColorResource
import splitties.views.verticalPadding
import app.util.AppHelpers
import app.util.getBoldFont
import app.util.getColorCompat
import app.util.getMediumFont
import app.util.hide
import app.util.show
import app.view.tree.ViewBackgrounds

class PurchaseStatus(
    context: Context
) : LinearLayout(context) {

    /**
     * Each entry ties a state key string to string, colour and drawable resource ids; only the
     * failed state carries a moreInfo text, so moreInfo stays null for the others.
     */
    enum class PurchaseState(
        val type: String,
        val description: Int,
        val descriptionColor: Int,
        val descriptionBg: Int,
        val ivStatus: Int,
        val moreInfo: Int? = null
    ) {
        SuccessState(
            type = "successful",
            description = R.string.description_status_successful,
            descriptionColor = R.color.color_state_successful,
            descriptionBg = R.color.color_trans_success,
            ivStatus = R.drawable.ic_ellipse_success
        ),
        UnsuccessState(
            type = "unsuccessful",
            description = R.string.description_status_unsuccessful,
            descriptionColor = R.color.color_state_unsuccessful,
            descriptionBg = R.color.color_trans_error,
            ivStatus = R.drawable.ic_ellipse_error,
            moreInfo = R.string.result_failed_transaction
        ),
        /**
         * setTransaction never compares this type; its resources serve every non-null key that is
         * neither successful nor unsuccessful.
         */
        WaitingState(
            type = "waiting",
            description = R.string.description_status_waiting,
            descriptionColor = R.color.color_state_progress,
            descriptionBg = R.color.color_trans_warning,
            ivStatus = R.drawable.ic_ellipse_warning
        )
    }

    private val statusIcon = view<ImageView>()

    /**
     * The label starts with an untinted background with a 12dp corner radius; setTransaction
     * replaces it with a tinted one once a state key is known.
     */
    private val statusText = view<TextView> {
        textSize = 12f
        typeface = getBoldFont(context)
        verticalPadding = dip(10)
        ViewBackgrounds.setMinHeight(this, dip(20))
        background = GradientDrawable().apply { cornerRadius = dip(12f) }
        gravity = Gravity.CENTER
    }

    private val trackingText = view<TextView>()

    /**
     * Stays hidden until a failed transaction is shown.
     */
    private val moreInfoText = view<TextView> {
        textSize = 10f
        typeface = getMediumFont(context)
        textColorResource = R.color.color_trans_primary
        gravity = Gravity.CENTER
        hide()
    }

    init {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        // The icon is a fixed 92dp square, while the label and the explanation span the width
        // minus side margins of 42dp and 60dp.
        addView(statusIcon, LinearLayout.LayoutParams(dip(92), dip(92)))

        addView(statusText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dip(24)
            horizontalMargin = dip(42)
        })

        addView(trackingText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dip(16)
        })

        addView(moreInfoText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dip(16)
            horizontalMargin = dip(60)
        })
    }

    fun setTransaction(transaction: Transaction) {
        val key = transaction.state?.key
        // A null key leaves the icon and the label unchanged; only the tracking number below is
        // still updated.
        if (key != null) {
            when (key) {
                PurchaseState.SuccessState.type -> {
                    statusText.apply {
                        textColorResource = PurchaseState.SuccessState.descriptionColor
                        // Each call builds a new GradientDrawable tinted with the state's
                        // background colour, so the label's rounded fill matches the state being
                        // shown.
                        background = GradientDrawable().apply {
                            cornerRadius = dip(12f)
                            context.getColorCompat(PurchaseState.SuccessState.descriptionBg).let { bg ->
                                setTint(bg)
                            }
                        }
                    }
                    statusIcon.setImageResource(PurchaseState.SuccessState.ivStatus)
                    // Charity is checked before money transfer, so a transaction flagged as both
                    // gets the charity wording; otherwise the generic success text is used.
                    when {
                        transaction.isCharity -> statusText.text =
                            context.getString(R.string.description_status_successful_charity)
                        transaction.isMoneyTransfer -> statusText.text =
                            context.getString(R.string.description_status_successful_money_transfer)
                        else -> statusText.text = context.getString(PurchaseState.SuccessState.description)
                    }
                }
                PurchaseState.UnsuccessState.type -> {
                    statusText.apply {
                        textColorResource = PurchaseState.UnsuccessState.descriptionColor
                        background = GradientDrawable().apply {
                            cornerRadius = dip(12f)
                            context.getColorCompat(PurchaseState.UnsuccessState.descriptionBg)
                                .let { bg ->
                                    setTint(bg)
                                }
                        }
                    }
                    statusIcon.setImageResource(PurchaseState.UnsuccessState.ivStatus)
                    // moreInfo is set for UnsuccessState, so this resolves to the
                    // failed-transaction text. This is the only place moreInfoText is made
                    // visible, and nothing here hides it again.
                    moreInfoText.text = PurchaseState.UnsuccessState.moreInfo?.let { context.getString(it) }
                    moreInfoText.show()
                    when {
                        transaction.isCharity -> statusText.text =
                            context.getString(R.string.description_status_unsuccessful_charity)
                        transaction.isMoneyTransfer -> statusText.text =
                            context.getString(R.string.description_status_unsuccessful_money_transfer)
                        else -> statusText.text = context.getString(PurchaseState.UnsuccessState.description)
                    }
                }
                else -> {
                    // Any other key, including unknown ones, falls back to the waiting look.
                    statusText.textColorResource = PurchaseState.WaitingState.descriptionColor
                    // Shop transactions get the fixed waiting description. Others show the state's
                    // persian text, and if that is null the label keeps whatever text it had
                    // before.
                    if (transaction.isShop) statusText.text = statusText.context.getString(PurchaseState.WaitingState.description)
                    else transaction.state?.persian?.let { statusText.text = it }
                    statusText.background = GradientDrawable().apply {
                        cornerRadius = statusText.dip(12f)
                        statusText.context.getColorCompat(PurchaseState.WaitingState.descriptionBg).let { bg ->
                            setTint(bg)
                        }
                    }
                    statusIcon.setImageResource(PurchaseState.WaitingState.ivStatus)
                }
            }
        }
        // Inside apply, this is the tracking number string, while context still resolves to the
        // view's context. A null number leaves the previous tracking text in place.
        transaction.internalTrackingNumber?.apply {
            // The label and the number are styled alike, both in the primary colour with a medium
            // font and 14 as the size argument.
            trackingText.text = AppHelpers.buildStartAlignedSpannable(
                context.getString(R.string.tracking_number_id),
                this,
                Base.getAppContext().getColorCompat(R.color.color_primary_source),
                Base.getAppContext().getColorCompat(R.color.color_primary_source),
                getMediumFont(Base.getAppContext()),
                getMediumFont(Base.getAppContext()),
                14f,
                14f
            )
        }
    }
}
