/*
 * Builds a cart summary bar in code: a thin divider on top, an outlined delivery button on one
 * side, and a delivery label with the price beneath it on the other side, inside a right-to-left
 * ConstraintLayout. The views are created once as fields and attached in root. bindCart then
 * refreshes them from a Cart: it routes button clicks to the constructor callback, writes the
 * price converted from rial to toman, and picks the button text and colors from two nullable
 * delivery flags. bindCart can run again for a new Cart, and each call replaces the previous
 * listener and price text.
 */
package app.cart2

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Cart
import app.ui.createOutlinedButtonWithDefaults
import app.feed.holders.dpToPx
import splitties.views.dsl.core.view
import app.util.AppHelpers
import app.util.buildStartAlignedSpannable
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getStringRes
import splitties.resources.color
import app.view.tree.applyBackground
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf

class CartSummaryViewImpl(
    private val context: Context,
    private val onDeliveryMethodClick: () -> Unit
) : CartView3 {

    /**
     * Full-width line pinned to the top edge in root, 1dp high.
     */
    private val divider = View(context).apply {
        applyBackground(R.color.colorStroke)
    }
    /**
     * Starts with the default text resource, which stays until bindCart sees both delivery flags
     * as non-null.
     */
    private val deliveryButton = createOutlinedButtonWithDefaults(
        textRes = R.string.loadghest,
        strokeColorRes = R.color.colorIconPrimary,
        cornerRadius = 7.dpToPx(context)
    )

    private val deliveryLabel = context.view<TextView> {
        text = getStringRes(R.string.delivery_method)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTextColor(context.color(R.color.colorTextLabel))
        typeface = FontProvider.getMediumFont(ctx)
    }

    /**
     * Has no styling of its own, because bindCart sets a spannable that carries fonts, sizes and
     * colors for both parts of the price.
     */
    private val priceView = context.view<TextView> {
    }


    override val ctx: Context
        get() = context
    override val root: ConstraintLayout = context.constraintLayout {
        // With RTL forced, start means right and end means left for every constraint below,
        // whatever the device locale.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        applyBackground(R.color.colorForeground)

        addView(divider, lParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 1.dpToPx(context)) {
            topOfParent()
            startOfParent()
            endOfParent()
        })

        // Fixed 160dp width, constrained to top and bottom with 16dp margins on each.
        addView(deliveryButton, lParams(
            160.dpToPx(context),
            resources.getDimension(R.dimen.height_button_small).toInt()
        ) {
            topOfParent(16.dpToPx(context))
            startOfParent(16.dpToPx(context))
            bottomOfParent(16.dpToPx(context))
        })

        addView(deliveryLabel, lParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ) {
            topOfParent(16.dpToPx(context))
            endOfParent(16.dpToPx(context))
        })

        // Horizontally constrained between the button's end and the parent end, and vertically
        // between the label's bottom (4dp gap) and the parent bottom.
        addView(priceView, lParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ) {
            topToBottomOf(deliveryLabel, 4.dpToPx(context))
            endOfParent(16.dpToPx(context))
            startToEndOf(deliveryButton, 16.dpToPx(context))
            bottomOfParent(16.dpToPx(context))

            // A bias of 1 instead of the default 0.5 moves the price fully to one side of the
            // space between the button and the parent end, so it is not centered in that gap.
            horizontalBias = 1f
        })
    }

    override fun bindCart(data: Cart) {

        // Setting the listener here replaces any listener from an earlier bind, so clicks never
        // trigger the callback twice.
        deliveryButton.setOnClickListener {
            onDeliveryMethodClick()
        }
        // A null overallPackPriceRial makes let return null, which clears the price text.
        // Otherwise the rial amount is divided by 10 with integer division, so 125005 becomes
        // 12500 toman. The formatted number is then shown in bold at 14 next to two spaces and the
        // toman postfix in medium at 10.
        priceView.text = data.overallPackPriceRial?.let {
            with(AppHelpers) {
                // Rial to Toman
                formatNumber((it.toLong() / 10L)).buildStartAlignedSpannable(
                    secondValue = "  ${Base.appContext.getString(R.string.toman_postfix)}",
                    firstColor = Base.appContext.getColorCompat(R.color.colorTextPrimary),
                    secondColor = Base.appContext.getColorCompat(R.color.colorTextLabel),
                    secondTypeface = FontProvider.getMediumFont(Base.appContext),
                    firstTypeface = FontProvider.getBoldFont(
                        Base.appContext
                    ),
                    firstSize = 14f,
                    secondSize = 10f
                )
            }
        }

        // If either flag is null, the button keeps whatever text and colors it had before, from
        // its defaults or from an earlier bind.
        if (data.hasDelivery != null && data.isClientExtraInfoFilled != null) {
            val hasDelivery = data.hasDelivery!!
            val isClientExtraInfoFilled = data.isClientExtraInfoFilled!!
            // The four cases map to four texts: delivery with filled info gives delivery_info,
            // delivery without it gives set_delivery_address, no delivery with filled info gives
            // send_post, and no delivery without it gives send_to_get. Filled info always uses a
            // colorPrimary background and stroke with colorTextPrimary text. Unfilled info uses a
            // colorForegroundMenu background, a colorIconPrimary stroke and colorClick text.
            if (hasDelivery) {
                if (isClientExtraInfoFilled) {
                    deliveryButton.apply {
                        text = Base.appContext.getString(R.string.delivery_info)
                        applyBackground(R.color.colorPrimary)
                    }
                    deliveryButton.apply {
                        strokeWidth = 1.dpToPx(context)
                        strokeColor = ContextCompat.getColorStateList(
                            Base.appContext,
                            R.color.colorPrimary
                        )
                        setTextColor(context.color(R.color.colorTextPrimary))
                    }
                } else {
                    deliveryButton.apply {
                        applyBackground(R.color.colorForegroundMenu)
                        text = Base.appContext.getString(R.string.set_delivery_address)
                    }
                    deliveryButton.apply {
                        strokeWidth = 1.dpToPx(context)
                        strokeColor = ContextCompat.getColorStateList(
                            Base.appContext,
                            R.color.colorIconPrimary
                        )
                        setTextColor(context.color(R.color.colorClick))
                    }
                }
            } else {
                if (isClientExtraInfoFilled) {
                    deliveryButton.apply {
                        text = Base.appContext.getString(R.string.send_post)
                        applyBackground(R.color.colorPrimary)
                    }
                    deliveryButton.apply {
                        strokeWidth = 1.dpToPx(context)
                        strokeColor = ContextCompat.getColorStateList(
                            Base.appContext,
                            R.color.colorPrimary
                        )
                        setTextColor(context.color(R.color.colorTextPrimary))
                    }
                } else {
                    deliveryButton.apply {
                        applyBackground(R.color.colorForegroundMenu)
                        text = Base.appContext.getString(R.string.send_to_get)
                    }
                    deliveryButton.apply {
                        strokeWidth = 1.dpToPx(context)
                        strokeColor = ContextCompat.getColorStateList(
                            Base.appContext,
                            R.color.colorIconPrimary
                        )
                        setTextColor(context.color(R.color.colorClick))
                    }
                }
            }
        }
    }
}
