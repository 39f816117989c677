/*
 * Builds the charity store detail screen entirely in code and implements ProductListView by
 * returning its buttons, price input, chip group, badge label and product panel from the interface
 * overrides. Property initializers run top to bottom: each leaf view is created first, then the
 * header, footer and root containers that add them, so a container must stay below every view it
 * adds. bindStore fills the store section from a Store after construction. Tapping the description
 * row calls onToggleClick, which flips the expanded flag and calls setExpanded to turn the arrow
 * and switch between eight truncated lines and the full text.
 */
package app.cart2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.text.Layout
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import api.shop.response.ShopType
import app.home.ui.BannerUi
import app.home.ui.createBannerUi
import app.util.ColorResolver
import app.ui.core.ConstraintParams
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.ViewIds
import app.util.theme.ContextThemeBuilder
import app.style.ThemeContexts
import app.view.tree.ViewBackgrounds
import app.view.tree.TextViewUtils
import app.util.FontProvider
import app.util.getStringRes
import app.util.hide
import app.util.loadRoundedImage
import app.util.setVisibleOrGone
import app.util.show
import app.util.startRotation
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.PriceChipGroup
import ir.mimelin.android.widget.StoreDetailView
import shopproducts.ShopProductsView
import shopproducts.createShopProductsView
import splitties.views.dsl.constraintlayout.verticalGuideline
import splitties.views.dsl.material.R as MaterialDslR

/**
 * The product click, more click and cart-count callbacks are used only to build the charity
 * ShopProductsView in bottomPanel. The holder never calls them itself.
 */
class StoreDetailHolder(
    ctx: Context,
    onProductClickListener: (Product) -> Unit,
    onMoreClickListener: (String, String, Int?, Int?) -> Unit,
    onCartNumberChangeListener: (String, Boolean) -> Unit
) : ProductListView {
    /**
     * Whether the description is fully shown. It starts false, matching the eight-line cut that
     * bindStore applies, and only onToggleClick changes it.
     */
    private var expanded: Boolean = false
    /**
     * Turns the arrow a further 180 degrees on every call, whatever isExpand is, animating from
     * the previous angle. The first call goes from 0 to 180 and the second from 180 to 360, which
     * looks the same as 0. It does not write expanded; onToggleClick keeps that flag and the label
     * in step.
     */
    fun setExpanded(isExpand: Boolean){
        lastRotation=rotation
        rotation=rotation+180f
        expandArrow.startRotation(lastRotation,rotation,500)
        if (isExpand){
            showMoreLabel.text=context.getString(R.string.cart2_show_less_description)
            // The ellipsis is cleared along with the line limit, so the full text is not cut at
            // the end.
            description.ellipsize=null
            description.maxLines=Int.MAX_VALUE
        }else{
            showMoreLabel.text=context.getString(R.string.cart2_more_description)
            // Eight lines with an end ellipsis, the same cut that bindStore applies to
            // descriptions of 500 or more characters.
            description.maxLines=8
            description.ellipsize= TextUtils.TruncateAt.END
        }
    }
    companion object {
        /**
         * Click handler of the show-more row. It flips the flag first and then passes the new
         * value on, so the first tap turns false into true and expands the text with the show-less
         * label.
         */
        @Suppress("UNUSED_PARAMETER")
        private fun onToggleClick(holder: StoreDetailHolder, view: View) {
            holder.expanded = !holder.expanded
            holder.setExpanded(holder.expanded)
        }
    }

    /**
     * Accumulated arrow angle in degrees. It is never reset, so it grows by 180 on each toggle.
     */
    private var rotation = 0f
    /**
     * Angle before the latest toggle, used as the start of the rotation animation.
     */
    private var lastRotation = 0f
    /**
     * These getters return private fields declared further down. headerLayout, footerLayout and
     * rootLayout read them while initializing, which works only while each returned field is
     * declared above its reader.
     */
    override val ctx: Context
        get() =context
    override val secondaryButton: MaterialButton
        get() = headerButton
    override val root: ConstraintLayout
        get() = rootLayout
    override val searchInput: CustomEditText
        get() = priceInput
    override val titleView: TextView
        get() = badgeLabel
    override val presenter: ShopProductsView
        get() = bottomPanel
    override val primaryButton: MaterialButton
        get() = footerButton
    override val priceChipGroup: PriceChipGroup
        get() = chipGroup
    /**
     * No-op handler passed to the banner, so taps on banner elements do nothing here.
     */
    private val onClickElement = { _: Element ->

    }
    /**
     * Holder-level context used by setExpanded and the ctx override. Inside the view apply blocks
     * below, a bare context resolves to the receiving view's own context, because the lambda
     * receiver is searched first.
     */
    private val context: Context = ctx

    /**
     * Banner UI, hidden until bindStore finds a banner with non-blank text.
     */
    val binding: BannerUi = ctx.createBannerUi(onClickElement).also { it.root.hide() }
    private val logo = (ctx.viewFactory.createView(ImageView::class.java, ctx.wrapCtxIfNeeded(0)) as ImageView).apply {
        id = View.NO_ID
    }
    /**
     * Round background with the 35dp logo centred inside the 50dp slot that rootLayout gives it.
     * dp truncates: at density 2.75, 35dp is 96.25 and becomes 96 pixels.
     */
    private val logoContainer = FrameLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        TextViewUtils.setBackgroundRes(this, R.drawable.bg_360)
        val size = 35.dp(context)
        val params = FrameLayout.LayoutParams(size, size)
        params.gravity = Gravity.CENTER
        addView(logo, params)
    }
    private val incomeInfo = StoreDetailView.IncomeInfo(ctx)
    private val title = (ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        typeface = FontProvider.getMediumFont(ctx)
        setTextColor(ColorResolver.resolve(context, R.color.colorPrimary))
    }
    private val category = (ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        typeface = FontProvider.getMediumFont(ctx)
        setTextColor(ColorResolver.resolve(context, R.color.gray_3))
    }
    /**
     * No line limit is set here, so the text shows in full until bindStore or setExpanded applies
     * one.
     */
    private val description = (ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        typeface = FontProvider.getLightFont(ctx)
        setTextColor(ColorResolver.resolve(context, R.color.colorPrimary))
    }
    /**
     * Hidden until bindStore sees a description of at least 500 characters. The expand arrow below
     * follows the same rule.
     */
    private val showMoreLabel = (ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        hide()
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        typeface = FontProvider.getMediumFont(ctx)
        setTextColor(ColorResolver.resolve(context, R.color.special_text_2))
        text = ctx.getString(R.string.cart2_more_description)
    }
    private val expandArrow = (ctx.viewFactory.createView(ImageView::class.java, ctx.wrapCtxIfNeeded(0)) as ImageView).apply {
        id = View.NO_ID
        hide()
        setImageResource(R.drawable.ic_arrow_down_line)
    }
    /**
     * Dashed rule whose intervals are 4dp drawn and 5dp skipped, converted with density, for
     * example 8 and 10 pixels at density 2. The STROKE style outlines the 1dp-high box that
     * rootLayout gives the view.
     */
    private val divider = ctx.viewFactory.createView(View::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        val drawable = ShapeDrawable(RectShape())
        val paint = drawable.paint
        paint.color = Color.parseColor("#D9D9D9")
        paint.style = Paint.Style.STROKE
        paint.pathEffect = DashPathEffect(
            floatArrayOf(
                context.resources.displayMetrics.density * 4f,
                context.resources.displayMetrics.density * 5f
            ), 0f
        )
        background = drawable
    }
    /**
     * Placed at the top start of headerLayout. The arrow goes in the right slot of
     * setCompoundDrawablesWithIntrinsicBounds, 12dp from the text.
     */
    private val headerLabel = (ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        text = getStringRes(R.string.cart2_charity_cart_title)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        typeface = FontProvider.getMediumFont(ctx)
        setTextColor(ColorResolver.resolve(context, R.color.colorPrimary))
        gravity = Gravity.CENTER_VERTICAL
        setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(ctx, R.drawable.ic_arrow_back),
            null
        )
        compoundDrawablePadding = 12.dp(context)
    }
    /**
     * Returned as secondaryButton and placed in headerLayout.
     */
    private val headerButton = MaterialButton(
        ThemeContexts.wrap(ContextThemeBuilder(ctx).build()).wrapCtxIfNeeded(0),
        null,
        MaterialDslR.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
        id = View.NO_ID
        id = View.NO_ID
        includeFontPadding = false
        setTextColor(ColorResolver.resolve(context, R.color.colorSurface))
        typeface = ResourcesCompat.getFont(context, R.font.ir_b)
        textSize = 10f
        setText(R.string.cart2_select_charity)
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(2131099889)
        cornerRadius = 6.dp(context)
        height = context.resources.getDimension(R.dimen.button_medium_height).toInt()
        // The state list is matched in order, so an enabled button takes the first colour and a
        // disabled one falls to the second.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.black_4),
            ContextCompat.getColor(context, R.color.disabledColor)
        )
        backgroundTintList = ColorStateList(states, colors)
    }
    /**
     * Starts looping at construction and repeats without end, because nothing in this class stops
     * it.
     */
    private val loadingAnimation = (ctx.viewFactory.createView(LottieAnimationView::class.java, ctx.wrapCtxIfNeeded(0)) as LottieAnimationView).apply {
        id = View.NO_ID
        setAnimation(R.raw.loading)
        repeatCount = LottieDrawable.INFINITE
        playAnimation()
    }
    /**
     * A vertical guideline at 40 percent of the width splits the header. The title and
     * secondaryButton end at the guideline, and the animation spans from the guideline to the
     * parent end. The header's layout direction is RTL.
     */
    private val headerLayout = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        val guideline = verticalGuideline(percent = 0.4F)
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        bringToFront()
        val headerTitle = (context.viewFactory.createView(TextView::class.java, context.wrapCtxIfNeeded(0)) as TextView).apply {
            id = View.NO_ID
            text = context.getString(R.string.cart2_charity_cart_header_title)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            typeface = FontProvider.getBoldFontCompat(ctx)
            setTextColor(ColorResolver.resolve(context, R.color.white))
            // With two lines as both minimum and maximum, the purchase label below stays in the
            // same place whatever the title length.
            maxLines = 2
            minLines = 2
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }
        }
        val directPurchaseLabel = (context.viewFactory.createView(TextView::class.java, context.wrapCtxIfNeeded(0)) as TextView).apply {
            id = View.NO_ID
            text = context.getString(R.string.cart2_charity_cart_header_direct_purchase)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = FontProvider.getBoldFontCompat(ctx)
            TextViewUtils.setTextColor(this, Color.parseColor("#00AFDB"))
            val arrowIcon = ContextCompat.getDrawable(ctx, R.drawable.ic_arrow_down_line)
            // Tinted only when the drawable resolves. A null icon leaves the left slot empty.
            arrowIcon?.setTint(Color.parseColor("#00AFDB"))
            setCompoundDrawablesWithIntrinsicBounds(arrowIcon, null, null, null)
            compoundDrawablePadding = 4.dp(context)
        }
        addView(headerLabel, ConstraintParams.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
            topToTop = PARENT_ID
            topMargin = 20.dp(context)
            startToStart = PARENT_ID
            marginStart = 10.dp(context)
            validate()
        })
        // Background panel running from 20dp below headerLabel to the header bottom. It is added
        // before the title, label and button, so it is drawn beneath them, since children draw in
        // the order they are added.
        addView(FrameLayout(context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            ContextCompat.getDrawable(context, R.drawable.bg_store_header_earning)?.let { background = it }
        }, ConstraintParams.create(this, MATCH_PARENT, WRAP_CONTENT).apply {
            topToBottom = ViewIds.existingOrNewId(headerLabel)
            topMargin = 20.dp(context)
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            bottomToBottom = PARENT_ID
            validate()
        })
        // The title sits 32dp below headerLabel and the panel 20dp below it, so the title starts
        // 12dp inside the panel's top edge.
        addView(headerTitle, ConstraintParams.create(this, MATCH_CONSTRAINT, WRAP_CONTENT).apply {
            topToBottom = ViewIds.existingOrNewId(headerLabel)
            topMargin = 32.dp(context)
            startToStart = PARENT_ID
            marginStart = 16.dp(context)
            endToStart = ViewIds.existingOrNewId(guideline)
            validate()
        })
        addView(directPurchaseLabel, ConstraintParams.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
            topToBottom = ViewIds.existingOrNewId(headerTitle)
            topMargin = 4.dp(context)
            startToStart = PARENT_ID
            marginStart = 16.dp(context)
            validate()
        })
        // 32dp high, kept 12dp above the header bottom, which is also the panel bottom, with its
        // width running up to the guideline.
        addView(secondaryButton, ConstraintParams.create(this, MATCH_CONSTRAINT, 32.dp(context)).apply {
            bottomToBottom = PARENT_ID
            bottomMargin = 12.dp(context)
            startToStart = PARENT_ID
            marginStart = 16.dp(context)
            endToStart = ViewIds.existingOrNewId(guideline)
            validate()
        })
        // A size of 0 is MATCH_CONSTRAINT, so the animation fills the span from the guideline to
        // the end. The negative top and bottom margins request room beyond the header's vertical
        // bounds.
        addView(loadingAnimation, ConstraintParams.create(this, 0, 0).apply {
            endToEnd = PARENT_ID
            startToEnd = ViewIds.existingOrNewId(guideline)
            bottomToBottom = PARENT_ID
            topToTop = PARENT_ID
            topMargin = (-32).dp(context)
            bottomToBottom = PARENT_ID
            bottomMargin = (-48).dp(context)
            validate()
        })
    }
    /**
     * Returned as presenter. It is the only user of the constructor callbacks and stays hidden
     * until code outside this class shows it.
     */
    private val bottomPanel = ctx.createShopProductsView(
        ShopType.CHARITY,
        onProductClickListener,
        onMoreClickListener,
        onCartNumberChangeListener
    ).also {
        it.root.hide()
    }

    /**
     * Heading of the amount section, with a plus icon in the right slot, 10dp from the text.
     */
    private val detailsLabel = (ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        typeface = FontProvider.getMediumFont(ctx)
        TextViewUtils.setTextColor(this, Color.parseColor("#212121"))
        text = getStringRes(R.string.cart2_donate_details)
        setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(ctx, R.drawable.ic_plus_add),
            null
        )
        compoundDrawablePadding = 10.dp(context)
    }

    /**
     * Returned as titleView and hidden at first. Only the horizontal padding changes; the top and
     * bottom padding stay as they were. rootLayout gives the label a fixed 40dp height.
     */
    private val badgeLabel = (ctx.viewFactory.createView(TextView::class.java, ctx.wrapCtxIfNeeded(0)) as TextView).apply {
        id = View.NO_ID
        text = ctx.getString(R.string.cart2_browse_more_charities)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        typeface = FontProvider.getBoldFont(ctx)
        TextViewUtils.setTextColor(this, Color.parseColor("#5F5F5F"))
        TextViewUtils.setBackgroundRes(this, R.drawable.bg_corner_5)
        gravity = Gravity.CENTER
        val horizontalPadding = 10.dp(ctx)
        setPadding(
            horizontalPadding,
            paddingTop,
            horizontalPadding,
            paddingBottom
        )
        hide()
    }
    /**
     * Returned as searchInput and placed in the amount section above the chip group.
     */
    private val priceInput = CustomEditText(ctx).apply {
        setTitle(getStringRes(R.string.cart2_charity_amount_label))
        setPriceInputFormat()
        android.text.InputType.TYPE_CLASS_NUMBER.let(this::setInputType)
    }

    private val chipGroup = PriceChipGroup(ctx).apply {
        isSelectionRequired = true
    }
    /**
     * Returned as primaryButton. It starts disabled, so the second tint colour shows until
     * isEnabled is set true through that interface. The corner radius is taken from the same
     * dimension as the height.
     */
    private val footerButton = MaterialButton(
        ThemeContexts.wrap(ContextThemeBuilder(ctx).build()).wrapCtxIfNeeded(0),
        null,
        MaterialDslR.attr.Widget_MaterialComponents_Button_UnelevatedButton
    ).apply {
        id = View.NO_ID
        id = View.NO_ID
        includeFontPadding = false
        setTextColor(ColorResolver.resolve(context, R.color.colorSurface))
        typeface = ResourcesCompat.getFont(context, R.font.ir_b_moraba)
        textSize = 14f
        setText(R.string.cart2_charity_confirm_back)
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(2131099889)
        cornerRadius = ctx.resources.getDimension(R.dimen.button_medium_height).toInt()
        height = context.resources.getDimension(R.dimen.button_medium_height).toInt()
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.special_text_2),
            ContextCompat.getColor(context, R.color.disabledColor)
        )
        backgroundTintList = ColorStateList(states, colors)
        isEnabled = false
    }
    /**
     * Sits outside the scroll view and is pinned to the bottom of rootLayout, so primaryButton
     * stays in place while the content scrolls.
     */
    val footerLayout = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.parseColor("#F2FCFF"))
        addView(primaryButton, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = 24.dp(context)
            marginStart = 16.dp(context)
            marginEnd = 16.dp(context)
            bottomMargin = 20.dp(context)
        })
    }

    /**
     * The scroll view is constrained above footerLayout, which is pinned to the parent bottom. One
     * vertical column inside it stacks, in order: banner, income info, store block, toggle row,
     * divider, header, titleView, product panel and amount section.
     */
    private val rootLayout = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        ViewBackgrounds.setBackgroundColorRes(this, R.color.colorBackground)
        addView(ScrollView(context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            addView(LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                orientation = LinearLayout.VERTICAL
                addView(binding.root, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                addView(incomeInfo, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                // The logo slot sits at the top start, with the title and category stacked to its
                // end. The description spans the full width minus 16dp on each side, 26dp below
                // the category.
                addView(ConstraintLayout(context.wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    addView(logoContainer, ConstraintParams.create(this, 50.dp(context), 50.dp(context)).apply {
                        topToTop = PARENT_ID
                        startToStart = PARENT_ID
                        marginStart = 16.dp(context)
                        validate()
                    })
                    addView(title, ConstraintParams.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
                        startToEnd = ViewIds.existingOrNewId(logoContainer)
                        marginStart = 18.dp(context)
                        topToTop = PARENT_ID
                        validate()
                    })
                    addView(category, ConstraintParams.create(this, WRAP_CONTENT, WRAP_CONTENT).apply {
                        topToBottom = ViewIds.existingOrNewId(title)
                        topMargin = 6.dp(context)
                        startToEnd = ViewIds.existingOrNewId(logoContainer)
                        marginStart = 18.dp(context)
                        validate()
                    })
                    addView(description, ConstraintParams.create(this, MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                        topToBottom = ViewIds.existingOrNewId(category)
                        topMargin = 26.dp(context)
                        startToStart = PARENT_ID
                        marginStart = 16.dp(context)
                        endToEnd = PARENT_ID
                        marginEnd = 16.dp(context)
                        validate()
                    })
                },  LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    topMargin = 20.dp(context)
                })
                // The whole row, not just the arrow, takes taps and forwards them to
                // onToggleClick.
                addView(
                    LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                        id = View.NO_ID
                        setOnClickListener {
                            onToggleClick(this@StoreDetailHolder, it)
                        }
                        addView(showMoreLabel, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
                        addView(
                            expandArrow,
                            LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                                marginStart = 8.dp(context)
                                gravity = Gravity.CENTER_VERTICAL
                            })
                    },
                    LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        marginStart = 16.dp(context)
                    })
                addView(
                    divider,
                    LinearLayout.LayoutParams(MATCH_PARENT, 1.dp(context)).apply {
                        topMargin = 16.dp(context)
                    })

                addView(headerLayout, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    topMargin = 10.dp(context)
                    leftMargin = 16.dp(context)
                    rightMargin = 16.dp(context)
                }
                )
                addView(titleView, LinearLayout.LayoutParams(MATCH_PARENT, 40.dp(context)).apply {
                    topMargin = 24.dp(context)
                    leftMargin = 16.dp(context)
                    rightMargin = 16.dp(context)
                })
                addView(presenter.root, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    topMargin = 20.dp(context)
                })
                addView(LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    orientation = LinearLayout.VERTICAL
                    addView(detailsLabel, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        topMargin = 32.dp(context)
                        marginStart = 26.dp(context)
                    })
                    addView(searchInput, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = 20.dp(context)
                        marginStart = 16.dp(context)
                        marginEnd = 16.dp(context)
                    })
                    addView(priceChipGroup, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                        topMargin = 16.dp(context)
                        marginStart = 26.dp(context)
                        marginEnd = 26.dp(context)
                    })
                }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)

                )
            }, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                gravity = MATCH_PARENT
            })
            // With clipping off, content can draw into the 24dp bottom padding, which leaves room
            // after the last section when scrolled to the end.
            clipToPadding = false
            setPadding(paddingLeft, paddingTop, paddingRight, 24.dp(context))
            // A fixed id lets the framework save and restore the scroll position, which it skips
            // for views without one.
            id = R.id.scroll_view
            isVerticalScrollBarEnabled = false
            scrollBarSize = 0
            isHorizontalScrollBarEnabled = false
        }, ConstraintParams.create(this, MATCH_PARENT, MATCH_PARENT).apply {
            topToTop = PARENT_ID
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            bottomToTop = ViewIds.existingOrNewId(footerLayout)
            validate()
        }
        )
        addView(footerLayout, ConstraintParams.create(this, MATCH_PARENT, WRAP_CONTENT).apply {
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            bottomToBottom = PARENT_ID
            validate()
        }
        )
    }

    /**
     * Can run more than once. A null icon or description keeps whatever the previous call set,
     * while a null category becomes empty text. Descriptions of 500 or more characters show the
     * toggle row and are cut to eight lines with an ellipsis. Shorter ones keep the view's current
     * limit, which at first is none. The expanded flag and the arrow angle are not reset here.
     */
    override fun bindStore(data: Store) {
        incomeInfo.setData(data, StoreDetailView.ItemType.Store)
        title.text = data.title
        data.icon?.let { logo.loadRoundedImage(it) }
        data.description?.let {
            if (it.length>= 500){
                showMoreLabel.show()
                expandArrow.show()
                description.maxLines=8
                description.ellipsize= TextUtils.TruncateAt.END
            }
            description.text = it
        }
        category.text = data.persianCategory ?: ""
        // The banner is bound and shown only when its trimmed text is non-empty. A banner of
        // spaces stays unbound and gone, and a null banner hides it.
        data.banner?.let {
            if ("".trim() != it.trim()) binding.bind(false,it, Element())
            binding.root.setVisibleOrGone(it.trim().isNotEmpty())
        } ?: binding.root.hide()
    }

    // Converts dp to pixels, truncating like an int cast.
    private fun Number.dp(context: Context): Int =
        (context.resources.displayMetrics.density * toFloat()).toInt()
}
