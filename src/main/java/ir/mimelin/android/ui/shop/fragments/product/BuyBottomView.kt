package ir.mimelin.android.ui.shop.fragments.product

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.transition.TransitionManager
import app.util.getColorCompat
import app.ui.createOutlinedButton
import app.ui.style.applyChipStyle
import app.util.AppHelpers
import app.util.FontProvider
import app.util.hide
import app.util.show
import app.view.tree.setBackgroundColorRes
import app.view.tree.setTextColorRes
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.widget.AddProductCount
import ir.mimelin.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.constraintlayout.verticalGuideline
import splitties.views.dsl.core.add
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles

/**
 * Bottom purchase bar for a product page, built in code on a ConstraintLayout. The owner passes
 * two callbacks: onBuyClickListener receives whether the product is in the cart, and
 * onContinueListener runs when checkout is tapped. The bar has three mutually exclusive states:
 * the add-to-cart button, the counter (numberView), or the quantity and checkout pair.
 */
@SuppressLint("ViewConstructor")
class BuyBottomView(
    ctx: Context,
    private val onBuyClickListener: (Boolean) -> Unit,
    private val onContinueListener: () -> Unit,
) : ConstraintLayout(ctx) {

    /**
     * Pending two-second collapse started by startJob from setProductNumber; it is cancelled and
     * replaced on every restart so only the latest one fires.
     */
    private var jobStart: Job? = null
    /**
     * Pending two-second collapse started by startNumberViewJob. The counter listener cancels it
     * so the counter stays open while the user is changing the count.
     */
    private var numberViewJob: Job? = null
    /**
     * Last count accepted by setProductNumber. updateButtonVisibility shows add-to-cart when it is
     * 0 and the quantity/checkout pair otherwise.
     */
    var number: Int = 0
    /**
     * The setter forwards the limit to numberView before storing it. The `= 0` initializer writes
     * the backing field directly, so the setter does not run before numberView is created in init.
     */
    var maxNumber: Int = 0
        set(value) {
            numberView.setMaxNumber(value)
            field = value
        }

    /**
     * Unit prices and discount, cached by setValue only while basePrice is still 0. Later calls
     * that pass count-multiplied totals do not overwrite them.
     */
    private var basePrice: Long = 0L
    private var discountedPrice: Long = 0L
    private var discountPercentage: Int = 0

    /**
     * Set by setValue. When true, the counter never opens and setProductNumber only updates the
     * button text.
     */
    private var isSpecial: Boolean = false
    private var hasDelivery: Boolean = false

    private val addToCartButton: MaterialButton
    private val oldPriceView: TextView
    private val priceView: TextView
    private val discountView: TextView
    private val quantityButton: MaterialButton
    private val checkoutButton: MaterialButton
    private val numberView: AddProductCount

    /**
     * Makes the first nonzero count settle the buttons at once instead of after the delayed
     * collapse.
     */
    private var firstLoad: Boolean = true

    init {
        // The corner radius equals the button height, so the button ends are fully rounded.
        val buttonRadius = ctx.resources.getDimension(R.dimen.button_height).toInt()
        addToCartButton = MaterialComponentsStyles(ctx).button.unelevated {
            includeFontPadding = false
            setTextColor(context.getColorCompat(R.color.white))
            typeface = ResourcesCompat.getFont(context, R.font.iransans_medium)
            textSize = 14f
            setText(R.string.add_to_cart_lower)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.ripple_dynamic)
            cornerRadius = buttonRadius
            setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
            // Enabled and disabled background colors
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.primary_dynamic),
                    ContextCompat.getColor(context, R.color.disabled_dynamic)
                )
            )
        }
        // Light grey struck-through text showing the undiscounted price.
        oldPriceView = textView {
            typeface = FontProvider.getLightFont(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColorRes(R.color.grey_600_dynamic)
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
        priceView = context.textView {
            setTextColorRes(R.color.grey_600_dynamic)
            typeface = FontProvider.getLightFont(context)
            textSize = 14f
        }
        discountView = context.textView {
            setTextColorRes(R.color.white)
            applyChipStyle()
            setPadding(dip(8), dip(2), dip(8), dip(2))
            minWidth = dip(16)
            textSize = 10f
            typeface = FontProvider.getMediumFont(context)
            // Assigned after applyChipStyle, so this rounded drawable replaces any background that
            // call set.
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#FF6E77"))
                cornerRadius = context.resources.displayMetrics.density * 16f
            }
        }
        // Square button whose text is set to the current count in setProductNumber. It starts
        // hidden, and tapping it reopens the counter.
        quantityButton = ctx.createOutlinedButton(
                text = R.string.checkout_capital, strokeColorRes = R.color.white,
                fontRes = R.font.iransans_medium, textSize = 16f, cornerRadius = dip(20),
                textColorRes = R.color.primary_dark_dynamic,
                backgroundColorStateList = ContextCompat.getColorStateList(ctx, R.color.primary_dynamic),
        ).apply {
            setPadding(0, 0, 0, 0)
            gravity = Gravity.CENTER
            hide()
        }
        checkoutButton = MaterialComponentsStyles(ctx).button.unelevated {
            includeFontPadding = false
            setTextColor(context.getColorCompat(R.color.primary_dynamic))
            typeface = ResourcesCompat.getFont(context, R.font.iransans_bold)
            textSize = 14f
            setText(R.string.checkout_lower)
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.ripple_dynamic)
            cornerRadius = ctx.resources.getDimension(R.dimen.button_height).toInt()
            setHeight(context.resources.getDimension(R.dimen.button_height).toInt())
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.light_primary_dynamic),
                    ContextCompat.getColor(context, R.color.disabled_dynamic)
                )
            )
        }.apply { hide() }
        // Each count change reports the in-cart flag, keeps the counter shown and cancels
        // numberViewJob. Only jobStart, restarted by a later setProductNumber call, then collapses
        // the counter.
        numberView = AddProductCount(ctx).apply {
            onNumberChangeListener = { isProductInCart, _ ->
                onBuyClickListener(isProductInCart)
                TransitionManager.beginDelayedTransition(this@BuyBottomView)

                showNumberView()

                numberViewJob?.cancel()
            }
            hide()
        }

        setBackgroundColor(Color.parseColor("#F5F8FF"))
        // Opens the counter immediately and reports the product as added (true).
        addToCartButton.setOnClickListener {
            showNumberView()
            onBuyClickListener(true)
        }
        // Hides itself and reopens the counter, which collapses back after two seconds unless the
        // count changes first.
        quantityButton.setOnClickListener {
            TransitionManager.beginDelayedTransition(this)
            it.hide()

            startNumberViewJob()
        }

        // Half-width guideline; addToCartButton stretches from the start margin to 16dp before it.
        val guideline = verticalGuideline(percent = 0.50f)
        checkoutButton.setOnClickListener {
            onContinueListener()
        }

        // One-dip divider line along the top edge.
        add(textView { setBackgroundColorRes(R.color.dark_blue_gray_dynamic) }, lParams(matchParent, dip(1)) {
            topOfParent()
        })

        // The old price sits left of the discount chip, aligned to the chip's bottom.
        add(oldPriceView, lParams {
            endToStartOf(discountView, dip(2))
            bottomToBottomOf(discountView)
        })

        // The price is anchored to the bottom-end corner, and the discount chip stacks 4dp above
        // it.
        add(priceView, lParams {
            endOfParent(dip(16)); bottomOfParent(dip(16))
        })

        add(discountView, lParams {
            endOfParent(dip(16)); bottomToTopOf(priceView, dip(4))
        })

        add(addToCartButton, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, wrapContent) {
            startOfParent(dip(16)); bottomOfParent(dip(16))
            endToStartOf(guideline, dip(16))
        })

        // numberView, quantityButton and checkoutButton share the start side and are centred
        // vertically, because they replace addToCartButton in the same spot.
        add(numberView, lParams(dip(180), dip(44)) {
            startOfParent(dip(16)); bottomOfParent(); topOfParent()
        })

        add(quantityButton, lParams(dip(40), dip(40)) {
            startOfParent(dip(16)); bottomOfParent(); topOfParent()
            dimensionRatio = "1:1"
        })

        add(checkoutButton, lParams {
            startToEndOf(quantityButton, dip(4))
            bottomToBottomOf(quantityButton)
            topToTopOf(quantityButton)
        })
    }

    /**
     * Switches to the counter state and returns early for special products. Callers such as the
     * add-to-cart click rely on this to stay in the button state.
     */
    fun showNumberView() {

        if (isSpecial) return

        TransitionManager.beginDelayedTransition(this)

        numberView.show()
        addToCartButton.hide()
        checkoutButton.hide()
        quantityButton.hide()
    }

    /**
     * Runs on the main dispatcher with a fresh scope. Cancelling the previous job means rapid
     * count updates only push the collapse back instead of stacking several collapses.
     */
    private fun startJob() {
        jobStart?.cancel()  // Cancel previous job (if any)
        jobStart = CoroutineScope(Dispatchers.Main).launch {
            delay(2000)  // Wait 2 seconds
            updateButtonVisibility()  // Run after 2 seconds
        }
    }

    /**
     * Shows the counter right away, then waits on Dispatchers.Default and switches to Main because
     * view visibility must change on the UI thread.
     */
    fun startNumberViewJob() {
        numberViewJob?.cancel()  // Cancel previous job

        quantityButton.hide()
        addToCartButton.hide()
        checkoutButton.hide()
        numberView.show()

        numberViewJob = CoroutineScope(Dispatchers.Default).launch {
            delay(2000)  // Wait 2 seconds
            withContext(Dispatchers.Main) {
                updateButtonVisibility()  // Run after 2 seconds
            }
        }
    }

    /**
     * Always hides the counter, then picks a button state from number. For example, number 0 shows
     * add-to-cart, and number 3 shows the quantity button labelled 3 next to checkout.
     */
    fun updateButtonVisibility() {
        TransitionManager.beginDelayedTransition(this)
        numberView.hide()

        if(number == 0){
            addToCartButton.show()
            checkoutButton.hide()
            quantityButton.hide()
        } else {
            checkoutButton.show()
            quantityButton.show()
            addToCartButton.hide()
        }
    }

    /**
     * Stops both pending collapses so they cannot touch the views after the bar leaves the window.
     */
    override fun onDetachedFromWindow() {
        jobStart?.cancel() // Cleanup when view is removed
        numberViewJob?.cancel() // Cleanup when view is removed
        super.onDetachedFromWindow()
    }

    fun setCartButtonText(@StringRes stringRes: Int) {
        addToCartButton.setText(stringRes)
    }

    /**
     * Stores the count, refreshes the shown totals and decides when the counter collapses.
     * Example: unit prices 40000 (discounted) and 50000 with number 3 display 120000 and 150000.
     */
    fun setProductNumber(number: Int, isLoading: Boolean) {

        // A special product with a count above zero only relabels the button. Loading state and
        // counts are ignored.
        if (isSpecial) {
            if (number > 0) addToCartButton.setText(R.string.view_in_cart)
            return
        }

        // Loading state is forwarded before any branch, so it also applies to the -10 and zero
        // paths.
        numberView.setInLoading(isLoading)

        // -10 is not stored as a count; it only re-evaluates the buttons with the previous number.
        if (number == -10) {
            updateButtonVisibility()
            return
        } else this.number = number

        // Zero restores the unit prices, because totals would all be zero, and shows add-to-cart
        // at once.
        if (number == 0) {
            setValue(
                discountedPrice = discountedPrice, basePrice = basePrice,
                discountPercentage = discountPercentage,
                hasSpecialField = isSpecial, hasDelivery = hasDelivery
            )
            updateButtonVisibility()
            return
        }

        setValue(
            discountedPrice = discountedPrice * number, basePrice = basePrice * number,
            discountPercentage = discountPercentage, number = number,
            hasSpecialField = isSpecial, hasDelivery = hasDelivery
        )

        // Keeps the counter and the quantity button label in step with the accepted count.
        numberView.setProductCount(number)
        quantityButton.text = number.toString()

        // The first nonzero update shows the quantity/checkout pair at once. Later updates leave
        // the counter visible for two more seconds.
        if(firstLoad){
            updateButtonVisibility()
            firstLoad = false
        }else {
            startJob()
        }
    }

    /**
     * Displays prices and records the special and delivery flags. It caches the incoming values as
     * unit prices only when basePrice is still 0, so setProductNumber must be given unit prices
     * through an earlier call.
     */
    fun setValue(
        discountedPrice: Long,
        basePrice: Long,
        discountPercentage: Int,
        number: Int = 1,
        hasSpecialField: Boolean,
        hasDelivery: Boolean,
    ) {

        this.isSpecial = hasSpecialField
        this.hasDelivery = hasDelivery

        if (this.basePrice == 0L) {
            this.basePrice = basePrice
            this.discountedPrice = discountedPrice
            this.discountPercentage = discountPercentage
        }

        // A zero discount hides both the old price and the chip.
        if (discountPercentage == 0) {
            oldPriceView.hide()
            discountView.hide()
        }

        // The percent sign comes before the number, so 25 shows as "% 25".
        discountView.text = String.format("%s %s", "%", discountPercentage.toString())

        // The discounted amount is formatted and paired with the toman unit label. AppHelpers
        // receives separate colours, fonts and sizes for the two parts.
        priceView.text = AppHelpers.buildStartAlignedSpannable(
            AppHelpers.formatNumber(discountedPrice),
            context.getString(R.string.toman),
            ContextCompat.getColor(context, R.color.dark_blue_dynamic),
            ContextCompat.getColor(context, R.color.blue_gray_dynamic),
            FontProvider.getMediumFont(context),
            FontProvider.getMediumFont(context),
            20f,
            12f
        )

        // The old price always shows basePrice as passed in, which setProductNumber multiplies by
        // the count.
        oldPriceView.text = AppHelpers.formatNumber(basePrice)

        // Special products cancel any pending collapse so the button states stay as they are, and
        // the button is relabelled.
        if (hasSpecialField) {
            jobStart?.cancel()
            numberViewJob?.cancel()
            addToCartButton.setText(R.string.not_enough)
        }
    }

}
