/*
 * Builds a selectable payment plan card entirely in code. The top row holds an icon and a bold
 * title, with a buy button in the opposite corner. Below them is a rounded text panel with the
 * description, period and price, and a toggle pill is centred on the panel's top edge. The
 * constructor creates every view and three GradientDrawables, and the views keep those drawable
 * instances, so the colour setters recolour the card by mutating the drawables in place. setData
 * fills the text and icon, setCardThemeColor switches between the checked and unchecked look, and
 * isChecked reads the toggle back.
 */
package app.cart2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import splitties.views.dsl.constraintlayout.lParams
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.ui.createIconButton
import splitties.resources.color
import splitties.views.existingOrNewId
import app.util.AppHelpers
import app.util.FontProvider
import app.util.getColorCompat
import app.util.hide
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R

/**
 * Implements PaymentCardView: root, container and buyButton are exposed through it, while the
 * other views are private and change only through the setters below.
 */
class ProductCardView(override val ctx: Context) : PaymentCardView {
    override val root: ConstraintLayout
    override val container: FrameLayout
    private var selected: Boolean = false
    override val buyButton: MaterialButton
    private val icon: ImageView
    private val title: TextView
    private val price: TextView
    private val description: TextView
    private val textContainer: ConstraintLayout
    private val period: TextView
    private val background: GradientDrawable
    private val border: GradientDrawable
    private val contentBackground: GradientDrawable
    private val toggle: SwitchCompat


    init {
        // Its on-screen size comes from the 22dp params used when it is added to root, not from
        // the image.
        icon = ctx.viewFactory.create(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        }

        title = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(Color.parseColor("#484848"))
            typeface = FontProvider.getBoldFont(ctx)
        }

        description = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(context.color(R.color.textColorTertiary))
            typeface = FontProvider.getBoldFont(ctx)
        }

        price = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        }

        period = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // Default label, which stays until setData receives a non-null period and replaces it
            // with a string resource.
            text = "\u0645\u0627\u0647\u0627\u0646\u0647"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(context.color(R.color.textColorSecondary))
            typeface = FontProvider.getBoldFont(ctx)
        }

        // Fill of the toggle pill. setSize gives it an intrinsic 60x32dp, so the wrap_content
        // container around the small switch is at least that size. The corner radius is 14dp in
        // pixels, e.g. 28px at density 2.0.
        background = GradientDrawable().apply {
            cornerRadius = 14f * ctx.resources.displayMetrics.density
            setColor(ctx.getColorCompat(R.color.toggle_bg))
            setSize((60 * ctx.resources.displayMetrics.density).toInt(), (32 * ctx.resources.displayMetrics.density).toInt())
        }

        // Min and max sizes are zeroed so the switch's own minimums don't enlarge the pill. It is
        // not clickable, so taps don't flip it; its checked state changes only through
        // setCardThemeColor.
        toggle = SwitchCompat(ctx.wrapCtxIfNeeded(R.style.ToggleTheme)).apply {
            id = View.NO_ID
            minHeight = 0
            maxHeight = 0
            minimumHeight = 0
            minimumWidth = 0
            gravity = Gravity.CENTER
            isClickable = false
        }

        buyButton = createIconButton(
            R.drawable.ic_main_cart,
            R.color.white,
            backgroundColorRes = R.color.selectedColor,
            rippleStateColorRes = R.color.black_1,
            strokeColorRes = R.color.white
        ).apply { iconPadding = (2 * ctx.resources.displayMetrics.density).toInt() }

        // Card outline drawn as a 1dp stroke. Both colour setters restroke it with the caller's
        // colour, and it starts without a fill colour.
        border = GradientDrawable().apply {
            cornerRadius = 14f * ctx.resources.displayMetrics.density
            setStroke((1 * ctx.resources.displayMetrics.density).toInt(), ctx.getColorCompat(R.color.border_card))
        }

        contentBackground = GradientDrawable().apply {
            setColor(ctx.getColorCompat(R.color.toggle_bg))
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left. Both top corners get a zero x-radius, so they draw square, while the
            // bottom corners round by 14dp to follow the card border.
            cornerRadii = floatArrayOf(
                0f,
                14f * ctx.resources.displayMetrics.density,
                0f,
                14f * ctx.resources.displayMetrics.density,
                14f * ctx.resources.displayMetrics.density,
                14f * ctx.resources.displayMetrics.density,
                14f * ctx.resources.displayMetrics.density,
                14f * ctx.resources.displayMetrics.density
            )
        }

        container = FrameLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // Qualified because inside apply a plain background would name the FrameLayout's own
            // property; this assigns the shared pill drawable to it.
            background = this@ProductCardView.background
            addView(
                toggle,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                }
            )
        }


        // Lower panel holding the description, period and price; its fill is contentBackground, so
        // the colour setters repaint it.
        textContainer = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            background = contentBackground
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            // Description spans the panel between 16dp margins. Period is centred vertically at
            // the end edge, and price sits 8dp below the description with 14dp above the panel
            // bottom.
            addView(
                description,
                lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = (16 * context.resources.displayMetrics.density).toInt()
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = (16 * context.resources.displayMetrics.density).toInt()
                    validate()
                }
            )
            addView(
                period,
                lParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = (16 * context.resources.displayMetrics.density).toInt()
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    validate()
                }
            )
            addView(
                price,
                lParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Constraints refer to views by id, and every view here is created with NO_ID,
                    // so existingOrNewId assigns one first.
                    topToBottom = description.existingOrNewId
                    topMargin = (8 * context.resources.displayMetrics.density).toInt()
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = (16 * context.resources.displayMetrics.density).toInt()
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomMargin = (14 * context.resources.displayMetrics.density).toInt()
                    validate()
                }
            )
        }

        root = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // Taps anywhere on the card are forwarded to container, so whatever click listener is
            // attached to container handles the whole card.
            setOnClickListener {
                container.performClick()
            }
            background = this@ProductCardView.border
            // A 1dp inset on every side keeps the children inside the border's 1dp stroke, so they
            // don't paint over it.
            setPadding(
                (1 * ctx.resources.displayMetrics.density).toInt(),
                (1 * ctx.resources.displayMetrics.density).toInt(),
                (1 * ctx.resources.displayMetrics.density).toInt(),
                (1 * ctx.resources.displayMetrics.density).toInt()
            )

            // Right-to-left, so start constraints attach to the right edge and end constraints to
            // the left: icon and title begin on the right and the buy button sits top-left.
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            addView(
                icon,
                lParams(
                    (22 * context.resources.displayMetrics.density).toInt(),
                    (22 * context.resources.displayMetrics.density).toInt()
                ).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = (14 * context.resources.displayMetrics.density).toInt()
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = (16 * context.resources.displayMetrics.density).toInt()
                    validate()
                }
            )
            addView(
                title,
                lParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topToBottom = icon.existingOrNewId
                    topMargin = (8 * context.resources.displayMetrics.density).toInt()
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = (16 * context.resources.displayMetrics.density).toInt()
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = (32 * context.resources.displayMetrics.density).toInt()
                    validate()
                }
            )

            addView(
                buyButton,
                lParams(
                    (22 * context.resources.displayMetrics.density).toInt(),
                    (22 * context.resources.displayMetrics.density).toInt()
                ).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = (16 * context.resources.displayMetrics.density).toInt()
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = (16 * context.resources.displayMetrics.density).toInt()
                    validate()
                }
            )

            addView(
                textContainer,
                lParams(ViewGroup.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
                    topToBottom = title.existingOrNewId
                    topMargin = (16 * context.resources.displayMetrics.density).toInt()
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    validate()
                }
            )

            addView(
                container,
                lParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Tying both top and bottom to the panel's top edge centres the pill on that
                    // edge, so it sits half over the title area and half over the panel.
                    topToTop = textContainer.existingOrNewId
                    bottomToTop = textContainer.existingOrNewId
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = (16 * context.resources.displayMetrics.density).toInt()
                    validate()
                }
            )
        }
    }


    /**
     * Fills the card's content. titleRes is resolved through the context, while description is
     * used exactly as given.
     */
    override fun setData(
        titleRes: Int,
        description: String,
        donatedPrice: Int,
        imageRes: Int,
        period: Int?
    ) {
        title.text = ctx.getString(titleRes)
        this.description.text = description
        // The resource label is followed by two spaces, which separate it from the number in the
        // joined text.
        val priceStr = "${ctx.getString(R.string.amount_per_month)}  "
        // The amount is donatedPrice divided by 10 with integer division before formatting, e.g.
        // 12345 becomes 1234. The label and the number each get their own colour, font and size
        // (8f and 14f).
        price.text = AppHelpers.buildJoinedSpannable(
            priceStr,
            AppHelpers.formatNumber((donatedPrice / 10).toLong()),
            ctx.getColorCompat(R.color.border_card),
            ctx.getColorCompat(R.color.toastStrokeColor),
            FontProvider.getMediumFont(ctx),
            FontProvider.getBoldFont(ctx),
            8f, 14f
        )
        icon.setImageResource(imageRes)
        // A null period keeps the current label. The values 1, 7 and 30 map to the daily, weekly
        // and monthly strings, and any other value, e.g. 14 or 365, falls through to the yearly
        // string.
        period?.let {
            this.period.text = when (it) {
                1 -> ctx.getString(R.string.daily_)
                7 -> ctx.getString(R.string.weekly_)
                30 -> ctx.getString(R.string.monthly_)
                else -> ctx.getString(R.string.yearly_)
            }
        }
    }

    /**
     * A false value hides the period label and the buy button. A true value changes nothing, so
     * views hidden by an earlier call stay hidden.
     */
    override fun setContinuousPayment(isContinuousPayment: Boolean) {
        if (!isContinuousPayment && !isContinuousPayment) {
            period.hide()
            buyButton.hide()
        }
    }

    /**
     * Always restrokes the border at 1dp with strokeColor. A non-null backColor fills both the
     * text panel and the toggle pill with it and fills the border with selectedColor; null leaves
     * every fill as it was. The toggle state is never touched here.
     */
    override fun setCardColors(backColor: Int?, strokeColor: Int) {
        border.setStroke(
            (1 * ctx.resources.displayMetrics.density).toInt(),
            strokeColor
        )
        backColor?.let {
            contentBackground.setColor(it)
            background.setColor(it)
            border.setColor(ctx.getColorCompat(R.color.selectedColor))
        }
    }

    /**
     * Switches between the checked and unchecked look. A non-null backColor checks the toggle,
     * fills the border with backColor and paints the panel and pill with selectedColor. Null
     * unchecks it, fills the border with selectedColor and restores the panel and pill to
     * toggle_bg, their initial colour. A null iconRes keeps the current icon.
     */
    override fun setCardThemeColor(backColor: Int?, strokeColor: Int, iconRes: Int?) {
        border.setStroke(
            (1 * ctx.resources.displayMetrics.density).toInt(),
            strokeColor
        )
        backColor?.let {
            toggle.isChecked = true
            border.setColor(backColor)
            contentBackground.setColor(ctx.getColorCompat(R.color.selectedColor))
            background.setColor(ctx.getColorCompat(R.color.selectedColor))
        } ?: run {
            toggle.isChecked = false
            border.setColor(ctx.getColorCompat(R.color.selectedColor))
            contentBackground.setColor(ctx.getColorCompat(R.color.toggle_bg))
            background.setColor(ctx.getColorCompat(R.color.toggle_bg))
        }

        iconRes?.let {
            icon.setImageResource(iconRes)
        }
    }

    /**
     * Reads the toggle, which is false until setCardThemeColor is called with a non-null
     * backColor.
     */
    override fun isChecked(): Boolean = toggle.isChecked

    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
