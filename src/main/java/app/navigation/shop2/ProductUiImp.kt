/*
 * Builds a product detail screen entirely in code and fills it from one Product. The property
 * initializers create every view in declaration order, and root nests them into a coordinator: a
 * weighted scrolling column holds the media slider, thumbnail strip, title and store row, color
 * chips, specifications, description, related products and cart hint; a fixed buy bar sits below
 * it, with a floating profit badge on top. setProduct stores the product and binds it, through
 * bindMedia, bindColors and bindSpecifications plus direct view updates, only on its first call.
 * The listener setters only store callbacks in nullable fields, which click handlers read when
 * tapped, so they may be called before or after setProduct.
 */
package app.navigation.shop2

import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.element.Element
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Specification
import ir.mimelin.android.ui.shop.fragments.product.BuyBottomView
import ir.mimelin.android.ui.shop.fragments.product.PercentageTextView
import ir.mimelin.android.ui.shop.fragments.product.ProfitLayout
import ir.mimelin.android.ui.useful.adapter.SliderAdapter
import ir.mimelin.android.widget.SelectProductColorChip
import ir.mimelin.android.widget.StoreDetailView

import app.shop.gallery.DataItem
import app.shop.gallery.SliderAdapter2
import app.shop.gallery.SpecificationAdapter


import api.shop.response.ShopType

import shopproducts.createShopProductsView

import app.util.AppHelpers
import app.util.ShopAnalytics
import app.util.boldFont
import util.colorOf
import app.util.getDividerHeight
import app.util.hide
import app.util.lightFont
import app.util.loadImage
import app.util.mediumFont
import app.util.regularFont
import app.util.getColorCompat
import app.util.rotate
import app.util.setVisible
import util.setupDescriptionText
import app.util.show
import util.stringOf

import app.ui.createDividerView
import app.ui.createIconButton
import app.ui.createMarkUpText
import app.ui.dpToPx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.jetbrains.anko.sdk27.coroutines.onScrollChange

import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.coordinatorlayout.coordinatorLayout
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.view
import splitties.views.dsl.recyclerview.R as RecyclerViewR
import splitties.views.dsl.recyclerview.wrapInRecyclerView
import splitties.views.existingOrNewId
import splitties.views.generateViewId

/**
 * Implements ProductUi. The two constructor callbacks are not stored; they are handed straight to
 * the related-products view built in productAdapter.
 */
class ProductUiImp(
    override val ctx: Context,
    onProductClickListener: (Product) -> Unit,
    onMoreClickListener: (String, String, Int?, Int?) -> Unit
) : ProductUi {
    // Define listeners
    private var chipClickListener: ((String?, Boolean) -> Unit)? = null
    /**
     * Receives a shop id. Both the store name and the store card invoke it at click time; it stays
     * null until setOnMessageListener runs.
     */
    private var storeClickListener: ((String) -> Unit)? = null
    /**
     * Forwarded from the buy bar's second callback; a null value makes that action do nothing.
     */
    private var continueListener: (() -> Unit)? = null
    /**
     * Readable from outside but set only through setOnElementClickListener. Both the full-width
     * slider and the thumbnail strip look it up on each tap, so replacing it takes effect
     * immediately.
     */
    var slideListener: ((List<Element>, Int) -> Unit)? = null
        private set

    /**
     * Reassigned on every setProduct call, so click handlers and analytics always see the latest
     * product, even though the views are bound only once.
     */
    private var product: Product? = null
    /**
     * Guards the one-time binding in setProduct; once true, it is never reset in this class.
     */
    private var productBound = false

    /**
     * Holds the coroutine started for products with a special field, so a later start can cancel
     * the earlier one.
     */
    private var specialFieldJob: Job? = null

    /**
     * Description toggle state. It starts collapsed and is flipped by the click handler of
     * descriptionContainer after applyExpanded runs.
     */
    private var expanded = false
    /**
     * Cumulative arrow angle in degrees. It only grows by 180 per toggle, so the rotation
     * animation always turns the same way.
     */
    private var arrowRotation = 0f
    private var previousArrowRotation = 0f


    /**
     * Animates the arrow from its previous angle to the new one over 500 ms, then switches the
     * label and line limit. The angle keeps accumulating rather than flipping between 0 and 180:
     * the first toggle animates 0→180, the second 180→360, the third 360→540. The collapsed branch
     * restores the same 8-line cap with an end ellipsis that setProduct applies to long
     * descriptions.
     */
    private fun applyExpanded(isExpand: Boolean) {
        previousArrowRotation = arrowRotation
        arrowRotation += 180f
        expandArrow.rotate(
            previousArrowRotation,
            arrowRotation,
            500L
        )
        // Analytics fire only when expanding, and only once a product has been stored.
        if (isExpand) {
            product?.let { ShopAnalytics.trackProductMoreDescription(it) }
        }
        if (isExpand) {
            expandLabel.text = ctx.getString(R.string.shrink)
            descriptionView.ellipsize = null
            descriptionView.maxLines = Int.MAX_VALUE
        } else {
            expandLabel.text = ctx.getString(R.string.show_more)
            descriptionView.maxLines = 8
            descriptionView.ellipsize = TextUtils.TruncateAt.END
        }
    }

    /**
     * Renders "<color label>: <name>" as one spannable. The label uses the medium font in one
     * color and the name uses the regular font in another, both at 14sp. Callers pass "-" as the
     * name when no color is known.
     */
    private fun updateSelectedColor(colorName: String, colorCode: String?) {
        selectedColorLabel.text = AppHelpers.buildStartAlignedSpannable(
            ctx.getString(R.string.color) + ": ",
            colorName,
            ContextCompat.getColor(ctx, R.color.n13),
            ContextCompat.getColor(ctx, R.color.n1),
            ctx.mediumFont(),
            ctx.regularFont(),
            14f,
            14f
        )
    }

    /**
     * The id i is the id of the newly checked chip, or -1 when the group has nothing checked. The
     * product color is found by comparing its value with the colorCode of the chip under that id.
     * If nothing matches, the label keeps its previous text.
     */
    private fun onColorChecked(product: Product, group: ChipGroup, i: Int) {
        // Find the new checked chip
        if (i != -1) {
            // firstOrNull means that when two colors share a value, the first one's key is shown.
            val newCheckedChip = product.colors.firstOrNull { specification ->
                specification.value == (group.findViewById<SelectProductColorChip>(i))?.colorCode
            }
            newCheckedChip?.let { specification ->
                updateSelectedColor(specification.key ?: "-", specification.value)
            }
        } else {
            updateSelectedColor("-", null)
        }
    }

    /**
     * Rebuilds the color chips on every call; removeAllViews drops chips left from any earlier
     * product. The section and its separator are shown only when the product has colors. A chip is
     * created only for a color with a non-null value. Each chip carries the color's id as its tag,
     * which the buy bar later reads back.
     */
    private fun bindColors(product: Product) {

        colorChipGroup.removeAllViews()
        colorSection.setVisible(product.colors.isNotEmpty())
        separator.setVisible(product.colors.isNotEmpty())
        if (product.colors.isNotEmpty()) {
            var selectedId: Int? = null
            product.colors.forEachIndexed { index, specification ->
                specification.value?.let { color ->
                    SelectProductColorChip(ctx, color).apply {
                        text = specification.key
                        tag = specification.id
                        // Only the chip for index 0 records its id, so that chip starts checked.
                        // If the first color has no value, no chip is created for it and none is
                        // checked here.
                        if (index == 0) selectedId = id
                        colorChipGroup.addView(
                            this, ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }
            }
            // This runs before the change listener is attached below, so the initial check does
            // not pass through onColorChecked. That is why the label is set directly on the next
            // lines.
            selectedId?.let {
                colorChipGroup.check(it)
            }

            // first() is safe here because this block runs only when colors is not empty.
            product.colors.first().let {
                updateSelectedColor(it.key ?: "-", it.value)
            }

        }

        // The listener is attached after the initial selection and captures this product.
        // Rebinding replaces it, so chip changes always resolve against the product they were
        // built from.
        colorChipGroup.setOnCheckedChangeListener { group: ChipGroup, i: Int ->
            onColorChecked(
                product, group, i
            )
        }
    }


    /** A slide of the product's media: its picture's (or video's) address, which is also its link. */
    private fun mediaElement(url: String, isVideo: Boolean = false) = Element().apply {
        picture = Element.Picture().apply { this.url = url }
        link = url
        this.isVideo = isVideo
    }

    /**
     * Fills the slider and the thumbnail strip with the video first, then the images, in the same
     * order in both. Each adapter gets its own Element instances. The early return makes this a
     * one-time fill: it does nothing when the pager holds no SliderAdapter or the adapter already
     * has items.
     */
    private fun bindMedia(product: Product) {

        // Media is bound only once, while the slider is still empty
        val sliderAdapter = sliderPager.adapter as? SliderAdapter
        if (sliderAdapter == null || sliderAdapter.itemCount != 0) return
        var isVideoAdded = false
        var isImageAdded = false
        val video = product.video
        // A video counts only when its link is non-empty. The link is used both as the slide
        // picture URL and as its target.
        if (video != null && !video.link.isNullOrEmpty()) {
            val videoItem = mediaElement(video.link.orEmpty(), isVideo = true)
            val mediaVideoItem = mediaElement(video.link.orEmpty(), isVideo = true)
            (sliderPager.adapter as SliderAdapter).addItem(videoItem)
            mediaAdapter.addItem(mediaVideoItem)
            isVideoAdded = true
        }
        if (product.images.isNotEmpty()) {
            val adapter = sliderPager.adapter as? SliderAdapter
            adapter?.addItems(product.images.map<String, Element?> { mediaElement(it) }.toMutableList())
            mediaAdapter.addItems(product.images.map { mediaElement(it) })
            isImageAdded = true
        }
        // With no video and no images, the whole media frame is hidden.
        if (!isVideoAdded && !isImageAdded) {
            sliderFrame.hide()
        } else {
            // Controls the dots overlay. With 1 image and no video: (false || false) is false, so
            // it is hidden. With 3 images: true && true, so it is shown. With a video and 1 image:
            // true && true, so it is shown. With a video alone: true && (false || false) is false,
            // so it is hidden.
            sliderContainer.setVisible(
                (product.images.size != 1 || isVideoAdded) && (isImageAdded || !isVideoAdded)
            )
        }

    }


    /**
     * Stays empty unless bindSpecifications finds at least 8 specifications. In that case it holds
     * the full list that the specs button passes to its listener.
     */
    private var visibleSpecifications: Array<Specification> = arrayOf()

    /**
     * Created bare here. Its adapter and dots indicator are attached inside the sliderFrame
     * initializer, so this must be declared before that frame.
     */
    private val sliderPager = ViewPager2(ctx)

    /**
     * Thumbnail strip adapter. A tap records image-click analytics for the current product, then
     * forwards the slides and the tapped position to slideListener.
     */
    private val mediaAdapter = SliderAdapter2(mutableListOf()) { slides, position ->
        product?.let { ShopAnalytics.trackProductImageClick(it) }
        slideListener?.invoke(slides, position)
    }

    /**
     * Inflated from the recycler-with-scrollbars layout and given a horizontal, non-reversed
     * linear layout. It shows the same media as the pager, as a scrollable strip.
     */
    private val mediaRecycler = (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(RecyclerViewR.layout.recyclerview_with_scrollbars, null, false)
        .let { it as RecyclerView }
        .apply {
            layoutManager = LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false)
            adapter = mediaAdapter
        }

    /**
     * Outline-only rectangle with a dash pattern of 4dp on and 5dp off, scaled by screen density:
     * at density 2 that is 8 px dashes with 10 px gaps. The same drawable instance is set as the
     * background of each dashed separator line.
     */
    private val dashedBackground = ShapeDrawable(RectShape()).apply {
        paint.color = Color.parseColor("#D9D9D9")
        paint.style = Paint.Style.STROKE
        paint.pathEffect = DashPathEffect(
            floatArrayOf(ctx.resources.displayMetrics.density * 4f, ctx.resources.displayMetrics.density * 5f), 0f
        )
    }

    /**
     * Dashed line placed under the profit rows in profitSection.
     */
    private val topDashedLine = ctx.view<View> {
        background = dashedBackground
    }

    /**
     * Dashed line placed 12dp below the product header block in root.
     */
    private val bottomDashedLine = ctx.view<View> {
        background = dashedBackground
    }
    /**
     * Thin divider between the store row and the color section. It stays hidden until bindColors
     * finds colors.
     */
    private val separator = createDividerView(ctx).apply {
        setBackgroundResource(R.color.n3)
        hide()
    }
    /**
     * Pill-shaped badge over the slider's bottom end corner. Padding is 12dp horizontally and 6dp
     * vertically, applied in two calls so each one keeps the other axis. The badge is shown only
     * when the product has free shipping.
     */
    private val discountBadge = ctx.textView {
        setPadding(
            (12 * context.resources.displayMetrics.density).toInt(), paddingTop,
            (12 * context.resources.displayMetrics.density).toInt(), paddingBottom
        )
        setPadding(
            paddingLeft, (6 * context.resources.displayMetrics.density).toInt(), paddingRight,
            (6 * context.resources.displayMetrics.density).toInt()
        )
        text = ctx.getString(R.string.missionary)
        textSize = 12f
        typeface = ctx.boldFont()
        setTextColor(color(R.color.n37))
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setTint(Color.parseColor("#ffa640"))
            // GradientDrawable reads these radii as pairs for top-left, top-right, bottom-right
            // and bottom-left. Only the two right corners are rounded, at 12dp.
            cornerRadii = floatArrayOf(
                0f, 0f,
                12 * resources.displayMetrics.density, 12 * resources.displayMetrics.density,
                12 * resources.displayMetrics.density, 12 * resources.displayMetrics.density,
                0f, 0f
            )
        }
        hide()
    }
    /**
     * Single-line store title, hidden until setProduct finds at least one related store. Because
     * it is only shown for a non-empty list, the get(0) in its click handler runs only while index
     * 0 exists.
     */
    private val storeNameView = ctx.textView {
        textSize = 14f
        setTextColor(color(R.color.n7))
        typeface = context.regularFont()
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        hide()
        setOnClickListener {
            product?.run {
                relatedStore?.get(0)?.shopId?.let {
                    storeClickListener?.invoke(it)
                }
            }
        }
    }
    /**
     * Filled in setProduct from the first related store's icon, with 6dp rounding.
     */
    private val storeIcon = ctx.imageView()
    /**
     * Stock text drawn with a soft shadow: 1.5dp blur, shifted 1dp down. setProduct sets either a
     * formatted count or a fixed text for zero stock.
     */
    private val stockCountView = ctx.textView {
        textSize = 12f
        setTextColor(color(R.color.n20))
        typeface = context.regularFont()
        setShadowLayer(
            1.5f * resources.displayMetrics.density,
            0f,
            1f * resources.displayMetrics.density,
            colorOf(R.color.n28)
        )
    }
    /**
     * Flat 32dp card with a 1dp outline and 6dp corners, holding the store icon at 28dp centered.
     * Unlike the name view it uses firstOrNull, so a tap with no related store does nothing.
     */
    private val storeCard = ctx.view<MaterialCardView> {
        elevation = 0f
        strokeWidth = (1 * resources.displayMetrics.density).toInt()
        strokeColor = colorOf(R.color.n49)
        radius = 6 * resources.displayMetrics.density
        addView(context.frameLayout {
            addView(storeIcon, FrameLayout.LayoutParams(
                (28 * context.resources.displayMetrics.density).toInt(),
                (28 * context.resources.displayMetrics.density).toInt()
            ).apply { gravity = Gravity.CENTER })
        }, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY })
        setOnClickListener {
            product?.relatedStore?.firstOrNull()?.shopId?.let {
                storeClickListener?.invoke(it)
            }
        }
    }
    /**
     * Product title, limited to one line with an end ellipsis.
     */
    private val titleView = ctx.textView {
        textSize = 16f
        setTextColor(color(R.color.n7))
        typeface = context.boldFont()
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }
    private val detailsLabel = ctx.textView {
        textSize = 12f
        setTextColor(color(R.color.n1))
        text = stringOf(R.string.shopping_details)
        typeface = context.regularFont()
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
    }
    /**
     * Receives the HTML-parsed description in setProduct. Its line cap is set there for long texts
     * and then toggled by applyExpanded.
     */
    private val descriptionView = ctx.textView {
        textSize = 12f
        setTextColor(color(R.color.n1))
        typeface = context.lightFont()
        setupDescriptionText()
    }
    private val headerView = ctx.textView {
        textSize = 12f
        setTextColor(color(R.color.n1))
        typeface = context.regularFont()
        setText(R.string.product_specification)

    }


    /**
     * 24dp button at the end of the specifications header. It stays hidden until a product has 8
     * or more specifications; its click action is set in setSpecifications.
     */
    private val specsButton = createIconButton(
        R.drawable.filter,
        R.color.n1,
        backgroundColorRes = R.color.n2,
        strokeColorRes = 2131099919
    ).apply { hide() }

    /**
     * Public vertical list of specification rows. Its adapter is created per product in
     * bindSpecifications.
     */
    val specsRecycler: RecyclerView = (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(RecyclerViewR.layout.recyclerview_with_scrollbars, null, false)
        .let { it as RecyclerView }
        .apply {
            layoutManager =
                LinearLayoutManager(
                    null, LinearLayoutManager.VERTICAL, false
                )
        }

    /**
     * Text of the expand toggle, switched between the "show more" and "shrink" strings by
     * applyExpanded.
     */
    private val expandLabel = ctx.textView {
        gravity = Gravity.CENTER_VERTICAL
        text = stringOf(R.string.show_more)
        setTextColor(color(R.color.n25))
        typeface = context.regularFont()
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }
    /**
     * Arrow beside the toggle text; applyExpanded animates its rotation.
     */
    private val expandArrow = ctx.imageView { setImageResource(R.drawable.arrow_down) }
    /**
     * Expand toggle, hidden unless the description is longer than 500 characters. A click passes
     * the inverted state to applyExpanded and then stores it: from collapsed (false),
     * applyExpanded(true) runs and expanded becomes true.
     */
    private val descriptionContainer = ctx.horizontalLayout {
        hide()
        setOnClickListener {
            applyExpanded(!expanded).also { expanded = !expanded }
        }
        addView(expandLabel, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(expandArrow, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Keeps 8dp between the label and the arrow, on the start side so it follows layout
            // direction.
            marginStart = (8 * resources.displayMetrics.density).toInt()
            gravity = Gravity.CENTER_VERTICAL
        })
    }


    /**
     * Profit row for the user. setProduct feeds it the product's userProfit divided by 10.
     */
    private val userProfitView = ProfitLayout(ctx, ctx.getString(R.string.your_profit_for_product))
    /**
     * Profit row for the referrer, fed parentProfit divided by 10.
     */
    private val parentProfitView = ProfitLayout(ctx, ctx.getString(R.string.referer_profit_for_product))

    /**
     * Shows "<color>: <name>"; its text is built by updateSelectedColor.
     */
    private val selectedColorLabel = ctx.textView {
        val padding = (2 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }
    /**
     * Right-to-left chip row with single selection, so checkedChipId names at most one chip. Chips
     * are spaced 8dp in both directions.
     */
    private val colorChipGroup = ChipGroup(ctx).apply {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        chipSpacingHorizontal = (8 * context.resources.displayMetrics.density).toInt()
        chipSpacingVertical = (8 * context.resources.displayMetrics.density).toInt()
        // Single selection is what lets the buy bar and onColorChecked treat checkedChipId as the
        // one chosen color.
        isSingleSelection = true
    }

    /**
     * Related-products view built with the charity shop type and the constructor's product and
     * "more" callbacks; its fourth callback does nothing. Its root starts hidden.
     */
    override val productAdapter = ctx.createShopProductsView(
        ShopType.CHARITY,
        onProductClickListener,
        onMoreClickListener,
        { _, _ -> }
    ).apply { root.hide() }

    /**
     * Receives a click handler and store data in setProduct, and is hidden when there is no
     * related store.
     */
    private val storeDetailView = StoreDetailView(ctx, ShopType.SHOP)

    // Layout for slider
    private val sliderContainer =
        ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
            .let { it as LayoutInflater }
            .inflate(R.layout.view_slider, null, false) as FrameLayout
    /**
     * Floating profit badge. setProduct shows it only when parentProfit is present, and scrolling
     * toggles its extended form.
     */
    private val profitRingBinding = createMarkUpText()

    /**
     * Stacks three layers over the same area: the pager filling the frame, the dots overlay at the
     * bottom center, and the shipping badge at the bottom end, both 8dp above the bottom edge.
     */
    private val sliderFrame = ctx.frameLayout {
        // Add slider ViewPager
        addView(sliderPager, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ).apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY })

        // Bind slider adapter
        sliderPager.adapter = SliderAdapter(ArrayList(), {}, sliderClickListener = { slides, position ->
            product?.let { ShopAnalytics.trackProductImageClick(it) }
            slideListener?.invoke(slides.filterNotNull(), position)
        })
        // The inflated slider layout must contain a view with the dotsIndicator id; the non-null
        // assertion throws during construction if it is absent. The indicator follows the pager's
        // pages.
        sliderContainer.findViewById<SpringDotsIndicator>(R.id.dotsIndicator)!!.setViewPager2(sliderPager)
        addView(sliderContainer, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Horizontal centering plus bottom gravity keeps the dots over the lower middle of the
            // media.
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            bottomMargin = (8 * context.resources.displayMetrics.density).toInt()
        })

        // Add discount badge
        addView(discountBadge, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // END follows layout direction, so the badge sits on the end side under either
            // direction.
            gravity = Gravity.END or Gravity.BOTTOM
            bottomMargin = (8 * context.resources.displayMetrics.density).toInt()
        })
    }

    // Buy section
    private val buyBottomView = BuyBottomView(ctx,
        { isAppGift ->
            chipClickListener?.invoke(
                if (colorChipGroup.checkedChipId != View.NO_ID) {
                    // The tag holds the color id that bindColors stored. The safe cast gives null
                    // if the tag is not a String, and the enclosing check gives null when no chip
                    // is checked. Either null or the id is passed to chipClickListener together
                    // with the app-gift flag.
                    colorChipGroup.findViewById<SelectProductColorChip>(colorChipGroup.checkedChipId)?.tag as? String
                } else null, isAppGift
            )
        },
        { continueListener?.invoke() })

    /**
     * Stacks the selected-color label over a horizontally scrolling chip row, both with 16dp side
     * margins. bindColors shows or hides the whole section.
     */
    private val colorSection = ctx.verticalLayout {
        addView(selectedColorLabel, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = (16 * context.resources.displayMetrics.density).toInt()
            rightMargin = leftMargin
            topMargin = (16 * context.resources.displayMetrics.density).toInt()
        })
        // The scrollbar is turned off, so a long chip row scrolls sideways without an indicator.
        val scrollView = HorizontalScrollView(ctx).apply {
            isHorizontalScrollBarEnabled = false
            addView(colorChipGroup, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY })
        }
        addView(scrollView, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = (16 * context.resources.displayMetrics.density).toInt()
            rightMargin = leftMargin
            topMargin = (10 * context.resources.displayMetrics.density).toInt()
        })
    }

    /**
     * Right-to-left block: the header at the start, the filter button aligned to the header's top
     * at the end, the rows below, then a divider. existingOrNewId assigns ids as needed, so
     * constraints can name a view before it is added. The section is hidden when there are no
     * specifications.
     */
    private val specsSection = ctx.constraintLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        setBackgroundResource(R.color.n2)
        addView(specsButton, ConstraintLayout.LayoutParams(
            (24 * context.resources.displayMetrics.density).toInt(),
            (24 * context.resources.displayMetrics.density).toInt()
        ).apply {
            // Aligning tops with the header keeps the 24dp button level with the heading text.
            topToTop = headerView.existingOrNewId
            endToEnd = ConstraintSet.PARENT_ID
            marginEnd = (20 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        addView(headerView, ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = ConstraintSet.PARENT_ID
            topMargin = (16 * context.resources.displayMetrics.density).toInt()
            startToStart = ConstraintSet.PARENT_ID
            marginStart = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        addView(specsRecycler, ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topToBottom = headerView.existingOrNewId
            topMargin = (16 * context.resources.displayMetrics.density).toInt()
            startToStart = ConstraintSet.PARENT_ID
            endToEnd = ConstraintSet.PARENT_ID
            validate()
        })
        addView(createDividerView(context), ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, context.getDividerHeight()
        ).apply {
            topToBottom = specsRecycler.existingOrNewId
            topMargin = (16 * context.resources.displayMetrics.density).toInt()
            validate()
        })
    }

    /**
     * Two 32dp percentage circles stacked 16dp apart, each followed by a profit row. The rows use
     * width 0, so each stretches from 16dp after its circle to 24dp before the parent's end.
     */
    private val profitSection = ctx.verticalLayout {
        addView(context.constraintLayout {
            val thirtyPercentView = PercentageTextView(context, "۳۰٪")
            val fortyPercentView = PercentageTextView(context, "۴۰٪")
            addView(thirtyPercentView, ConstraintLayout.LayoutParams(
                (32 * context.resources.displayMetrics.density).toInt(),
                (32 * context.resources.displayMetrics.density).toInt()
            ).apply {
                startToStart = ConstraintSet.PARENT_ID
                marginStart = (16 * context.resources.displayMetrics.density).toInt()
                topToTop = ConstraintSet.PARENT_ID
                topMargin = (18 * context.resources.displayMetrics.density).toInt()
                validate()
            })
            addView(fortyPercentView, ConstraintLayout.LayoutParams(
                (32 * context.resources.displayMetrics.density).toInt(),
                (32 * context.resources.displayMetrics.density).toInt()
            ).apply {
                // Starts where the first circle starts and sits below it, so both circles share
                // one column.
                startToStart = thirtyPercentView.existingOrNewId
                topToBottom = thirtyPercentView.existingOrNewId
                topMargin = (16 * context.resources.displayMetrics.density).toInt()
                validate()
            })
            addView(userProfitView, ConstraintLayout.LayoutParams(
                0,
                (32 * context.resources.displayMetrics.density).toInt()
            ).apply {
                startToEnd = thirtyPercentView.existingOrNewId
                marginStart = (16 * context.resources.displayMetrics.density).toInt()
                topToTop = thirtyPercentView.existingOrNewId
                endToEnd = ConstraintSet.PARENT_ID
                marginEnd = (24 * context.resources.displayMetrics.density).toInt()
                validate()
            })
            addView(parentProfitView, ConstraintLayout.LayoutParams(
                0,
                (32 * context.resources.displayMetrics.density).toInt()
            ).apply {
                startToEnd = fortyPercentView.existingOrNewId
                marginStart = (16 * context.resources.displayMetrics.density).toInt()
                topToTop = fortyPercentView.existingOrNewId
                endToEnd = ConstraintSet.PARENT_ID
                marginEnd = (24 * context.resources.displayMetrics.density).toInt()
                validate()
            })
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ))
        addView(topDashedLine, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, context.getDividerHeight()
        ).apply { topMargin = (16 * context.resources.displayMetrics.density).toInt() })
    }

    /**
     * Cart hint block. A 50dp framed icon sits at the start, vertically centered. The bold hint is
     * aligned with the frame's top, and the regular hint sits 4dp below it, stretching to 8dp
     * before the end. Both hints start 58dp in: the 50dp frame plus an 8dp gap. Taps are handled
     * by setOnRetryListener.
     */
    private val cartSection = ctx.constraintLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        val cartButton = createIconButton(
            R.drawable.ic_submit,
            R.color.n37,
            (20 * context.resources.displayMetrics.density).toInt(),
            R.color.n25,
            generateViewId()
        )
        val hintView = context.textView(generateViewId()) {
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            setText(R.string.cart_price_hint)
            setTextColor(color(R.color.n13))
            textSize = 12f
            typeface = context.mediumFont()
        }
        val boldHintView = context.textView {
            setText(R.string.cart_price_hint_bolded)
            setTextColor(Color.parseColor("#085C39"))
            typeface = context.boldFont()
            textSize = 12f
        }
        // Vertical padding of 32dp is set first; the next call adds 16dp horizontal padding while
        // reading back the vertical values, so both survive.
        setPadding(
            paddingLeft, (32 * context.resources.displayMetrics.density).toInt(),
            paddingRight, (32 * context.resources.displayMetrics.density).toInt()
        )
        setPadding(
            (16 * context.resources.displayMetrics.density).toInt(), paddingTop,
            (16 * context.resources.displayMetrics.density).toInt(), paddingBottom
        )
        setBackgroundResource(2131099777)
        // 50dp frame around a 40dp centered button, giving a 5dp ring on each side for the inset
        // background.
        val frameLayout = context.frameLayout {
            setBackgroundResource(R.drawable.c_green_inset_line)
            addView(cartButton, FrameLayout.LayoutParams(
                (40 * context.resources.displayMetrics.density).toInt(),
                (40 * context.resources.displayMetrics.density).toInt()
            ).apply { gravity = Gravity.CENTER })
        }
        addView(frameLayout, ConstraintLayout.LayoutParams(
            (50 * context.resources.displayMetrics.density).toInt(),
            (50 * context.resources.displayMetrics.density).toInt()
        ).apply {

            startToStart = ConstraintSet.PARENT_ID
            topToTop = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
            validate()
        })
        // Width 0 makes the hint fill the space between its start and end constraints, so long
        // text wraps instead of running off screen.
        addView(hintView, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintSet.PARENT_ID
            marginStart = (58 * context.resources.displayMetrics.density).toInt()
            endToEnd = ConstraintSet.PARENT_ID
            marginEnd = (8 * context.resources.displayMetrics.density).toInt()
            topToBottom = boldHintView.existingOrNewId
            topMargin = (4 * context.resources.displayMetrics.density).toInt()
            validate()
        })
        addView(boldHintView, ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = frameLayout.existingOrNewId
            startToStart = ConstraintSet.PARENT_ID
            marginStart = (58 * context.resources.displayMetrics.density).toInt()
            validate()
        })
    }

    // Root layout
    override val root = ctx.coordinatorLayout {
        // Outer right-to-left column. The scrolling content gets height 0 and weight 1, so it
        // fills whatever space the divider and the 84dp buy bar leave.
        addView(context.verticalLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(context.verticalLayout {
                addView(context.constraintLayout {
                    // With both sizes 0, the width comes from the parent's start and end, and the
                    // 16:9 ratio sets the height: a 360dp-wide screen gets a 202.5dp-tall slider.
                    addView(sliderFrame, ConstraintLayout.LayoutParams(
                        0,
                        0
                    ).apply {
                        dimensionRatio = "16:9"
                        topToTop = ConstraintSet.PARENT_ID
                        startToStart = ConstraintSet.PARENT_ID
                        endToEnd = ConstraintSet.PARENT_ID
                        validate()
                    })
                }, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ))
                addView(context.verticalLayout {
                    setBackgroundResource(2131099777)
                    addView(mediaRecycler, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        leftMargin = (16 * context.resources.displayMetrics.density).toInt()
                        rightMargin = leftMargin
                        topMargin = (12 * context.resources.displayMetrics.density).toInt()
                    })
                    // Title row, 24dp below the thumbnail strip, with 16dp side margins.
                    addView(titleView, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        leftMargin = (16 * context.resources.displayMetrics.density).toInt()
                        rightMargin = leftMargin
                        topMargin = (24 * context.resources.displayMetrics.density).toInt()
                    })
                    gravity = Gravity.CENTER_VERTICAL
                    // Store row: the card at the start, the name 8dp after it and vertically
                    // centered, and the stock count pushed to the far end.
                    addView(context.constraintLayout {
                        addView(storeCard, ConstraintLayout.LayoutParams(
                            (32 * context.resources.displayMetrics.density).toInt(),
                            (32 * context.resources.displayMetrics.density).toInt()
                        ).apply {
                            startToStart = ConstraintSet.PARENT_ID
                            validate()
                        })
                        addView(storeNameView, ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            startToEnd = storeCard.existingOrNewId
                            marginStart = (8 * context.resources.displayMetrics.density).toInt()
                            topToTop = ConstraintSet.PARENT_ID
                            bottomToBottom = ConstraintSet.PARENT_ID
                            validate()
                        })
                        // Constrained between the store name and the parent's end. Bias 1 pushes
                        // it fully to the end while keeping at least 16dp from the name.
                        addView(stockCountView, ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            endToEnd = ConstraintSet.PARENT_ID
                            startToEnd = storeNameView.existingOrNewId
                            marginStart = (16 * context.resources.displayMetrics.density).toInt()
                            horizontalBias = 1f
                            topToTop = ConstraintSet.PARENT_ID
                            bottomToBottom = ConstraintSet.PARENT_ID
                            validate()
                        })
                    }, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        leftMargin = (16 * context.resources.displayMetrics.density).toInt()
                        rightMargin = leftMargin
                        topMargin = (20 * context.resources.displayMetrics.density).toInt()
                    })
                    // Divider 22dp below the store row, inset 16dp on both sides. bindColors shows
                    // it together with the color section.
                    addView(separator, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ctx.getDividerHeight()
                    ).apply {
                        topMargin = (22 * context.resources.displayMetrics.density).toInt()
                        leftMargin = (16 * context.resources.displayMetrics.density).toInt()
                        rightMargin = leftMargin
                    })
                    addView(colorSection, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ))
                }, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ))
                // Uses the shared dashed drawable as a 1dp line under the header block.
                addView(bottomDashedLine, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ((1 * context.resources.displayMetrics.density).toInt())
                ).apply { topMargin = (12 * context.resources.displayMetrics.density).toInt() })
                addView(specsSection, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ))
                // Fixed "details" heading above the description.
                addView(detailsLabel, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = (12 * context.resources.displayMetrics.density).toInt()
                    rightMargin = (16 * context.resources.displayMetrics.density).toInt()
                    leftMargin = rightMargin
                })
                addView(descriptionView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    rightMargin = (16 * context.resources.displayMetrics.density).toInt()
                    leftMargin = rightMargin
                    topMargin = (8 * context.resources.displayMetrics.density).toInt()
                })
                // Toggle row placed 4dp under the description. It stays hidden for short
                // descriptions.
                addView(descriptionContainer, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    rightMargin = (16 * context.resources.displayMetrics.density).toInt()
                    leftMargin = rightMargin
                    topMargin = (4 * context.resources.displayMetrics.density).toInt()
                })
                // Third line using the same dashed drawable, separating the description from
                // related products.
                addView(context.view<View> {
                    background = dashedBackground
                }, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (1 * context.resources.displayMetrics.density).toInt()
                ).apply { topMargin = (16 * context.resources.displayMetrics.density).toInt() })
                // Frame for the related-products view with 16dp top and bottom padding, set in two
                // calls so each keeps the other value.
                addView(context.frameLayout {
                    setPadding(paddingLeft, (16 * context.resources.displayMetrics.density).toInt(), paddingRight, paddingBottom)
                    setPadding(paddingLeft, paddingTop, paddingRight, (16 * context.resources.displayMetrics.density).toInt())
                    setBackgroundResource(R.color.n2)
                    addView(productAdapter.root, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY })
                }, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ))
                addView(cartSection, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ))

            }.wrapInRecyclerView {
                // With clipToPadding off and 56dp of bottom padding, the last content can scroll
                // clear of the floating badge instead of ending under it.
                clipToPadding = false
                // Sets only the bottom padding and keeps the other three sides as they are.
                setPadding(paddingLeft, paddingTop, paddingRight, (56 * context.resources.displayMetrics.density).toInt())
                // Extend the profit badge while scrolling up
                onScrollChange { _, _, scrollY, _, oldScrollY ->
                    profitRingBinding.setIsExtended(oldScrollY - scrollY > 0)
                }
            }, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0
            ).apply { weight = 1f })
            // Divider directly above the buy bar, outside the scrolling area, so it stays fixed.
            addView(createDividerView(context), LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, context.getDividerHeight()
            ))
            // Fixed-height 84dp buy bar that stays in view below the scrolling content.
            addView(buyBottomView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (84 * context.resources.displayMetrics.density).toInt()
            ))
        }, CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ).apply { gravity = Gravity.NO_GRAVITY })
        // The badge starts hidden and floats over everything, 100dp above the bottom, which clears
        // the 84dp buy bar, and 16dp from the end. Gravity is assigned twice; the later bottom|end
        // value is the one used.
        addView(profitRingBinding.root.apply { hide() }, CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.NO_GRAVITY
            bottomMargin = (100 * context.resources.displayMetrics.density).toInt()
            marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            gravity = Gravity.BOTTOM or Gravity.END
        })
    }

    /**
     * Stores the product on every call, but binds views only the first time; later calls change
     * only the stored reference read by click handlers and analytics. Binding order matters: the
     * profit and store fields, then the description, then media, colors, specifications and the
     * buy bar. The special-field handling runs last.
     */
    override fun setProduct(product: Product) {

        this.product = product
        if (productBound) return
        productBound = true

        // A product with neither courier nor postal delivery gets the cash-payment text on the
        // cart button.
        if (!product.hasCourierDelivery && !product.hasPostalDelivery)
            buyBottomView.setCartButtonText(R.string.add_to_cart_cash_payment)

        // Badge value is the referrer profit truncated to a whole number and then divided by 10:
        // 25009.7 becomes 25009, then 2500.
        product.parentProfit?.let {
            profitRingBinding.root.show()
            profitRingBinding.setProfit(it.toLong() / 10)
        } ?: run {
            profitRingBinding.root.hide()
        }

        // Set store click listener
        product.store?.shopId?.let { shopId ->
            storeDetailView.setOnClickListener {
                storeClickListener?.invoke(shopId)
            }
        }

        // Bind title
        titleView.text = product.title

        // Bind store data
        if (product.relatedStore.isNotEmpty()) {
            // Name and icon come from the first related store only. Showing the name also enables
            // its click handler.
            storeNameView.show()
            storeNameView.text = product.relatedStore.first().title.toString()
            product.relatedStore[0].icon?.let {
                storeIcon.loadImage(it, dpToPx(6))
            }
        }

        // Bind stock count
        product.finite?.remained?.let {
            // A remaining count of exactly 0 shows a fixed text. Any other value shows the
            // formatted number in bold at 14sp, followed by the count label in light type at 12sp.
            if (it.toInt() == 0) {
                stockCountView.text = ctx.getString(R.string.blank_agr)
            } else {
                stockCountView.text =
                    AppHelpers.buildStartAlignedSpannable(
                        AppHelpers.formatNumber(it.toLong()),
                        ctx.getString(R.string.counts),
                        ctx.getColorCompat(R.color.n43),
                        ctx.getColorCompat(R.color.n20),
                        ctx.boldFont(),
                        ctx.lightFont(),
                        14f,
                        12f
                    )
            }
        }

        // API 24 and above use the legacy-mode parser; older versions call the one-argument form.
        // A null description parses as an empty string.
        descriptionView.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(product.description.orEmpty(), Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(product.description.orEmpty())
        }
        val description = product.description
        // The threshold counts raw description characters, markup included. Above 500, the text
        // starts capped at 8 lines with an ellipsis and the toggle appears; otherwise the full
        // text shows with no toggle.
        if (description != null && description.length > 500) {
            descriptionContainer.show()
            descriptionView.maxLines = 8
            descriptionView.ellipsize = TextUtils.TruncateAt.END
        }

        // Bind store details
        if (product.relatedStore.isNotEmpty()) {
            storeDetailView.setData(
                product.relatedStore.first(),
                product.persianCategory,
                StoreDetailView.ItemType.Product
            )
        } else {
            storeDetailView.hide()
        }

        // Bind profit section
        if (product.userProfit == null && product.parentProfit == null) {
            // Hidden when both profits are missing; the next check also hides it when both are
            // exactly zero. A mix such as null and 0 leaves it visible.
            profitSection.hide()
        }
        if (product.userProfit == 0f && product.parentProfit == 0f) {
            profitSection.hide()
        }
        if (product.isShippingFree == true) {
            // The badge starts hidden and is only ever shown here, so products without free
            // shipping never see it.
            discountBadge.show()
        }
        // Float division happens before truncation: a userProfit of 1234.5 gives 123.45, shown as
        // 123. A null value shows 0.
        userProfitView.setValue(product.userProfit?.let { (it / 10).toLong() } ?: 0L)
        parentProfitView.setValue(product.parentProfit?.let { (it / 10).toLong() } ?: 0L)

        // Bind slider
        bindMedia(product)

        // Bind colors
        bindColors(product)

        // Bind specs
        bindSpecifications(product)

        // Bind buy section
        buyBottomView.setValue(
            product.discountedPrice,
            product.basePrice,
            product.discountPercentage,
            product.selectedCount,
            product.hasSpecialField(),
            product.hasCourierDelivery || product.hasPostalDelivery
        )

        // Set max item count
        buyBottomView.maxNumber = product.finite?.quotaNumber ?: 1

        // For products with a special field, the buy bar's count is reset to 0 and not loading.
        // Any earlier job is cancelled before a new one starts on the main dispatcher, so only the
        // latest one is tracked.
        if (product.hasSpecialField()) {
            setItemLoading(0, false)
            specialFieldJob?.cancel()
            specialFieldJob = CoroutineScope(Dispatchers.Main).launch {

            }
        }
    }

    /**
     * Called by the buy bar with the checked color's id, or null, and the app-gift flag.
     */
    override fun setOnActionListener(onClickListener: (String?, Boolean) -> Unit) {
        chipClickListener = onClickListener
    }

    /**
     * Receives a shop id from the store name, the store card or the store detail view.
     */
    override fun setOnMessageListener(onStoreClickListener: (String) -> Unit) {
        storeClickListener = onStoreClickListener
    }

    /**
     * Invoked through the buy bar's second callback.
     */
    override fun setOnRefreshListener(onContinueListener: () -> Unit) {
        continueListener = onContinueListener
    }

    /**
     * The handler reads visibleSpecifications when tapped, not when set. It therefore passes
     * whatever bindSpecifications stored: the full list for 8 or more entries, otherwise an empty
     * array.
     */
    override fun setSpecifications(listener: (Array<Specification>) -> Unit) {
        specsButton.setOnClickListener {
            product?.let { ShopAnalytics.trackProductMoreDetails(it) }
            listener(visibleSpecifications)
        }
    }

    /**
     * Shows at most the first 8 specifications as rows and builds a new adapter each time; the
     * adapter's item callback does nothing. With 12 specifications, 8 rows appear and the button
     * opens all 12. With exactly 8, all 8 appear and the button still shows. With 5, all 5 appear
     * and the button stays hidden.
     */
    private fun bindSpecifications(product: Product) {
        specsSection.setVisible(product.specifications.isNotEmpty())
        if (product.specifications.isNotEmpty()) {
            val dataItems = arrayListOf<DataItem<*>>()
            if (product.specifications.size >= 8) {
                val specs = product.specifications.subList(0, 8)
                dataItems.addAll(specs.map { DataItem.SpecificationItem(it) })
                // The full list, not just the 8 shown rows, is kept for the button's listener.
                visibleSpecifications = product.specifications.toTypedArray()
                specsButton.setVisible(true)
            } else {
                dataItems.addAll(product.specifications.map { DataItem.SpecificationItem(it) })
            }
            specsRecycler.adapter = SpecificationAdapter(dataItems) { }
        }
    }

    /**
     * Forwards the quantity and loading flag to the buy bar; setProduct also calls it to reset
     * special-field products.
     */
    override fun setItemLoading(number: Int, isLoading: Boolean) {
        buyBottomView.setProductNumber(number, isLoading)
    }

    /**
     * The whole cart hint block becomes the click target, not only its icon button.
     */
    override fun setOnRetryListener(onClickListener: () -> Unit) {
        cartSection.setOnClickListener { onClickListener() }
    }

    /**
     * Passing null stops both the slider and the thumbnail strip from forwarding taps, though
     * their analytics still run.
     */
    override fun setOnElementClickListener(slides: ((List<Element>, Int) -> Unit)?) {
        slideListener = slides
    }

}
