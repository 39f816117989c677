/*
 * Builds a cart summary card in code and fills it from a Cart. The card is a right-to-left
 * ConstraintLayout that stacks a title row, a dashed separator, shipping, discount and item-total
 * rows, a solid divider and the payable amount. The init block creates every view first and then
 * adds each one to root with constraints that point at sibling views, so each row hangs below the
 * one before it. onCartChanged writes the texts and can be called again for each new Cart. The
 * shipping and discount rows keep their previous text and visibility when their source fields are
 * null. Rial amounts are divided by ten and shown with a toman label.
 */
package app.cart2

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import app.util.AppHelpers
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getStringRes
import app.util.hide
import app.util.show
import app.view.tree.ViewBackgrounds
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import app.util.ColorResolver
import app.util.ViewIds
import app.ui.core.LayoutParamsFactory

/**
 * Serves as a CartCallback whose root holds the whole card; after construction the host only needs
 * to attach root and forward carts to onCartChanged.
 */
class CartSummaryView2(val context: Context) : CartCallback {


    val titleView: TextView
    val itemsCountView: TextView
    val discountLabelView: TextView
    val discountView: TextView
    val packPriceLabelView: TextView
    val packPriceView: TextView
    val payableLabelView: TextView
    val payableView: TextView
    val divider: View
    /**
     * Kept as a field so the dashed stroke's paint stays reachable after it is set as dashedLine's
     * background.
     */
    val dashedLineDrawable: ShapeDrawable
    val dashedLine: View
    val shippingLabelView: TextView
    val shippingCostView: TextView

    /**
     * Returns the constructor context, so views built through ctx and through context share the
     * same theme source.
     */
    override val ctx: Context
        get() = context
    /**
     * Assigned once in init, after all child views exist, because adding views needs them
     * constructed.
     */
    override val root: ConstraintLayout

    /**
     * Rebuilds every text from the given cart; rows whose nullable fields are missing are handled
     * case by case below, so a partially filled Cart can leave stale values on screen.
     */
    override fun onCartChanged(data: Cart) {
        // The run block ends in an assignment that yields Unit, which is never null, so the elvis
        // fallback runs only when shortIdentifier itself is null.
        data.shortIdentifier?.run {
            titleView.text = String.format(
                "%s %s %s ( %s )",
                context.getString(R.string.cart_package),
                context.getString(R.string.shop_),
                data.shopTitle,
                data.shortIdentifier
            )
        } ?: run {
            titleView.text = String.format(
                "%s %s %s",
                context.getString(R.string.cart_package),
                context.getString(R.string.shop_),
                data.shopTitle
            )
        }
        // When packItems is null, run is skipped and the text becomes null, which a TextView shows
        // as empty; otherwise the count and the product label are joined with two spaces, both at
        // 10f.
        itemsCountView.text = data.packItems?.run {
            AppHelpers.buildStartAlignedSpannable(
                "${this}",
                "  ${Base.appContext.getString(R.string.product)}",
                Base.appContext.getColorCompat(2131099888),
                Base.appContext.getColorCompat(2131099888),
                FontProvider.getMediumFont(Base.appContext),
                FontProvider.getMediumFont(Base.appContext),
                10f,
                10f
            )
        }
        // Shipping visibility is decided only when hasDelivery, shippingCostRial and
        // isClientExtraInfoFilled are all non-null; if any is null, the shipping row keeps
        // whatever state the previous call left.
        data.hasDelivery?.let { hasDelivery ->
            data.shippingCostRial?.let { shippingCost ->
                data.isClientExtraInfoFilled?.let { infoFilled ->
                    if (infoFilled) {

                        // The row is shown only for a cart with delivery and filled client info;
                        // both other cases hide the label and the value together.
                        if (hasDelivery) {
                            shippingLabelView.show()
                            shippingCostView.show()

                            // A zero cost shows the free string instead of a formatted number, so
                            // 0 rial never appears as zero toman.
                            if (shippingCost == 0) {
                                shippingCostView.text =
                                    ctx.getString(R.string.free)
                            } else {

                                // Integer division converts rial to toman and drops the remainder,
                                // e.g. 12345 rial becomes 1234 toman before formatting; the number
                                // uses the medium font at 12f and the unit the light font at 10f.
                                shippingCostView.text = AppHelpers
                                    .buildStartAlignedSpannable(
                                        AppHelpers.formatNumber((shippingCost / 10).toLong()),
                                        "  ${Base.appContext.getString(R.string.toman)}",
                                        Base.appContext.getColorCompat(2131099793),
                                        Base.appContext.getColorCompat(2131099793),
                                        FontProvider.getMediumFont(Base.appContext),
                                        FontProvider.getLightFont(Base.appContext),
                                        12f,
                                        10f
                                    )
                            }
                        } else {
                            shippingLabelView.hide()
                            shippingCostView.hide()
                        }

                    } else {
                        shippingLabelView.hide()
                        shippingCostView.hide()
                    }
                }

            }

        }

        // A null totalDiscount leaves the discount row untouched; only a non-null value decides
        // whether it is shown or hidden.
        data.totalDiscount?.run {
            // A zero discount hides both label and value rather than showing a zero amount.
            if (this != 0) {
                discountView.show()
                discountLabelView.show()
                discountView.text = AppHelpers
                    .buildStartAlignedSpannable(
                        AppHelpers.formatNumber((this / 10).toLong()),
                        "  ${Base.appContext.getString(R.string.toman)}",
                        Base.appContext.getColorCompat(2131099811),
                        Base.appContext.getColorCompat(2131099811),
                        FontProvider.getMediumFont(Base.appContext),
                        FontProvider.getLightFont(Base.appContext),
                        12f,
                        10f
                    )

            } else {
                discountView.hide()
                discountLabelView.hide()
            }
        }

        // Same rial-to-toman formatting as the discount row; a null packPriceRial clears the text.
        packPriceView.text = data.packPriceRial?.run {
            AppHelpers
                .buildStartAlignedSpannable(
                    AppHelpers.formatNumber((this / 10).toLong()),
                    "  ${Base.appContext.getString(R.string.toman)}",
                    Base.appContext.getColorCompat(2131099793),
                    Base.appContext.getColorCompat(2131099793),
                    FontProvider.getMediumFont(Base.appContext),
                    FontProvider.getLightFont(Base.appContext),
                    12f,
                    10f
                )
        }
        // The payable amount is the only value drawn with the bold font for its number; a null
        // overallPackPriceRial clears the text.
        payableView.text = data.overallPackPriceRial?.run {
            AppHelpers
                .buildStartAlignedSpannable(
                    AppHelpers.formatNumber((this / 10).toLong()),
                    "  ${Base.appContext.getString(R.string.toman)}",
                    Base.appContext.getColorCompat(2131099795),
                    Base.appContext.getColorCompat(2131099795),
                    FontProvider.getBoldFont(Base.appContext),
                    FontProvider.getLightFont(Base.appContext),
                    12f,
                    10f
                )
        }
    }

    /**
     * Creates all views first and only then builds root and adds them, because each constraint
     * refers to sibling views passed to ViewIds.idOf.
     */
    init {
        titleView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(ctx)
            textSize = 12f
            setTextColor(ColorResolver.color(context, 2131099795))
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 2131231374, 0)
            // Converts 8dp to pixels through the display density, e.g. density 2.5 gives 20 px
            // between the text and its end drawable; truncation by toInt rounds down.
            compoundDrawablePadding = (context.resources.displayMetrics.density * 8).toInt()
            gravity = Gravity.CENTER_VERTICAL
        }
        itemsCountView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(ctx)
            textSize = 12f
            setTextColor(ColorResolver.color(context, 2131099888))
        }
        discountLabelView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            text = getStringRes(R.string.products_discount)
            typeface = FontProvider.getMediumFont(ctx)
            textSize = 10f
            setTextColor(ColorResolver.color(context, 2131099832))
        }
        discountView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(ctx)
            textSize = 12f
            setTextColor(ColorResolver.color(context, 2131099811))
        }
        packPriceLabelView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            text = getStringRes(R.string.products_total_price)
            typeface = FontProvider.getMediumFont(ctx)
            textSize = 10f
            setTextColor(ColorResolver.color(context, 2131099790))
        }
        packPriceView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(ctx)
            textSize = 12f
            setTextColor(ColorResolver.color(context, 2131099795))
        }
        payableLabelView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            text = getStringRes(R.string.total_payment)
            typeface = FontProvider.getMediumFont(ctx)
            textSize = 12f
            setTextColor(ColorResolver.color(context, 2131099795))
        }
        payableView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(ctx)
            textSize = 12f
            setTextColor(ColorResolver.color(context, 2131099795))
        }
        // Solid one-pixel-row separator placed later between the item total and the payable row.
        divider = View(ctx).apply {
            setBackgroundColor(ctx.getColorCompat(2131099819))
        }
        dashedLineDrawable = ShapeDrawable(RectShape()).apply {
            paint.apply {
                color = Color.parseColor("#D7DEE0")
                style = Paint.Style.STROKE
                // Dash intervals scale with density, drawing 4dp and skipping 5dp with zero phase;
                // at density 2 that is 8 px on and 10 px off.
                pathEffect = DashPathEffect(
                    floatArrayOf(
                        ctx.resources.displayMetrics.density * 4f,
                        ctx.resources.displayMetrics.density * 5f
                    ), 0f
                )
            }
        }
        // A plain View whose only content is the dashed drawable as its background; its height is
        // fixed to 1dp when it is added.
        dashedLine = View(ctx).apply {
            background = dashedLineDrawable
        }
        shippingLabelView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            text = getStringRes(R.string.total_shipping_cost)
            typeface = FontProvider.getMediumFont(ctx)
            textSize = 10f
            setTextColor(ColorResolver.color(context, 2131099790))
        }
        shippingCostView = ctx.viewFactory(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(ctx)
            textSize = 12f
            setTextColor(ColorResolver.color(context, 2131099795))
        }
        root = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // Forces right-to-left, so every start constraint and start margin below lands on the
            // right edge and every end constraint on the left.
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            ViewBackgrounds.setBackgroundColorRes(this, 2131099918)
        }
        // The title fills the space from the parent start up to the item count, so a long shop
        // title cannot run under the count.
        root.addView(
            titleView,
            LayoutParamsFactory.create(root, MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topToTop = PARENT_ID
                topMargin = (root.context.resources.displayMetrics.density * 16).toInt()
                startToStart = PARENT_ID
                marginStart = (root.context.resources.displayMetrics.density * 20).toInt()
                endToStart = ViewIds.idOf(itemsCountView)
                marginEnd = (root.context.resources.displayMetrics.density * 16).toInt()
                validate()
            }
        )
        // The item count sits at the parent end and is centred vertically on the title through
        // matching top and bottom constraints.
        root.addView(
            itemsCountView,
            LayoutParamsFactory.create(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topToTop = ViewIds.idOf(titleView)
                bottomToBottom = ViewIds.idOf(titleView)
                endToEnd = PARENT_ID
                marginEnd = (root.context.resources.displayMetrics.density * 16).toInt()
                validate()
            }
        )
        // Spans the width between 16dp margins and sits 16dp under the title; its top is what the
        // shipping row attaches to.
        root.addView(
            dashedLine,
            LayoutParamsFactory.create(
                root,
                ViewGroup.LayoutParams.MATCH_PARENT,
                (root.context.resources.displayMetrics.density * 1).toInt()
            ).apply {
                topToBottom = ViewIds.idOf(titleView)
                topMargin = (root.context.resources.displayMetrics.density * 16).toInt()
                startToStart = PARENT_ID
                marginStart = (root.context.resources.displayMetrics.density * 16).toInt()
                endToEnd = PARENT_ID
                marginEnd = (root.context.resources.displayMetrics.density * 16).toInt()
                validate()
            }
        )
        // Each label is pinned to the start edge and takes its vertical position from its value
        // view, so only the value views form the vertical chain.
        root.addView(
            shippingLabelView,
            LayoutParamsFactory.create(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                marginStart = (root.context.resources.displayMetrics.density * 16).toInt()
                topToTop = ViewIds.idOf(shippingCostView)
                bottomToBottom = ViewIds.idOf(shippingCostView)
                validate()
            }
        )
        // With start tied to its label and end to the parent, a bias of 1 pushes the value to the
        // end side; the 24dp start margin keeps a minimum gap from the label.
        root.addView(
            shippingCostView,
            LayoutParamsFactory.create(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                endToEnd = PARENT_ID
                marginEnd = (root.context.resources.displayMetrics.density * 16).toInt()
                topToBottom = ViewIds.idOf(dashedLine)
                topMargin = (root.context.resources.displayMetrics.density * 16).toInt()
                startToEnd = ViewIds.idOf(shippingLabelView)
                marginStart = (root.context.resources.displayMetrics.density * 24).toInt()
                horizontalBias = 1f
                validate()
            }
        )
        root.addView(
            discountLabelView,
            LayoutParamsFactory.create(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                marginStart = (root.context.resources.displayMetrics.density * 16).toInt()
                topToTop = ViewIds.idOf(discountView)
                bottomToBottom = ViewIds.idOf(discountView)
                validate()
            }
        )
        // Stacks under the shipping value 16dp down, so the discount row follows the shipping row
        // in the vertical chain.
        root.addView(
            discountView,
            LayoutParamsFactory.create(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                endToEnd = PARENT_ID
                marginEnd = (root.context.resources.displayMetrics.density * 16).toInt()
                topToBottom = ViewIds.idOf(shippingCostView)
                topMargin = (root.context.resources.displayMetrics.density * 16).toInt()
                startToEnd = ViewIds.idOf(discountLabelView)
                marginStart = (root.context.resources.displayMetrics.density * 24).toInt()
                horizontalBias = 1f
                validate()
            }
        )
        root.addView(
            packPriceLabelView,
            LayoutParamsFactory.create(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                marginStart = (root.context.resources.displayMetrics.density * 16).toInt()
                topToTop = ViewIds.idOf(packPriceView)
                bottomToBottom = ViewIds.idOf(packPriceView)
                validate()
            }
        )
        // Uses a 12dp top gap under the discount value instead of the 16dp used by the rows above.
        root.addView(
            packPriceView,
            LayoutParamsFactory.create(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                endToEnd = PARENT_ID
                marginEnd = (root.context.resources.displayMetrics.density * 16).toInt()
                startToEnd = ViewIds.idOf(packPriceLabelView)
                marginStart = (root.context.resources.displayMetrics.density * 24).toInt()
                topToBottom = ViewIds.idOf(discountView)
                topMargin = (root.context.resources.displayMetrics.density * 12).toInt()
                horizontalBias = 1f
                validate()
            }
        )
        // Attached below the item-total value, so any change to that row's height moves the
        // divider and the payable row with it.
        root.addView(
            divider,
            LayoutParamsFactory.create(
                root,
                ViewGroup.LayoutParams.MATCH_PARENT,
                (root.context.resources.displayMetrics.density * 1).toInt()
            ).apply {
                topToBottom = ViewIds.idOf(packPriceView)
                topMargin = (root.context.resources.displayMetrics.density * 16).toInt()
                startToStart = PARENT_ID
                marginStart = (root.context.resources.displayMetrics.density * 16).toInt()
                endToEnd = PARENT_ID
                marginEnd = (root.context.resources.displayMetrics.density * 16).toInt()
                validate()
            }
        )
        root.addView(
            payableLabelView,
            LayoutParamsFactory.create(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topToTop = ViewIds.idOf(payableView)
                bottomToBottom = ViewIds.idOf(payableView)
                startToStart = PARENT_ID
                marginStart = (root.context.resources.displayMetrics.density * 16).toInt()
                // the parent bottom constraint replaces the bottom constraint set above
                bottomToBottom = PARENT_ID
                // Gives the label the same 24dp bottom gap as the payable value, so both stay
                // level at the bottom of the card.
                bottomMargin = (root.context.resources.displayMetrics.density * 24).toInt()
                validate()
            }
        )
        // The payable value is the last link of the chain: its top hangs from the divider and its
        // bottom to the parent, which sets the card's height.
        root.addView(
            payableView,
            LayoutParamsFactory.create(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topToBottom = ViewIds.idOf(divider)
                topMargin = (root.context.resources.displayMetrics.density * 8).toInt()
                endToEnd = PARENT_ID
                marginEnd = (root.context.resources.displayMetrics.density * 16).toInt()
                bottomToBottom = PARENT_ID
                bottomMargin = (root.context.resources.displayMetrics.density * 24).toInt()
                // This value has only an end constraint horizontally, so the bias of 0 has no
                // start anchor to pull against.
                horizontalBias = 0f
                validate()
            }
        )
    }

}
