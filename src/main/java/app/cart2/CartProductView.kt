/*
 * Builds one cart row card for a CartProduct in code and keeps its count and prices in step with
 * the shared cart state. A MaterialCardView holds a ConstraintLayout with these parts: name,
 * subtitle, shop and status texts along the start side, an 80dp image with the count stepper below
 * it, a dashed divider, then a price row and a discount row. bindData fills everything from the
 * given model at once, and then a Main-thread coroutine collecting CartStateHolder.cartState
 * overwrites count and prices whenever the matching cart entry changes. An attach listener stops
 * that collection on detach and restarts it on reattach, and setOnProductSelected turns stepper
 * taps into listener calls while marking the model as loading.
 */
package app.cart2

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import api.shop.response.ShopCartsResponse.CartProduct
import app.cart.state.CartStateHolder
import splitties.views.dsl.constraintlayout.lParams
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import splitties.views.existingOrNewId
import splitties.resources.color
import app.util.AppHelpers
import app.util.getBoldFont
import app.util.getColorCompat
import app.util.getContextColor
import app.util.getLightFont
import app.util.getMediumFont
import app.util.getRegularFont
import app.util.getStringRes
import app.util.hide
import app.util.loadImageWithCallback
import app.util.setVisibleOrGone
import com.google.android.material.card.MaterialCardView
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.widget.AddProductCount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements CartItemView2 through root. All views are created once per instance and only their
 * contents change across bindData calls, so one instance can be rebound to another product.
 */
class CartProductView(
    override val ctx: Context
) : CartItemView2 {

    /**
     * Last model passed to bindData, null until the first bind; the attach listener and stepper
     * taps do nothing while it is null.
     */
    private var model: CartProduct? = null

    /**
     * Cart-state collection started by bindData; it is cancelled before every new bind and on
     * detach, so only one collector writes to these views at a time.
     */
    private var loadJob: Job? = null

    /**
     * Single line with an end ellipsis; its layout width is 0dp between the parent start and the
     * image, so long titles are cut at that span.
     */
    private val nameText: TextView =
        ctx.viewFactory.createView(TextView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
            id = View.NO_ID
            typeface = ctx.getRegularFont()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(context.color(R.color.black0))
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }

    private val subtitleText: TextView =
        ctx.viewFactory.createView(TextView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
            id = View.NO_ID
            typeface = ctx.getRegularFont()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(context.color(R.color.gray5))
        }

    private val shopTitleText: TextView =
        ctx.viewFactory.createView(TextView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
            id = View.NO_ID
            typeface = ctx.getMediumFont()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(context.color(R.color.black0))
        }

    private val statusText: TextView =
        ctx.viewFactory.createView(TextView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
            id = View.NO_ID
            typeface = ctx.getMediumFont()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(context.color(2131099873))
        }

    private val productImage: ImageView =
        ctx.viewFactory.createView(ImageView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
            id = View.NO_ID
        }

    /**
     * Count stepper; bindData sets its loading flag and count, and setOnProductSelected installs
     * its change listener.
     */
    private val countView: AddProductCount = AddProductCount(ctx)

    /**
     * Dashed stroke whose lengths scale with density: at density 2 each dash is 8px followed by a
     * 10px gap.
     */
    private val dashedBorder =
        ShapeDrawable(RectShape()).apply {
            paint.apply {
                color = Color.parseColor("#D9D9D9")
                style = Paint.Style.STROKE
                pathEffect = DashPathEffect(
                    floatArrayOf(
                        ctx.resources.displayMetrics.density * 4f,
                        ctx.resources.displayMetrics.density * 5f
                    ),
                    0f
                )
            }
        }

    /**
     * Divider line, 1dp high in the layout, drawn only by dashedBorder.
     */
    private val divider: View = View(ctx).apply {
        background = dashedBorder
    }

    /**
     * Fixed label before the old price; its text never changes after construction.
     */
    private val labelText: TextView =
        ctx.viewFactory.createView(TextView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
            id = View.NO_ID
            text = getStringRes(R.string.estimate_price)
            typeface = ctx.getMediumFont()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(context.color(R.color.gray5))
        }

    /**
     * Price before discount, left-gravity; showDiscount gives it a strike-through.
     */
    private val oldPriceText: TextView =
        ctx.viewFactory.createView(TextView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
            id = View.NO_ID
            typeface = ctx.getLightFont()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(context.color(R.color.gray5))
            gravity = Gravity.LEFT
        }

    /**
     * Rounded rectangle behind the percent badge, 5dp corner radius scaled by density.
     */
    private val badgeBackground =
        GradientDrawable().apply {
            color = ContextCompat.getColorStateList(this@CartProductView.ctx, R.color.green01)
            cornerRadius = ctx.resources.displayMetrics.density * 5f
            shape = GradientDrawable.RECTANGLE
        }

    /**
     * Percent badge, sized 32x16dp in discountRow; the 2dp bottom padding lifts the text inside
     * that fixed box.
     */
    private val discountText: TextView =
        ctx.viewFactory.createView(TextView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
            id = View.NO_ID
            setTextColor(context.color(2131099918))
            background = badgeBackground
            gravity = Gravity.CENTER
            setPadding(0, 0, 0, (2 * context.resources.displayMetrics.density).toInt())
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            typeface = ctx.getMediumFont()
        }

    /**
     * Fixed label before the final price inside discountRow.
     */
    private val unitText: TextView =
        ctx.viewFactory.createView(TextView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
            id = View.NO_ID
            text = getStringRes(R.string.product_price_with_discount)
            typeface = ctx.getMediumFont()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(context.color(R.color.green01))
        }

    /**
     * Final price; it lives inside discountRow, so it is visible only while that row is shown.
     */
    private val finalPriceText: TextView =
        ctx.viewFactory.createView(TextView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
            id = View.NO_ID
            typeface = ctx.getBoldFont()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(context.color(R.color.black0))
            gravity = Gravity.LEFT
        }

    /**
     * Label and old price in one RTL row. labelText refers to oldPriceText's id before
     * oldPriceText is added; existingOrNewId assigns that id on first use, so both views resolve
     * to the same one.
     */
    private val priceRow: ConstraintLayout =
        ConstraintLayout(wrapCtxIfNeeded(ctx, 0)).apply {
            id = View.NO_ID
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            addView(labelText, lParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                topToTop = oldPriceText.existingOrNewId
                bottomToBottom = oldPriceText.existingOrNewId
                validate()
            })

            addView(oldPriceText, lParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                endToEnd = PARENT_ID
                startToEnd = labelText.existingOrNewId
                marginStart = (32 * context.resources.displayMetrics.density).toInt()
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
                // Bias 1 keeps the old price pressed to the end edge while it is still constrained
                // to start after the label.
                horizontalBias = 1f
                validate()
            })
        }

    /**
     * Starts hidden and only showDiscount makes it visible, for a non-zero discount; holds the
     * discounted label, percent badge and final price.
     */
    private val discountRow: ConstraintLayout =
        ConstraintLayout(wrapCtxIfNeeded(ctx, 0)).apply {
            id = View.NO_ID
            hide()
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            addView(unitText, lParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                startToStart = PARENT_ID
                topToTop = finalPriceText.existingOrNewId
                bottomToBottom = finalPriceText.existingOrNewId
                validate()
            })

            // Badge sits 8dp after unitText and is centred vertically on the final price.
            addView(
                discountText,
                lParams(
                    (32 * context.resources.displayMetrics.density).toInt(),
                    (16 * context.resources.displayMetrics.density).toInt()
                ).apply {
                    startToEnd = unitText.existingOrNewId
                    marginStart = (8 * context.resources.displayMetrics.density).toInt()
                    topToTop = finalPriceText.existingOrNewId
                    bottomToBottom = finalPriceText.existingOrNewId
                    validate()
                }
            )

            addView(finalPriceText, lParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                endToEnd = PARENT_ID
                startToEnd = discountText.existingOrNewId
                marginStart = (32 * context.resources.displayMetrics.density).toInt()
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
                horizontalBias = 1f
                validate()
            })
        }

    /**
     * Card returned as the row's view; with RTL direction start is the right edge, so the texts
     * align right and the end-anchored stepper sits on the left.
     */
    override val root: View =
        ctx.viewFactory.createView(MaterialCardView::class.java, wrapCtxIfNeeded(ctx, 0)).apply {
            id = View.NO_ID
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            radius = 12f * context.resources.displayMetrics.density
            elevation = 0f
            strokeColor = getContextColor(R.color.gray0)
            strokeWidth = (1 * context.resources.displayMetrics.density).toInt()

            addView(
                ConstraintLayout(wrapCtxIfNeeded(context, 0)).apply {
                    id = View.NO_ID

                    // Width 0 with start and end constraints makes the name fill up to 32dp before
                    // the image; bias 0 pins it to the start when shorter.
                    addView(nameText, lParams(0, WRAP_CONTENT).apply {
                        horizontalBias = 0f
                        topToTop = PARENT_ID
                        topMargin = (32 * context.resources.displayMetrics.density).toInt()
                        startToStart = PARENT_ID
                        endToStart = productImage.existingOrNewId
                        marginEnd = (32 * context.resources.displayMetrics.density).toInt()
                        validate()
                    })

                    // 80dp square, 16dp below the card top.
                    addView(
                        productImage,
                        lParams(
                            (80 * context.resources.displayMetrics.density).toInt(),
                            (80 * context.resources.displayMetrics.density).toInt()
                        ).apply {
                            topToTop = PARENT_ID
                            topMargin = (16 * context.resources.displayMetrics.density).toInt()
                            validate()
                        }
                    )

                    // Subtitle, shop title and status stack under the name with 4, 20 and 18dp
                    // gaps.
                    addView(subtitleText, lParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        startToStart = PARENT_ID
                        topToBottom = nameText.existingOrNewId
                        topMargin = (4 * context.resources.displayMetrics.density).toInt()
                        validate()
                    })

                    addView(shopTitleText, lParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        startToStart = PARENT_ID
                        topToBottom = subtitleText.existingOrNewId
                        topMargin = (20 * context.resources.displayMetrics.density).toInt()
                        validate()
                    })

                    addView(statusText, lParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        startToStart = PARENT_ID
                        topToBottom = shopTitleText.existingOrNewId
                        topMargin = (18 * context.resources.displayMetrics.density).toInt()
                        validate()
                    })

                    // 116x34dp stepper at the parent end, 16dp below the image; bindData hides it
                    // for models that need special fields.
                    addView(
                        countView,
                        lParams(
                            (116 * context.resources.displayMetrics.density).toInt(),
                            (34 * context.resources.displayMetrics.density).toInt()
                        ).apply {
                            endToEnd = PARENT_ID
                            topToBottom = productImage.existingOrNewId
                            topMargin = (16 * context.resources.displayMetrics.density).toInt()
                            validate()
                        }
                    )

                    // Full-width divider under the stepper. When the stepper is gone
                    // ConstraintLayout uses goneTopMargin, so the gap grows from 16dp to 32dp.
                    addView(
                        divider,
                        lParams(
                            MATCH_PARENT,
                            (1 * context.resources.displayMetrics.density).toInt()
                        ).apply {
                            topToBottom = countView.existingOrNewId
                            topMargin = (16 * context.resources.displayMetrics.density).toInt()
                            goneTopMargin = (32 * context.resources.displayMetrics.density).toInt()
                            validate()
                        }
                    )

                    // Price row 26dp under the divider, and the discount row 8dp under that.
                    addView(priceRow, lParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topToBottom = divider.existingOrNewId
                        topMargin = (26 * context.resources.displayMetrics.density).toInt()
                        validate()
                    })

                    addView(discountRow, lParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topToBottom = priceRow.existingOrNewId
                        topMargin = (8 * context.resources.displayMetrics.density).toInt()
                        validate()
                    })
                },
                FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    gravity = -1
                    marginStart = (16 * context.resources.displayMetrics.density).toInt()
                    marginEnd = (16 * context.resources.displayMetrics.density).toInt()
                    // Inner layout is inset 16dp on both sides and leaves 24dp free at the bottom
                    // of the card.
                    bottomMargin = (24 * context.resources.displayMetrics.density).toInt()
                }
            )
        }

    /**
     * Ties the collector's life to the window: detach cancels it and attach brings it back.
     */
    init {
        root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Rebinds only when a model exists and no collection is running, so a detach
                // followed by attach resumes updates without starting a second collector.
                if (loadJob?.isActive != true) model?.let { bindData(it) }
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Stops cart-state updates while the row is off screen; the next attach restarts
                // them through bindData.
                loadJob?.cancel()
            }
        })
    }

    /**
     * Shows the discount row, strikes through the old price, and fills the badge from percentToman
     * with "%" and the percent as its two arguments, so that string's placeholder order decides
     * how the badge reads. bindData only ever passes true.
     */
    private fun showDiscount(hasDisCount: Boolean, discountPercent: Int) {
        discountRow.setVisibleOrGone(hasDisCount)
        oldPriceText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        discountText.text =
            ctx.getString(
                R.string.percentToman,
                "%", discountPercent.toString()
            )
    }

    /**
     * Binds in two passes. It cancels the previous collector and launches a new one on
     * Dispatchers.Main, then fills the views from the model straight away. Dispatchers.Main posts
     * the coroutine rather than running it inline, so this synchronous fill lands first and
     * cart-state values then override count and prices. The collector uses the parameter, not the
     * field, so it keeps matching this call's product.
     */
    override fun bindData(model: CartProduct) {
        loadJob?.cancel()
        // Keeps the count and prices in sync with the shared cart state
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            // collectLatest drops a handler that is still running when a newer cart state arrives;
            // handlers run on the main thread, so they may touch views.
            CartStateHolder.cartState.collectLatest { cartResponse ->
                var hasData = false
                // Matches the cart entry by productId and colorId. A null response, null data or
                // no match leaves hasData false.
                val forCart =
                    cartResponse?.data?.getFlatItems()?.find { it.productId == model.productId && it.colorId == model.colorId }
                if (forCart != null) {
                    countView.apply {
                        setInLoading(false)
                        // A null quantity shows as 0 on the stepper.
                        setProductCount(forCart.quantity ?: 0)
                    }
                    val quantity = forCart.quantity
                    // Prices are rewritten only for a positive quantity; a zero quantity keeps the
                    // existing price texts but still marks the state as data, so the reset below
                    // is skipped.
                    if (quantity != null) {
                        if (quantity > 0) {
                            // Rial amounts are divided by 10 and shown with the toman label:
                            // totalPriceRial 1250000 becomes 125000 before formatNumber formats
                            // it.
                            val finalPrice = forCart.totalPriceRial?.toInt()
                            if (finalPrice != null) {
                                finalPriceText.text =
                                    AppHelpers.buildStartAlignedSpannable(
                                        text1 = AppHelpers.formatNumber((finalPrice / 10).toLong()),
                                        text2 = "  " + Base.appContext.getString(
                                            R.string.toman
                                        ),
                                        color1 = Base.appContext.getColorCompat(R.color.black0),
                                        color2 = Base.appContext.getColorCompat(R.color.gray5),
                                        typeface1 = Base.appContext.getBoldFont(),
                                        typeface2 = Base.appContext.getRegularFont(),
                                        textSizeSp1 = 16f,
                                        textSizeSp2 = 12f
                                    )

                                // Hidden on every update so a discount that has dropped to zero no
                                // longer shows the row.
                                discountRow.hide()
                                val discountInside = forCart.discountRial?.toInt()
                                if (discountInside != null) {
                                    // The discount row is hidden first and only turned visible
                                    // here for a non-zero discount.
                                    if (discountInside != 0) {
                                        forCart.discountPercent?.let { showDiscount(true, it.toInt()) }
                                    }

                                    // Old price is final price plus discount: 900000 plus 100000
                                    // rial gives 1000000, shown as 100000. With a zero discount it
                                    // equals the final price.
                                    val oldPrice = (discountInside + finalPrice)
                                    oldPriceText.text =
                                        AppHelpers.buildStartAlignedSpannable(
                                            text1 = AppHelpers.formatNumber((oldPrice / 10).toLong()),
                                            text2 = "  " + Base.appContext.getString(
                                                R.string.toman
                                            ),
                                            color1 = Base.appContext.getColorCompat(R.color.gray5),
                                            color2 = Base.appContext.getColorCompat(R.color.gray5),
                                            typeface1 = Base.appContext.getLightFont(),
                                            typeface2 = Base.appContext.getLightFont(),
                                            textSizeSp1 = 12f,
                                            textSizeSp2 = 10f
                                        )
                                }

                            }
                        }
                        hasData = true
                    }
                }
                // No matching entry, or one with a null quantity, ends the stepper's loading state
                // and sets its count to 0.
                if (!hasData) {
                    countView.setInLoading(false)
                    countView.setProductCount(0)
                }
            }
        }
        // Stored after the launch but before the collector's first run; the attach listener and
        // stepper taps read this field.
        this.model = model
        countView.apply {
            val max = maxNumber
            // model.isLoading keeps a pending change visible across rebinds; setOnProductSelected
            // sets it to true.
            setInLoading(model.isLoading)
            setProductCount(model.quantity ?: 0)
        }
        // Products needing special fields get no stepper, and the divider then uses its gone
        // margin.
        countView.setVisibleOrGone(!model.needForSpecialFields)
        // Each text is set only when its value is non-null; a null leaves whatever the view
        // already shows.
        model.productTitle?.let { nameText.text = it }
        model.subCategoryTitle?.let { subtitleText.text = it }
        model.shopTitle?.let { shopTitleText.text = it }
        model.categoryTitle?.let {
            statusText.text = it
        }
        // Same price and discount rendering as the collector, taken from the model so the row
        // shows prices before the first cart state arrives.
        val finalPrice = model.totalPriceRial?.toInt()
        if (finalPrice != null) {
            finalPriceText.text =
                AppHelpers.buildStartAlignedSpannable(
                    text1 = AppHelpers.formatNumber((finalPrice / 10).toLong()),
                    text2 = "  " + Base.appContext.getString(
                        R.string.toman
                    ),
                    color1 = Base.appContext.getColorCompat(R.color.black0),
                    color2 = Base.appContext.getColorCompat(R.color.gray5),
                    typeface1 = Base.appContext.getBoldFont(),
                    typeface2 = Base.appContext.getRegularFont(),
                    textSizeSp1 = 16f,
                    textSizeSp2 = 12f
                )

            // Row is hidden first and shown only for a non-zero discount with a percent present.
            discountRow.hide()
            val discountInside = model.discountRial?.toInt()
            if (discountInside != null) {
                // As above, the row is hidden first and shown only for a non-zero discount.
                if (discountInside != 0) {
                    model.discountPercent?.let { showDiscount(true, it.toInt()) }
                }

                val oldPrice = (discountInside + finalPrice)
                oldPriceText.text =
                    AppHelpers.buildStartAlignedSpannable(
                        text1 = AppHelpers.formatNumber((oldPrice / 10).toLong()),
                        text2 = "  " + Base.appContext.getString(
                            R.string.toman
                        ),
                        color1 = Base.appContext.getColorCompat(R.color.gray5),
                        color2 = Base.appContext.getColorCompat(R.color.gray5),
                        typeface1 = Base.appContext.getLightFont(),
                        typeface2 = Base.appContext.getLightFont(),
                        textSizeSp1 = 12f,
                        textSizeSp2 = 10f
                    )
            }

        }
        // Loads the icon only when a URL is present, passing product_def_icon as the default
        // resource.
        model.productIcon?.let {
            productImage.loadImageWithCallback(
                url = it,
                defaultRes = R.drawable.product_def_icon
            )
        }
    }

    /**
     * Installs the stepper callback. A plus or minus tap, told apart by isPlus, puts the stepper
     * into loading and sets model.isLoading, so a rebind before the cart answers still shows
     * loading. The collector turns the view's loading off when the next cart state arrives. Taps
     * before the first bind are ignored because model is null.
     */
    override fun setOnProductSelected(listener: (Product, Boolean, String, String) -> Unit) {
        countView.apply {
            onNumberChangeListener = { isPlus, view ->
                model?.let { cartProduct ->
                    view.setInLoading(true)
                    model?.isLoading = true
                    // The Product carries only id, subCategoryId taken from categoryTitle, and a
                    // store with the shop title; colorId and productType are passed separately,
                    // empty strings when null.
                    listener(
                        Product(
                            id = cartProduct.productId,
                            subCategoryId = cartProduct.categoryTitle,
                            store = Store(title = cartProduct.shopTitle)
                        ),
                        isPlus,
                        model?.colorId.orEmpty(),
                        model?.productType.orEmpty()
                    )
                }
            }
        }
    }
}
