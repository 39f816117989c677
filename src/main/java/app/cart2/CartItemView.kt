/*
 * Builds a single cart transaction card in a right-to-left ConstraintLayout. Text views are
 * stacked down the start edge, and the price and an action button sit past a thin vertical
 * divider. All views and drawables are created once, at construction. showData fills them from a
 * CartTransactionsItem and keeps that item in data, which the handlers from setOnAction read on
 * each click. showData must therefore run before any click.
 */
package app.cart2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import api.shop.response.CartTransactionsItem
import app.ui.dpToPx
import app.util.AppHelpers
import app.util.FontProvider
import app.util.getColorCompat
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import java.util.Date
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles

class CartItemView(override val ctx: Context) : SheetView {

    /**
     * Set only by showData and read by both click handlers. Because it is lateinit, a click before
     * the first showData call throws instead of passing an id.
     */
    lateinit var data: CartTransactionsItem

    val titleView = textView {
        typeface = FontProvider.getBoldFont(ctx)
        setTextColor(color(R.color.text_black))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }

    val priceView = textView {
        typeface = FontProvider.getBoldFont(ctx)
        setTextColor(color(R.color.text_black))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    val shopView = textView {
        typeface = FontProvider.getMediumFont(ctx)
        setTextColor(color(R.color.gray_9399A0))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }

    val dateView = textView {
        typeface = FontProvider.getMediumFont(ctx)
        setTextColor(color(R.color.gray_97A1A9))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }

    /**
     * This is a gray 1 dp outline with 6 dp corners. accentBorderDrawable below has the same shape
     * in the primary color and frames countView.
     */
    val borderDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setStroke(dpToPx(1), ctx.getColorCompat(R.color.gray_DCE5EC)) // Border color and thickness
        cornerRadius = dpToPx(6).toFloat()
    }

    val accentBorderDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setStroke(dpToPx(1), ctx.getColorCompat(R.color.primary_color)) // Border color and thickness
        cornerRadius = dpToPx(6).toFloat()
    }


    val badgeView = textView {
        typeface = FontProvider.getMediumFont(ctx)
        setTextColor(color(R.color.gray_97A1A9))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        background = borderDrawable
        // Add padding
        val horizontalPadding = (10 * context.resources.displayMetrics.density).toInt()
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        // The second setPadding reads back paddingLeft and paddingRight, so the 10 dp horizontal
        // padding set just above survives and only the top and bottom change.
        val verticalPadding = (2 * context.resources.displayMetrics.density).toInt()
        setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
        gravity = Gravity.CENTER
    }

    val countView = textView {
        typeface = FontProvider.getBoldFont(ctx)
        setTextColor(color(R.color.primary_color))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        background = accentBorderDrawable
        gravity = Gravity.CENTER
    }

    val actionButton = MaterialComponentsStyles(ctx).button.unelevatedWithIcon {
        ctx.resources.getDimension(R.dimen.default_button_height).toInt().also { cornerRadius ->
            includeFontPadding = false
            setIconTintResource(R.color.primary_color)
            setTypeface(ResourcesCompat.getFont(context, R.font.iranyekan_www_font_com_bold))
            textSize = 12f
            setText(R.string.divar_view)
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END

            setTextColor(color(R.color.primary_color))
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
            val sizeInDp = 24
            val scale = context.resources.displayMetrics.density
            iconSize = (sizeInDp * scale).toInt()
            val sizeInDpIcon = 8
            iconPadding = (sizeInDpIcon * context.resources.displayMetrics.density).toInt()

            // Zeroing the insets removes the extra vertical space MaterialButton reserves around
            // its background, so the background fills the given height.
            insetBottom = 0
            insetTop = 0

            setRippleColorResource(R.color.primary_variable_color)
            setIconResource(R.drawable.ic_edit_outlined)

            this.cornerRadius = cornerRadius // Height defines corner radius
            val buttonHeight =
                context.resources.getDimension(R.dimen.default_button_height).toInt()
            setHeight(buttonHeight)
            // ColorStateList uses the first state set that matches, so an enabled button gets a
            // white background and a disabled one the gray tint.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
            )
            val colors = intArrayOf(
                ContextCompat.getColor(context, R.color.white),
                ContextCompat.getColor(context, R.color.gray_D1D5DB)
            )

            backgroundTintList = ColorStateList(states, colors)
            iconTint =
                ContextCompat.getColorStateList(context, R.color.primary_color)
            val sizeInDpIconPadding = 4
            iconPadding = (sizeInDpIconPadding * context.resources.displayMetrics.density).toInt()
            gravity = Gravity.CENTER
        }
    }

    val divider = View(ctx).apply {
        // Set a solid background color
        setBackgroundColor(Color.parseColor("#DCE5EC"))
    }

    val backgroundDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = dpToPx(12).toFloat() // Rounded corners
        setTint(ContextCompat.getColor(ctx, R.color.white))
    }

    /**
     * The start column runs from the 12 dp top margin through title, shop, date and count to the
     * 10 dp bottom margin. When the card is measured to wrap its content, that chain sets its
     * height.
     */
    val ui = constraintLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        background = backgroundDrawable

        addView(titleView, lParams(wrapContent, wrapContent) {
            topOfParent(margin = dip(12))
            startOfParent(margin = dip(16))
        })

        addView(priceView, lParams(wrapContent, wrapContent) {
            topOfParent(margin = dip(12))
            endOfParent(margin = dip(24))
            // Bounded by the divider and the parent end, the price stays in the column past the
            // divider, and the bias of 1 holds it at one edge of that gap.
            startToEndOf(divider, margin = dip(16))
            horizontalBias = 1f
        })

        addView(
            divider, lParams(
                width = dip(1), height = matchConstraints
            ) {
                // The 28 dp top and bottom margins with matchConstraints height stretch the
                // divider between them. Being bound to both parent sides, horizontalBias 0.6
                // places it 60 percent across the free width, so the card splits into two unequal
                // columns.
                topOfParent(margin = dip(28))
                bottomOfParent(margin = dip(28))
                startOfParent(margin = marginStart)
                endOfParent(margin = marginEnd)
                horizontalBias = 0.6f
            })

        addView(shopView, lParams(wrapContent, wrapContent) {
            topToBottomOf(titleView, margin = dip(4))
            startOfParent(margin = dip(16))
        })

        addView(dateView, lParams(wrapContent, wrapContent) {
            topToBottomOf(shopView, margin = dip(4))
            startOfParent(margin = dip(16))
        })

        addView(countView, lParams(width = dip(36), height = dip(22)) {
            topToBottomOf(dateView, margin = dip(4))
            startOfParent(margin = dip(16))
            bottomOfParent(margin = dip(10))
        })

        // Shares countView's 10 dp bottom margin and, like the price, is kept past the divider.
        addView(actionButton, lParams(width = wrapContent, height = dip(32)) {
            bottomOfParent(margin = dip(10))
            endOfParent(margin = dip(20))
            startToEndOf(divider, margin = dip(16))
            horizontalBias = 1f
        })
    }

    override val root = ui

    /**
     * When trackingNumber, totalPayedPriceRial or issuedAt is null, the matching view is left
     * untouched and keeps any text from an earlier call.
     */
    override fun showData(data: CartTransactionsItem) {
        this.data = data
        titleView.text = data.shopTitle
        data.trackingNumber?.let {
            val trackingNumberText = "${ctx.getString(R.string.tracking_number_text)}${data.trackingNumber}"
            shopView.text = trackingNumberText
        }

        val quantity = data.quantity
        val quantityText = quantity.toString()
        val boldTypeface = FontProvider.getBoldFont(ctx)
        val color = ctx.getColorCompat(R.color.primary_color)
        val productLabel = ctx.getString(R.string.product)
        // Quantity and the product label share one color, a bold typeface and a 10 sp size. For
        // example, quantity 3 yields "3" with the product string.
        countView.text = AppHelpers.buildStartAlignedSpannable(quantityText,productLabel,color,color,boldTypeface,boldTypeface,10f, 10f)

        data.totalPayedPriceRial?.let {

            // Divides rial by 10 to get toman using integer division, so the last digit is
            // dropped: 125005 rial becomes 12500 before formatNumber.
            val price = it.toInt() / 10
            val priceText = AppHelpers.formatNumber(price.toLong())
            val priceTypeface = FontProvider.getBoldFont(ctx)
            val priceColor = ctx.getColorCompat(R.color.text_black)
            val tomanLabel = ctx.getString(R.string.toman)
            val regularTypeface = FontProvider.getRegularFont(ctx)
            val tomanColor = ctx.getColorCompat(R.color.gray_97A1A9)
            priceView.text = AppHelpers.buildStartAlignedSpannable(priceText,tomanLabel,priceColor,tomanColor,priceTypeface,regularTypeface,14f, 12f)
        }
        data.issuedAt?.let {
            // Date(Long) takes milliseconds since the epoch, so issuedAt is read as milliseconds;
            // a value in seconds would land in early 1970.
            dateView.text = AppHelpers.formatDayFirstDate(Date(it.toLong()))
        }
    }

    /**
     * A click on the card and a click on the button both pass cartId to the listener, and nothing
     * happens when cartId is null. Calling this again replaces both handlers.
     */
    override fun setOnAction(listener: (cartId: String) -> Unit) {
        ui.setOnClickListener {
            data.cartId?.let { id -> listener(id) }
        }
        actionButton.setOnClickListener {
            data.cartId?.let { id -> listener(id) }
        }
    }
}
