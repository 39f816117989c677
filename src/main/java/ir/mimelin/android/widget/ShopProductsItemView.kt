/*
 * Builds a shop product card entirely in code. A shimmer frame wraps a card whose content stacks
 * an image, title, category, a store row, a separator and a coloured price strip, with the cart
 * controls laid over the top. bind fills these views from a Product: it clears every field, then
 * applies colour, prices, discount, stock, store and, for loading products, skeleton placeholders.
 * The cart controls switch between an add-to-cart button and a count widget through updateCount,
 * and both report to the caller's onAdd. While the view is attached, a main-thread coroutine
 * collects the shared cart state; it is cancelled on rebind and detach and restarted on attach.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import app.view.tree.ViewBackgrounds
import app.util.putStringParam
import app.cart.state.CartStateHolder
import coil.load
import coil.transform.RoundedCornersTransformation
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextStyles
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import api.shop.response.ShopType
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import app.ui.createDividerView
import app.ui.createIconButtonWithDefaults
import app.util.AppHelpers
import app.util.FontProvider
import app.util.ShopAnalytics
import app.util.getResColor
import app.util.getStringRes
import app.util.hide
import app.util.intDpToPx
import app.util.loadSmallRoundedImage
import app.util.setLoading
import app.util.setVisibleOrGone
import app.util.show
import app.util.tintDrawable
import app.util.withAlpha
import app.text.ChipStyler

/**
 * A view for displaying a shop product item.
 * This view handles displaying product information, handling user interactions for adding
 * products to the cart, and observing the shared cart state.
 */
@SuppressLint("ViewConstructor")
class ShopProductsItemView(context: Context, private val productType: ShopType) :
    ShimmerFrameLayout(context) {

    /**
     * Last product passed to bind. It is lateinit, so onAttachedToWindow checks isInitialized, and
     * setOnShopItemsClickListener needs bind to have run first.
     */
    private lateinit var selectedProduct: Product
    /**
     * Holds the cart-state collection for the product bound last; cancelled on each new bind and
     * when the view is detached.
     */
    private var refreshJob: Job? = null

    /**
     * The button in the price strip. setOnItemClickListener gives it the same listener as the
     * card, and bind tints its icon with the product's primary colour.
     */
    private val addButton: MaterialButton = createIconButtonWithDefaults(
        context,
        R.drawable.shop_plus,
        2131099822,
        iconTintRes = R.color.white,
        rippleColorRes = 2131099874,
        strokeColorRes = R.color.component08_overlay
    ).apply {
        iconSize = dip(18)
    }

    /**
     * Starts hidden; bind and updateCount show it only while the product's count is non-zero, and
     * the add-to-cart click shows it in a loading state.
     */
    private val productCountView: AddProductCount = AddProductCount(context).also { hide(it) }

    /**
     * Visible while the count is zero; its click listener, set in bind, replaces it with the count
     * widget.
     */
    private val addToCartButton: MaterialButton = createIconButtonWithDefaults(
        context,
        R.drawable.shop_basket_plus,
        2131099873,
        padding = dip(8),
        iconTintRes = R.color.white,
        strokeColorRes = 2131099819
    )

    /**
     * Forced left-to-right inside the right-to-left root, so the count widget sits at the start
     * and the 34dp add-to-cart button at the end. Both are inset 10dp from the top.
     */
    private val buttonContainer: ConstraintLayout = context.constraintLayout {
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        addView(productCountView, lParams(dip(116), dip(34)) {
            topOfParent(dip(10))
            startOfParent(dip(10))
            endOfParent(dip(36))
        })
        addView(addToCartButton, lParams(dip(34), dip(34)) {
            topOfParent(dip(10))
            endOfParent(dip(10))
        })
    }

    /**
     * Kotlin runs property initialisers and init blocks in textual order, so cardView is created
     * after this block and filled in the last init block, once every child view field exists. The
     * shimmer pulses alpha between 0.7 and 1.0.
     */
    init {
        setShimmer(Shimmer.AlphaHighlightBuilder().setBaseAlpha(0.7f).setHighlightAlpha(1.0f).build())
        layoutDirection = View.LAYOUT_DIRECTION_RTL
    }

    private val cardView: MaterialCardView = context.view<MaterialCardView>().apply {
        cardElevation = intDpToPx(0)
        // Brand shops get 4dp corners and all others 16dp; bind applies the same split to the
        // image's top-corner rounding.
        radius = if (productType != ShopType.BRAND) intDpToPx(16) else dip(4).toFloat()
    }

    init {
        addView(cardView, lParams(matchParent, matchParent))
    }

    /**
     * Generated ids let the ConstraintLayout constraints refer to this view. Text is one line,
     * ellipsised at the end and right-aligned; bind fills it only when the product has a title.
     */
    private val titleView: TextView = context.textView {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        TextStyles.applyTitleStyle(this)
        textSize = 10f
        setTextColor(color(2131099782))
        gravity = Gravity.RIGHT
        id = View.generateViewId()
    }

    /**
     * Filled from persianCategory in bind; a missing category leaves it empty.
     */
    private val categoryView: TextView = context.textView {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        typeface = FontProvider.getBoldFont(context)
        textSize = 10f
        setTextColor(color(R.color.body_label_primary))
        gravity = Gravity.RIGHT
        id = View.generateViewId()
        maxLines = 2
    }

    /**
     * bind replaces its text with a spannable that pairs a price label with the formatted
     * discounted value; the shadow keeps it readable on a coloured strip.
     */
    private val priceView: TextView =
        HSTextView(context, 2131296261, 12f, R.color.label_colors_background).apply {
            id = View.generateViewId()
            setShadowLayer(dip(1.5f), 0f, dip(1f), getResColor(2131099785))
        }

    /**
     * The strike-through marks the pre-discount price; bind blanks it when the discount is exactly
     * zero.
     */
    private val oldPriceView: TextView = context.textView {
        TextStyles.applyTitleStyle(this)
        setTextColor(color(2131099795))
        textSize = 10f
        paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Sized by its layout params to a fixed 26x16dp chip; bind sets the whole-number discount
     * percentage and a rounded background.
     */
    private val discountView: TextView = context.textView {
        TextStyles.applyBadgeStyle(this)
        val horizontalPadding = dip(2)
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        ChipStyler.style(this)
        setSingleLine()
        gravity = Gravity.CENTER_VERTICAL
        textSize = 10f
        setTextColor(color(R.color.white))
    }

    /**
     * Both are filled from the product's first related store.
     */
    private val storeIconView: ImageView = ImageView(context)
    private val storeNameView: TextView = HSTextView(context, 2131296264, 10f, 2131099818)

    private val iconView: ImageView = ImageView(context).apply {
        id = View.generateViewId()
        adjustViewBounds = true
    }

    private val dividerView: View = createDividerView(context)
    /**
     * Both are assigned in the init block below. backgroundLayout ends up referring to the price
     * strip, which bind colours.
     */
    private val stockView: TextView
    private val backgroundLayout: ConstraintLayout

    /**
     * Builds the card content: a left-to-right constraint layout with the image, the button
     * overlay, texts, store row and separator, followed by the price strip.
     */
    init {
        val separatorView = View(context)
        ViewBackgrounds.setBackgroundColorRes(separatorView, 2131099846)
        stockView = HSTextView(context, 2131296262, 12f, 2131099780)

        val contentLayout = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            // Width and height are 0 with a 1:1 ratio, so the 16dp side margins set the width and
            // the height matches it; the bottom is chained to the title.
            addView(iconView, lParams(0, 0) {
                startOfParent(dip(16))
                topOfParent(dip(16))
                endOfParent(dip(16))
                bottomToTopOf(titleView)
                dimensionRatio = "1:1"
            })
            // Pinned to the top of the content and added after the image, so the cart controls are
            // drawn over the image's top edge.
            addView(buttonContainer, lParams(matchParent, wrapContent) {
                topOfParent()
                startOfParent()
                endOfParent()
            })
            addView(titleView, lParams(0, wrapContent) {
                startOfParent(dip(12))
                endOfParent(dip(12))
                topToBottomOf(iconView, dip(16))
            })
            addView(categoryView, lParams(0, wrapContent) {
                endOfParent(dip(12))
                endOfParent(dip(12))
                topToBottomOf(titleView, dip(2))
            })
            // The store row: the stock label at the start, the store's name, and its icon at the
            // end.
            addView(storeNameView, lParams(0, wrapContent) {
                // The gone margins keep the name 12dp from the edge whenever the stock label or
                // the store icon is hidden.
                startToEndOf(stockView, dip(4), goneMargin = dip(12))
                endToStartOf(storeIconView, dip(4), goneMargin = dip(12))
                topToBottomOf(categoryView, dip(8))
            })
            addView(storeIconView, lParams(dip(18), dip(18)) {
                endOfParent(dip(12))
                topToTopOf(storeNameView)
                bottomToBottomOf(storeNameView)
            })
            addView(stockView, lParams(wrapContent, wrapContent) {
                startOfParent(dip(12))
                topToTopOf(storeNameView)
                bottomToBottomOf(storeNameView)
            })
            addView(separatorView, lParams(matchParent, dip(1)) {
                topToBottomOf(storeNameView, dip(8))
                startOfParent()
                endOfParent()
            })
        }

        // Bottom strip holding the prices, the discount chip and the add button
        val priceLayout = contentLayout.context.constraintLayout {
            // The old price sits 10dp from the strip's top with the current price under it, and
            // the price has an 8dp bottom inset.
            addView(oldPriceView, lParams(wrapContent, wrapContent) {
                startOfParent(dip(12))
                topOfParent(dip(10))
                bottomToTopOf(priceView)
            })
            addView(discountView, lParams(dip(26), dip(16)) {
                topToTopOf(oldPriceView)
                bottomToBottomOf(oldPriceView)
                startToEndOf(oldPriceView, dip(4))
            })
            addView(priceView, lParams(wrapContent, wrapContent) {
                topToBottomOf(oldPriceView)
                startOfParent(dip(12))
                bottomOfParent(dip(8))
            })
            // Centred vertically, with equal 16dp margins above and below.
            addView(addButton, lParams(dip(26), dip(26)) {
                endOfParent(dip(12))
                topOfParent()
                bottomOfParent()
                topMargin = dip(16)
                bottomMargin = topMargin
            })
        }
        contentLayout.addView(priceLayout, contentLayout.lParams(0, wrapContent) {
            topToBottomOf(separatorView)
            endOfParent()
            startOfParent()
        })
        // Only the price strip, not the whole card, receives the product colour or gradient in
        // bind.
        backgroundLayout = priceLayout

        cardView.addView(contentLayout, lParams(matchParent, wrapContent))
    }

    /**
     * Binds a Product to this view, setting up all views, click listeners, and initial state.
     *
     * @param product The product to display.
     * @param productType The type of the shop the product belongs to.
     * @param onAdd Called with the product id and whether the product was added or removed.
     */
    fun bind(product: Product, productType: ShopType, onAdd: ((String, Boolean) -> Unit)?) {
        // --- Color and Background Setup ---
        val colorInt = product.primaryColor?.toInt()
        // With a primary colour, brand shops get a left-to-right gradient of colour, 80% alpha
        // colour, colour; other shops get a solid fill. Without one, the strip is white.
        if (colorInt != null) {
            if (productType == ShopType.BRAND) {
                backgroundLayout.background = GradientDrawable().apply {
                    colors = intArrayOf(colorInt, colorInt.withAlpha(0.8f), colorInt)
                    gradientType = GradientDrawable.LINEAR_GRADIENT
                    orientation = GradientDrawable.Orientation.LEFT_RIGHT
                }
            } else {
                backgroundLayout.setBackgroundColor(colorInt)
            }
            // Pressed and unpressed states map to the same colour, so the add button's icon tint
            // does not change on press.
            val colorState = ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_pressed)
                ),
                intArrayOf(colorInt, colorInt)
            )
            addButton.iconTint = colorState
        } else {
            backgroundLayout.setBackgroundColor(Color.WHITE)
        }

        // --- Listeners Setup ---
        productCountView.setOnNumberChangeListener { isAdded, _ ->
            ShopAnalytics.trackCartChange(product, isAdded)
            // Analytics records the change even when the id is null, but onAdd is only called with
            // a non-null id.
            product.id?.let { onAdd?.invoke(it, isAdded) }
        }

        // Listeners are replaced on every bind, so they capture the current product. The delayed
        // transition animates the swap; the count widget stays in its loading state until
        // updateCount receives isLoading false.
        addToCartButton.setOnClickListener {
            TransitionManager.beginDelayedTransition(this)
            hide(addToCartButton)
            productCountView.setInLoading(true)
            show(productCountView)
            product.id?.also {
                ShopAnalytics.trackCartChange(product, true)
                onAdd?.invoke(it, true)
            }
        }

        // Stored before cart observation starts, so a later onAttachedToWindow can restart
        // collection for this product.
        selectedProduct = product

        // The shimmer stops only for loaded products; loading products keep it and receive
        // skeleton placeholders further down.
        if (!product.isLoading) {
            hideShimmer()
            show(addButton)
        }

        // --- UI Initialization for Binding ---
        ViewBackgrounds.setBackgroundColorRes(titleView, 2131100759)
        titleView.text = ""
        ViewBackgrounds.setBackgroundColorRes(priceView, 2131100759)
        ViewBackgrounds.setBackgroundColorRes(categoryView, 2131100759)
        priceView.text = ""
        ViewBackgrounds.setBackgroundColorRes(iconView, 2131100759)
        iconView.setImageDrawable(null)
        ViewBackgrounds.setBackgroundColorRes(storeIconView, 2131100759)
        ViewBackgrounds.setBackgroundColorRes(discountView, 2131100759)
        ViewBackgrounds.setBackgroundColorRes(oldPriceView, 2131100759)
        oldPriceView.setTextColor(oldPriceView.color(2131100759))
        oldPriceView.text = ""
        ViewBackgrounds.setBackgroundColorRes(stockView, 2131100759)
        storeNameView.text = ""
        ViewBackgrounds.setBackgroundColorRes(storeNameView, 2131100759)
        ViewBackgrounds.setBackgroundColorRes(stockView, 2131100759)
        stockView.text = ""
        ViewBackgrounds.setBackgroundColorRes(storeIconView, 2131100759)
        storeIconView.setImageDrawable(null)

        // --- Product Data Population ---
        if (product.selectedCount == 0) {
            show(addToCartButton)
            hide(productCountView)
            productCountView.setNumber(1)
        } else {
            hide(addToCartButton)
            productCountView.setNumber(product.selectedCount)
            show(productCountView)
        }

        // The image loads only for a non-null URL, otherwise the cleared drawable stays. The
        // radius divides 16 (or 4 for brands) by the screen density, e.g. 16 / 2.0 = 8 on a
        // 2.0-density screen.
        product.icon?.let { iconUrl ->
            iconView.load(iconUrl) {
                val radius = if (productType != ShopType.BRAND) {
                    16f / resources.displayMetrics.density
                } else {
                    4f / resources.displayMetrics.density
                }
                placeholder(R.drawable.transparent_shape_placeholder)
                // Only the top corners are rounded
                transformations(RoundedCornersTransformation(topLeft = radius, topRight = radius))
            }
        }

        // Restores the default stock colour, which the out-of-stock case below may have changed on
        // an earlier bind.
        stockView.setTextColor(stockView.color(2131099780))

        product.title?.let { titleView.text = it }

        // The price is divided by 10 with integer division, then reduced by the percentage
        // discount. For example, price 250005 with discount 20 gives 25000 * 80 / 100 = 20000.0,
        // shown as the formatted 20000. A null discount counts as 0.
        product.price?.let { price ->
            val priceWithDiscount =
                (price / 10) * (100f - (product.discount ?: 0f)) / 100f

            // On a coloured strip both the label and the value are white; without a primary colour
            // they use the default label colours.
            priceWithDiscount.toLong().toString().let { value ->
                val valueColor =
                    getResColor(if (product.primaryColor == null) R.color.label_colors_background else R.color.white)
                val valueTypeface = FontProvider.getBoldFont(context)
                val formattedValue = AppHelpers.formatNumber(value.toLong())
                val labelColor =
                    getResColor(if (product.primaryColor == null) R.color.body_label_primary else R.color.white)
                val labelTypeface = FontProvider.getBoldFont(context)
                priceView.text = AppHelpers.buildStartAlignedSpannable(
                    getStringRes(R.string.label_price),
                    formattedValue,
                    labelColor,
                    valueColor,
                    labelTypeface,
                    valueTypeface,
                    10f,
                    14f
                )
            }
        }

        // Discount chip styling
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            tintDrawable(
                this,
                getResColor(if (product.primaryColor == null) R.color.free_badge_press_color else R.color.white)
            )
            // The chip background is white on coloured products and badge-coloured otherwise; the
            // text colours below are the reverse.
            cornerRadius = dip(5f)
        }

        // Shown only for a non-null, non-zero discount, truncated to a whole number, e.g. 12.7
        // becomes "12%".
        if (product.discount != null && product.discount != 0f) {
            discountView.text = String.format("%s%s", product.discount?.toInt(), "%")
            show(discountView)
            discountView.background = drawable
            discountView.setTextColor(
                discountView.color(
                    if (product.primaryColor == null) R.color.white else R.color.free_badge_press_color
                )
            )
        } else {
            hide(discountView)
        }

        val basePrice = product.price ?: 0L
        // The old price is the base price divided by 10, with 0 for a missing price. It is blanked
        // only when the discount equals 0f, so a null discount keeps it visible.
        oldPriceView.text = AppHelpers.formatNumber(basePrice / 10)
        oldPriceView.text = if (product.discount != 0f) oldPriceView.text else ""
        oldPriceView.setTextColor(
            oldPriceView.color(
                if (product.primaryColor == null) R.color.body_label_primary
                else R.color.body_label_primary_highlight_dynamic
            )
        )

        // A missing category becomes an empty string.
        categoryView.text = product.persianCategory ?: ""

        // An item whose remaining stock is exactly zero shows the stock label in the badge colour;
        // any other value hides the label, and a missing value leaves it as cleared above.
        product.finite?.remained?.also { remained ->
            if (remained.toInt() != 0) {
                hide(stockView)
            } else {
                show(stockView)
                stockView.text = "\u0646\u0627\u0645\u0648\u062c\u0648\u062f"
                stockView.setTextColor(stockView.color(R.color.free_badge_press_color))
            }
        }

        // Only the first related store is used. Its icon is shown only when the store has one;
        // with no store, the name stays as cleared above.
        if (product.relatedStore.isNotEmpty()) {
            val store = product.relatedStore[0]
            storeNameView.text = store.title
            show(storeIconView)
            if (store.icon != null) {
                storeIconView.loadSmallRoundedImage(store.icon)
            } else {
                hide(storeIconView)
            }
        }

        // The count widget's maximum is the smaller of remaining stock and quota, set only when
        // both are present, e.g. remained 3 and quota 5 give 3.
        product.finite?.apply {
            remained?.toInt()?.also { remained ->
                quotaNumber?.toInt()?.also { quota ->
                    productCountView.setMaxNumber(if (remained < quota) remained else quota)
                }
            }
        }

        // Skeleton mode: setLoading styles each view, and the runs of spaces give the text
        // placeholders a width. The cart buttons become INVISIBLE rather than gone, so the layout
        // keeps their space.
        if (product.isLoading) {
            setLoading(titleView)
            setLoading(priceView)
            priceView.text = "                   "
            setLoading(iconView)
            setLoading(storeIconView)
            setLoading(discountView, dip(20))
            discountView.text = "  "
            setLoading(oldPriceView)
            oldPriceView.text = "          "
            setLoading(stockView)
            storeNameView.text = "                            "
            setLoading(storeNameView)
            setLoading(stockView)
            stockView.text = "                     "
            setLoading(storeIconView, dip(9))
            setLoading(categoryView)
            addButton.visibility = View.INVISIBLE
            addToCartButton.visibility = View.INVISIBLE
        }

        // --- Cart Logic and Observation ---
        // Cancel the previous observation before starting a new one
        refreshJob?.cancel()
        // observeCartState returns null while the view is detached; collection then starts in
        // onAttachedToWindow using the stored product.
        refreshJob = observeCartState(product)
        // Three cases. Addable non-charity products are seeded from the model's count. Other
        // non-charity products hide both cart controls, because canBeAddedFromShowcase is false in
        // that branch. Charity products hide both controls. The last two set the add button's
        // stroke to white on coloured cards.
        if (product.canBeAddedFromShowcase && productType != ShopType.CHARITY) {

            // Initial update from product model
            updateCount(product.selectedCount, product.isLoadingCount)

        } else if (productType != ShopType.CHARITY) {
            updateCount(0, false)
            setVisibleOrGone(productCountView, false)
            setVisibleOrGone(addToCartButton, product.canBeAddedFromShowcase)
            addButton.setStrokeColorResource(if (product.primaryColor == null) R.color.component08_overlay else R.color.white)
        } else {
            setVisibleOrGone(productCountView, false)
            hide(addToCartButton)
            addButton.setStrokeColorResource(if (product.primaryColor == null) R.color.component08_overlay else R.color.white)
        }
    }

    /**
     * Follows the cart state on the main thread while the view is attached, for a product that can
     * be added from the showcase; returns null otherwise.
     */
    private fun observeCartState(product: Product): Job? {
        // Uses the same conditions as bind's first branch, and also requires the view to be
        // attached to a window.
        if (!isAttachedToWindow || !product.canBeAddedFromShowcase || productType == ShopType.CHARITY) return null
        // A fresh scope is created on each call, so the returned Job is the only handle to stop
        // collection; it must be kept in refreshJob and cancelled. It runs on the main dispatcher
        // because updateCount changes views.
        return CoroutineScope(Dispatchers.Main).launch {
            CartStateHolder.cartState.collect { state ->
                val item =
                    state?.data?.getFlatItems()?.find { cartItem -> cartItem.productId == product.id }
                if (item != null) {
                    // When the item is in the cart, the count comes from the product model's
                    // selectedCount and isLoadingCount, not from the cart item; when it is absent,
                    // the count resets to zero.
                    updateCount(product.selectedCount, product.isLoadingCount)
                } else {
                    updateCount(0, false)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts collection after re-attachment, since the previous job was cancelled on detach
        // and bind returns null while detached.
        if (::selectedProduct.isInitialized) refreshJob = observeCartState(selectedProduct)
    }

    override fun onDetachedFromWindow() {
        // Cancelled before the superclass detach, so no cart update reaches the views after they
        // leave the window.
        refreshJob?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Sets a click listener for the entire item view.
     * The listener is also attached to the 'add button'.
     */
    fun setOnItemClickListener(listener: () -> Unit) {
        // The card and the add button share the listener; each call replaces the previous
        // listeners.
        cardView.setOnClickListener {
            listener()
        }
        addButton.setOnClickListener {
            listener()
        }
    }

    /**
     * Updates the display state of the product count widget and the "Add to cart" button.
     * @param number The current count of the product in the cart.
     * @param isLoading True if the number is currently being updated.
     */
    fun updateCount(number: Int, isLoading: Boolean) {
        // Exactly one control is visible: the add-to-cart button when the count is 0, the count
        // widget otherwise.
        setVisibleOrGone(addToCartButton, number == 0)
        setVisibleOrGone(productCountView, number != 0)
        productCountView.setProductCount(number)
        productCountView.setInLoading(isLoading)
    }

    /**
     * Collects the category and store titles of the selected product into a bundle and a map.
     */
    fun setOnShopItemsClickListener() {
        // The bundle and map are locals built from the first category title and the first store
        // title; a null title is stored as an empty string in the map.
        val bundle = Bundle()
        val map = HashMap<String, String>()
        if (selectedProduct.relatedCategory.isNotEmpty()) {
            val category =
                selectedProduct.relatedCategory.firstOrNull()?.title
            putStringParam(bundle, "product_category", category)
            map["product_category"] = category ?: ""
        }
        if (selectedProduct.relatedStore.isNotEmpty()) {
            val store =
                selectedProduct.relatedStore.firstOrNull()?.title
            putStringParam(bundle, "shop", store)
            map["shop"] = store ?: ""
        }
    }
}
