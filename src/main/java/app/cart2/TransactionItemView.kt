/*
 * Renders one transaction row: a coloured rounded icon box holding a rotated arrow, a title and a
 * description, and a price and a date placed toward the end. The init block creates every child
 * view and adds them to a ConstraintLayout through local helper extensions. setDetails later fills
 * in the text and uses the info code to pick the icon box colour (through createBackground) and
 * the arrow direction. Each setDetails call writes the price, description, date, arrow rotation
 * and box background afresh.
 */
package app.cart2

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.dpToPx
import app.util.AppHelpers
import app.util.FontProvider
import app.util.getColorCompat
import app.util.getContextColor
import app.util.hide
import ir.mimelin.android.R
import ir.mimelin.android.widget.DividerView
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToEndOf
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent

class TransactionItemView(override val ctx: Context) : OrderInfo {

    /**
     * Fills the row from one transaction. info selects the box colour and arrow direction, and for
     * codes not listed the sign of price decides the direction.
     */
    override fun setDetails(
        title: String, description: String?, price: Int, date: String, info: String,
    ) {

        title.also {
            this.title.text = it
            if (title.isEmpty()) this.title.hide()
        }

        // A negative amount is shown by its absolute value with a minus sign appended after the
        // formatted digits, followed by the toman unit. For example, -2500 gives
        // formatNumber(2500), then "-", then " " and the unit. Zero and positive amounts take the
        // else branch with no sign.
        if (price < 0) {
            AppHelpers.formatNumber((price * -1).toLong()).let {
                // Both branches pass buildJoinedSpannable the same two colours, the same two fonts
                // and the sizes 14 and 10. Only the start string differs.
                this.price.text = AppHelpers.buildJoinedSpannable(
                    startString = "$it-",
                    endString = " ${
                        ctx.getString(
                            R.string.toman
                        )
                    }",
                    ctx.getColorCompat(R.color.text100),
                    ctx.getColorCompat(R.color.figmaPrimary),
                    FontProvider.getBoldFont(ctx),
                    FontProvider.getRegularFont(ctx),
                    14f,
                    10f
                )
            }
        } else {
            AppHelpers.formatNumber(price.toLong()).let {
                this.price.text = AppHelpers.buildJoinedSpannable(
                    startString = it,
                    endString = " ${
                        ctx.getString(
                            R.string.toman
                        )
                    }",
                    ctx.getColorCompat(R.color.text100),
                    ctx.getColorCompat(R.color.figmaPrimary),
                    FontProvider.getBoldFont(ctx),
                    FontProvider.getRegularFont(ctx),
                    14f,
                    10f
                )
            }
        }
        // A null description leaves the text view empty.
        this.description.text = description
        this.date.text = date


        // Each listed code colours the box through createBackground and rotates the single
        // up-arrow image clockwise. profit, convertProfitToCredit, addCreditByAdmin and
        // addDirectly use 90 degrees. withdrawal_request and blockCredit use 270.
        when (info) {

            "profit" -> {
                icon.also {
                    iconHost.background = createBackground("profit")
                    it.setImageResource(R.drawable.ic_up_arrow)
                    it.rotation = 90f
                }
            }

            "withdrawal_request" -> {
                icon.also {
                    iconHost.background = createBackground("withdrawal_request")
                    it.setImageResource(R.drawable.ic_up_arrow)
                    it.rotation = 270f
                }
            }

            "convertProfitToCredit" -> {
                icon.also {
                    iconHost.background = createBackground("convertProfitToCredit")
                    it.setImageResource(R.drawable.ic_up_arrow)
                    it.rotation = 90f
                }
            }

            "addCreditByAdmin" -> {
                icon.also {
                    iconHost.background = createBackground("addCreditByAdmin")
                    it.setImageResource(R.drawable.ic_up_arrow)
                    it.rotation = 90f
                }
            }

            "addDirectly" -> {
                icon.also {
                    iconHost.background = createBackground("addDirectly")
                    it.setImageResource(R.drawable.ic_up_arrow)
                    it.rotation = 90f
                }
            }

            "blockCredit" -> {
                icon.also {
                    iconHost.background = createBackground("blockCredit")
                    it.setImageResource(R.drawable.ic_up_arrow)
                    it.rotation = 270f
                }
            }

            else -> {

                // Codes not listed reuse the addCreditByAdmin colour, and the arrow follows the
                // amount sign instead. For example, price -300 gives 270 degrees, and price 0 or
                // more gives 90.
                icon.also {
                    iconHost.background = createBackground("addCreditByAdmin")
                    it.setImageResource(R.drawable.ic_up_arrow)
                    it.rotation =
                        if (price < 0) 270f else 90f
                }

            }
        }


    }

    /**
     * Builds a new 28dp square drawable with 10dp corners and a fill colour chosen by status. A
     * null status, or any value not listed, gets figmaBodyGray.
     */
    fun createBackground(status: String?): Drawable {
        val bg = GradientDrawable()
        val size = dpToPx(28) // width & height in pixels
        bg.setSize(size, size)
        bg.cornerRadius = ctx.resources.displayMetrics.density * 10f // 10dp radius

        // profit, convertProfitToCredit and addDirectly share green60. addCreditByAdmin uses
        // figmaSuccess. withdrawal_request and blockCredit share figmaError.
        when (status) {
            "profit", "convertProfitToCredit" -> bg.setColor(
                ctx.getColorCompat(
                    R.color.green60
                )
            )

            "addDirectly" -> bg.setColor(
                ctx.getColorCompat(
                    R.color.green60
                )
            )

            "addCreditByAdmin" -> bg.setColor(
                ctx.getColorCompat(
                    R.color.figmaSuccess
                )
            )

            "withdrawal_request" -> bg.setColor(
                ctx.getColorCompat(
                    R.color.figmaError
                )
            )

            "blockCredit" -> bg.setColor(
                ctx.getColorCompat(
                    R.color.figmaError
                )
            )

            else -> bg.setColor(
                ctx.getColorCompat(
                    R.color.figmaBodyGray,
                )
            )

        }
        return bg
    }

    /**
     * These are assigned in the init block below. They are declared before it, so all of them hold
     * views before setDetails or createBackground can be called from outside.
     */
    override val root: ConstraintLayout
    val title: TextView
    val price: TextView
    val description: TextView
    val date: TextView
    val iconHost: FrameLayout
    val icon: ImageView

    init {

        val padding16 = ctx.dip(16)
        val padding8 = ctx.dip(8)
        val padding12 = ctx.dip(12)

        title = ctx.textView {
            typeface = FontProvider.getBoldFont(ctx)
            setTextColor(color(R.color.text60))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }

        description = ctx.textView {
            typeface = FontProvider.getMediumFont(ctx)
            setTextColor(color(R.color.text40))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            gravity = Gravity.RIGHT
        }

        price = ctx.textView {
            typeface = FontProvider.getBoldFont(ctx)
            setTextColor(color(R.color.green60))
            gravity = Gravity.LEFT
            textDirection = View.TEXT_DIRECTION_ANY_RTL
            textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }

        date = ctx.textView {
            typeface = FontProvider.getRegularFont(ctx)
            setTextColor(color(R.color.text50))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        }

        // The primary50 colour filter tints the arrow the same way whatever box colour
        // createBackground picks.
        icon = ctx.imageView {
            setColorFilter(getContextColor(R.color.primary50))
        }

        // With wrapContent, the host takes its size from the 28dp intrinsic size of its background
        // drawable.
        iconHost = ctx.frameLayout {
            background = createBackground("")
        }

        // Price is pinned 24dp from the end and shares its top with the title, so title and price
        // form the first line.
        fun ConstraintLayout.addPriceView() = addView(price, lParams(wrapContent, wrapContent) {
            topToTopOf(title)
            endOfParent(dip(24))
        })

        // This adds the date view, 8dp under the price and 16dp from the end.
        fun ConstraintLayout.addDescriptionView() {
            addView(date, lParams(wrapContent, wrapContent) {
                topToBottomOf(price, padding8)
                endOfParent(padding16)
            })
        }


        // The 12dp icon is centred inside the host box.
        fun FrameLayout.addIcon() {
            addView(icon, FrameLayout.LayoutParams(
                padding12, padding12
            ).apply { gravity = Gravity.CENTER })
        }


        fun ConstraintLayout.addIconView() {
            addView(
                iconHost, lParams(wrapContent, wrapContent) {
                    topOfParent(padding16)
                    startOfParent(padding16)
                }
            )
        }

        // A horizontalBias of 0 keeps the title at the start of the space between the icon box and
        // the price, instead of centring it there.
        fun ConstraintLayout.addTitleView() {
            addView(
                title, lParams(wrapContent, wrapContent) {
                    horizontalBias = 0f
                    topToTopOf(iconHost)
                    startToEndOf(iconHost, padding16)
                    endToStartOf(price, padding16)
                }
            )
        }

        // matchConstraints makes the description fill the width from the icon box to the date.
        // Long text is therefore bounded by the date rather than running under it.
        fun ConstraintLayout.addDescriptionLabelView() {
            addView(
                description, lParams(
                    matchConstraints, wrapContent
                ) {
                    horizontalBias = 0f
                    topToBottomOf(title, dip(4))
                    startToEndOf(iconHost, padding16)
                    endToStartOf(date, padding8)
                }
            )
        }

        val divider = DividerView(ctx).apply {
            setBackgroundColor(getContextColor(R.color.neutralLight))
        }

        // The divider runs from the date's start to the title's end, 8dp below the date.
        fun ConstraintLayout.addDivider() {
            addView(
                divider, lParams(
                    matchParent, wrapContent
                ) {
                    startToStartOf(date)
                    endToEndOf(title)
                    topToBottomOf(date, padding8)
                }
            )
        }


        // Children are added in this order, but their placement comes only from the constraints.
        // Constraints that name siblings added later, such as title and date, are resolved when
        // the layout is measured.
        root = ctx.constraintLayout {
            addPriceView()
            addDescriptionView()
            iconHost.addIcon()
            addIconView()
            addTitleView()
            addDescriptionLabelView()
            addDivider()
        }


    }
}
