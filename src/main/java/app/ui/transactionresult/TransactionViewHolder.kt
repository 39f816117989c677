/*
 * Builds one transaction row in code and fills it from a Transaction. The constructor creates the
 * text views, icon and divider, then places them in a right-to-left ConstraintLayout root. The
 * icon sits at the start edge with the title and date beside it, the amount and its currency label
 * sit at the end with the status below the amount, and the divider runs under the row. bind() is
 * then called for each item to set the texts, status colors, icon and divider visibility.
 */
package app.ui.transactionresult

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import app.ui.core.ViewHost
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.ViewIds
import app.ui.core.LayoutParamsFactory
import splitties.views.dsl.constraintlayout.matchConstraints
import app.util.FontProvider
import app.util.formatNumber
import app.util.getContextColor
import app.util.getDrawableOrNull
import app.util.ColorResolver
import app.view.tree.TextViewUtils
import app.view.tree.ViewBackgrounds
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.widget.DividerView

class TransactionViewHolder(override val ctx: Context) : ViewHost {
    override val root: View

    val title: TextView
    val statusText: TextView
    val description: TextView
    val amount: TextView
    val subtitle: TextView
    val icon: ImageView
    val divider: DividerView

    init {
        title = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getBoldFont(context)
            setTextColor(ColorResolver.getColor(getContext(), R.color.colorLightTextBlack))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        }

        statusText = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getRegularFont(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            setTextColor(ColorResolver.getColor(getContext(), 2131099852))
        }
        description = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(context)
            setTextColor(ColorResolver.getColor(getContext(), R.color.colorLightTextAlter))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }
        amount = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // dp values are converted by multiplying by the display density and truncating; at
            // density 1.5 this gives 6 px side padding and 1 px vertical padding.
            val horizontalPadding = (4 * context.resources.displayMetrics.density).toInt()
            // Two setPadding calls: this one changes only left and right and keeps the current top
            // and bottom, while the next changes only top and bottom and keeps the sides just set.
            setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
            val verticalPadding = (1 * context.resources.displayMetrics.density).toInt()
            setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
            typeface = FontProvider.getBoldFont(context)
            setTextColor(ColorResolver.getColor(context, R.color.colorLightTextBase))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        subtitle = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // Fixed currency label placed right after the amount; bind() never changes it.
            text = ctx.getString(R.string.toman)
            setTextColor(ColorResolver.getColor(getContext(), R.color.colorLightTextBlack))
            // A textSize set this way is in sp, the same unit as the explicit COMPLEX_UNIT_SP
            // calls above.
            textSize = 10f
            typeface = FontProvider.getMediumFont(ctx)
        }
        icon = ctx.viewFactory.create(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        }
        divider = DividerView(ctx).apply {
            ViewBackgrounds.setBackgroundColorResource(this, R.color.colorLightDivider)
        }
        root = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // With right-to-left direction, start means the right edge, so the icon sits on the
            // right and the amount and currency label sit on the left.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setBackgroundColor(getContextColor(R.color.colorLightBackgroundAlter))

            // A 24 dp square; at density 2.0 this is 48 px.
            val iconSize = (24 * context.resources.displayMetrics.density).toInt()
            addView(icon, LayoutParamsFactory.create(this, iconSize, iconSize).apply {
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
                startToStart = PARENT_ID
                marginStart = (20 * context.resources.displayMetrics.density).toInt()
                validate()
            })
            addView(title, LayoutParamsFactory.create(this, matchConstraints, WRAP_CONTENT).apply {
                topToTop = PARENT_ID
                topMargin = (16 * context.resources.displayMetrics.density).toInt()
                // Every view was given View.NO_ID, yet constraints refer to siblings by id, so
                // each referenced view's id comes from ViewIds.getOrCreateId.
                startToEnd = ViewIds.getOrCreateId(icon)
                marginStart = (14 * context.resources.displayMetrics.density).toInt()
                validate()
            })
            addView(amount, LayoutParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
                topToTop = PARENT_ID
                topMargin = (16 * context.resources.displayMetrics.density).toInt()
                // The amount ends at the currency label's start with a 2 dp gap, while the label
                // is pinned to the parent end, so the pair grows from the end edge toward the
                // title.
                endToStart = ViewIds.getOrCreateId(subtitle)
                marginEnd = (2 * context.resources.displayMetrics.density).toInt()
                validate()
            })
            addView(subtitle, LayoutParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
                // Tying both top and bottom to the amount centers the smaller label vertically
                // against it.
                topToTop = ViewIds.getOrCreateId(amount)
                bottomToBottom = ViewIds.getOrCreateId(amount)
                endToEnd = PARENT_ID
                marginEnd = (16 * context.resources.displayMetrics.density).toInt()
                validate()
            })
            addView(statusText, LayoutParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
                topToBottom = ViewIds.getOrCreateId(amount)
                topMargin = (8 * context.resources.displayMetrics.density).toInt()
                // Ending where the currency label ends lines the status up with the row's end
                // edge, under the amount.
                endToEnd = ViewIds.getOrCreateId(subtitle)
                validate()
            })
            addView(description, LayoutParamsFactory.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
                topToBottom = ViewIds.getOrCreateId(title)
                topMargin = (8 * context.resources.displayMetrics.density).toInt()
                startToEnd = ViewIds.getOrCreateId(icon)
                marginStart = (14 * context.resources.displayMetrics.density).toInt()
                validate()
            })
            // The height is the spacing_1x dimension in pixels, truncated; the width spans from
            // the title's start to the amount's end, so the line does not run under the icon.
            addView(
                divider,
                LayoutParamsFactory.create(
                    this,
                    matchConstraints,
                    context.resources.getDimension(R.dimen.spacing_1x).toInt()
                ).apply {
                    topToBottom = ViewIds.getOrCreateId(statusText)
                    topMargin = (16 * context.resources.displayMetrics.density).toInt()
                    startToStart = ViewIds.getOrCreateId(title)
                    endToEnd = ViewIds.getOrCreateId(amount)
                    validate()
                }
            )
            LayoutParamsFactory.create(this, 0, WRAP_CONTENT).validate()
        }
    }

    /**
     * Sets each view from the transaction; a null transaction, or one without a state, shows a
     * grey amount and an empty status. Views keep whatever an earlier bind set unless a branch
     * below overwrites them.
     */
    fun bind(transaction: Transaction?, isLastLine: Boolean) {
        title.text = transaction?.getDisplayTitle()
        val state = transaction?.state
        if (transaction != null && state != null) {
            // Unsuccessful and successful keys get fixed error and success colors on both the
            // amount and the status; any other key uses the color string sent with the state.
            if (state.key == Transaction.TransactionStatus.UnsuccessfulStatus.type) {
                amount.setTextColor(
                    ColorResolver.getColor(
                        amount.context,
                        R.color.colorErrorBase
                    )
                )
                statusText.setTextColor(
                    ColorResolver.getColor(
                        statusText.context,
                        R.color.colorErrorBase
                    )
                )
            } else if (state.key == Transaction.TransactionStatus.SuccessfulStatus.type) {
                amount.setTextColor(
                    ColorResolver.getColor(
                        amount.context,
                        R.color.colorSuccessBase
                    )
                )
                statusText.setTextColor(
                    ColorResolver.getColor(
                        statusText.context,
                        R.color.colorSuccessBase
                    )
                )
            } else {
                transaction.state?.color?.let {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException on anything else; a null color leaves both views at
                    // their previous colors.
                    TextViewUtils.setTextColor(statusText, Color.parseColor(it))
                }
                transaction.state?.color?.let {
                    TextViewUtils.setTextColor(amount, Color.parseColor(it))
                }
            }
            statusText.text = transaction.state?.persian
            // The null-safe chain hands formatNumber null when the price is null.
            amount.text = formatNumber(transaction.getPriceToman()?.toLong())
        } else {
            amount.setTextColor(
                ColorResolver.getColor(
                    amount.context,
                    R.color.colorLightTextGrey
                )
            )
            // A price is still shown when the transaction exists but has no state.
            amount.text = formatNumber(transaction?.getPriceToman()?.toLong())
            statusText.text = null
            statusText.setTextColor(ColorResolver.getColor(statusText.context, 2131099852))
        }
        description.text = transaction?.getIssuedDate()

        // When there is no transaction or it has no icon, getDrawableOrNull is asked for resource
        // 0.
        icon.setImageDrawable(getDrawableOrNull(ctx, transaction?.getIconRes() ?: 0))

        // Hides the divider on the last row so no line is drawn below the final item.
        if (isLastLine)
            divider.visibility = View.GONE
    }
}
