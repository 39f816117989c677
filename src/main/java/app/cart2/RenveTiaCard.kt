/*
 * Builds a bills payment card as a right-to-left ConstraintLayout: a top divider, a count label
 * with a pay button beneath it, and a title stacked over a price on the opposite side. The
 * BillsView methods rewrite those labels. showTotals writes the count and total and enables the
 * button only for a positive count. showSelection writes the selected price and indices and
 * enables the button when the pre-invoice is payable. Pay clicks go to the callback stored by
 * setOnPayClick, which starts as a no-op, and the button starts disabled.
 */
package app.cart2

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.ui.dp
import app.util.FontProvider
import app.util.AppHelpers
import app.util.disable
import app.util.enable
import app.util.getColorCompat
import app.util.getStringRes
import app.util.setButtonLoading
import app.view.tree.background
import ir.mimelin.android.Base
import ir.mimelin.android.R
import api.shop.response.ShopCartsResponse
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.textView
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.textColorResource

@StabilityInferred(parameters = 0)
class RenveTiaCard(override val ctx: Context) : BillsView {
    /**
     * Kept in a field so the click listener, attached while the button is built, always calls the
     * most recently set callback.
     */
    private var onPayClick: () -> Unit = {}

    override fun setOnPayClick(onPayClick: () -> Unit) {
        this.onPayClick = onPayClick
    }

    private val divider = View(ctx).apply {
        background(R.color.divider)
    }

    private val actionButton = MaterialComponentsStyles(ctx).button.unelevated {
        id = View.NO_ID
        includeFontPadding = false
        textColorResource = R.color.button_text
        typeface = ResourcesCompat.getFont(context, R.font.app_dana_bold)
        textSize = 14f
        setText(R.string.pay_the_bill)
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.ripple)
        cornerRadius = dp(7)

        setHeight(context.resources.getDimension(R.dimen.material_btn_large).toInt())

        // Green while enabled and medium grey while disabled, so the enable and disable calls
        // change the fill colour.
        backgroundTintList = ColorStateList(
                arrayOf(
                        intArrayOf(android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                        ContextCompat.getColor(context, R.color.green800),
                        ContextCompat.getColor(context, R.color.grey_medium)
                )
        )

        setOnClickListener {
            onPayClick.invoke()
        }

        // Stays disabled until showTotals sees a positive count or showSelection sees a payable
        // pre-invoice.
        disable()
    }
    private val titleLabel = ctx.textView {
        text = getStringRes(R.string.deposit_payment_to_mci_wallet)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)

        textColorResource = R.color.gray6

        typeface = FontProvider.getMediumFont(ctx)
    }
    private val countText = ctx.textView {
        text = getStringRes(R.string.label_total_invoice_count)

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        textColorResource = R.color.gray6

        typeface = FontProvider.getBoldFont(ctx)
    }
    private val priceText = ctx.textView {
    }

    /**
     * Declared after every child view because property initialisers run in declaration order and
     * the constraints below use those views.
     */
    private val layout = ctx.constraintLayout {
        // With RTL direction, the start-side constraints place the button and count on the right
        // and the price on the left.
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        background(R.color.card_background)

        // Keeps the existing side and top padding and adds 16dp only at the bottom.
        setPadding(paddingLeft, paddingTop, paddingRight, dp(16))

        addView(divider, lParams(MATCH_PARENT, dp(1)) {
            topOfParent()
            startOfParent()
            endOfParent()
        })
        // The button is 160dp wide, sits 8dp below the count label and is inset 16dp from the
        // start edge.
        addView(actionButton, lParams(dp(160), resources.getDimension(R.dimen.height_48).toInt()) {
            topToBottomOf(countText, dp(8))
            startOfParent(dp(16))
        })
        addView(countText, lParams(WRAP_CONTENT, WRAP_CONTENT) {
            topOfParent(dp(8))
            startOfParent(dp(16))
        })
        // Bottom-aligned with the button; a horizontal bias of 1 pushes the price to the end of
        // the space between the button and the parent edge.
        addView(priceText, lParams(WRAP_CONTENT, WRAP_CONTENT) {
            endOfParent(dp(16))
            bottomToBottomOf(actionButton)
            startToEndOf(actionButton, dp(16))
            horizontalBias = 1f
        })
        // The title sits 4dp above the price and shares its end inset.
        addView(titleLabel, lParams(WRAP_CONTENT, WRAP_CONTENT) {
            endOfParent(dp(16))
            bottomToTopOf(priceText, dp(4))
        })
    }

    override val root: ConstraintLayout = layout

    override fun showTotals(billsCount: Int, billsTotalPrice: Int) {
        countText.text = String.format(
                "%s %s",
                ctx.getString(R.string.bills_count),
                billsCount
        )

        titleLabel.text = ctx.getString(R.string.label_total_payable)
        // The total is divided by 10 with integer division before formatting, so 12345 becomes
        // 1234. It is then joined to the rial label using separate colours, fonts and sizes of 16
        // and 12.
        priceText.text = AppHelpers.buildStartAlignedSpannable(
                AppHelpers.formatNumber((billsTotalPrice / 10).toLong()),
                " " + Base.appContext.getString(R.string.rial),
                Base.appContext.getColorCompat(R.color.gray7),
                Base.appContext.getColorCompat(R.color.text_light),
                FontProvider.getBoldFont(Base.appContext),
                FontProvider.getMediumFont(Base.appContext),
                16f, 12f
        )

        // A count of zero or below disables paying even if a total is shown.
        if (billsCount > 0) actionButton.enable()
        else actionButton.disable()
    }

    override fun showSelection(data: ShopCartsResponse.PreInvoice, selectedItemsIndex: List<Int>) {
        // If priceRial is null, the price text is set to null and shows as empty.
        priceText.text = data.priceRial?.let {
            AppHelpers.buildStartAlignedSpannable(
                    AppHelpers.formatNumber((it / 10).toLong()),
                    " " + Base.appContext.getString(R.string.rial),
                    Base.appContext.getColorCompat(R.color.gray7),
                    Base.appContext.getColorCompat(R.color.text_light),
                    FontProvider.getBoldFont(Base.appContext),
                    FontProvider.getMediumFont(Base.appContext),
                    16f, 12f
            )
        }

        // Joins the selected indices with " , ", so [1, 3, 4] gives "1 , 3 , 4" and an empty list
        // gives an empty string.
        val selectedIndex = StringBuilder()
        selectedItemsIndex.forEachIndexed { index, item ->
            selectedIndex.append(item)
            if (index != selectedItemsIndex.lastIndex) selectedIndex.append(" , ")
        }
        countText.text = AppHelpers.buildStartAlignedSpannable(
                Base.appContext.getString(R.string.total_price_to_pay),
                selectedIndex.toString(),
                Base.appContext.getColorCompat(R.color.gray6),
                Base.appContext.getColorCompat(R.color.info25),
                FontProvider.getBoldFont(Base.appContext),
                FontProvider.getBoldFont(Base.appContext),
                10f, 12f
        )

        // This only ever enables the button; a false or null canBePayed leaves its current state
        // unchanged.
        if (data.canBePayed == true) actionButton.enable()
    }

    override fun showEmpty() {
        // Clears the loading state that hideProgress sets on the same button.
        actionButton.setButtonLoading(false)
    }

    override fun hideProgress() {
        actionButton.setButtonLoading(true)
    }
}
