/*
 * Builds a product card in code and fills it from a CategoryModels.ProductClick. The child views
 * are created once as fields and then placed by constraints inside the right-to-left
 * ConstraintLayout that root builds. root must be declared after those fields, because Kotlin runs
 * property initializers in declaration order. bind can run many times on one instance, so on each
 * call it overwrites every text, resets the icon and rebuilds the color dots. The price and badge
 * are hidden as INVISIBLE rather than GONE, so the constraints anchored to them keep their
 * positions.
 */
package brand.item

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import app.navigation.shop.CategoryModels
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import splitties.dimensions.dip
import splitties.views.existingOrNewId
import splitties.views.dsl.constraintlayout.lParams
import app.util.AppHelpers
import app.util.FontProvider
import app.util.dpToPx
import app.util.getColorCompat
import app.util.getPrimaryColor
import app.util.loadImageWithPlaceholder
import app.util.setVisibleOrGone
import app.view.tree.LayoutSizes
import app.view.tree.ViewBackgrounds
import ir.mimelin.android.R

class ProductItemView(
    override val ctx: Context,

    ) : SectionItem {
    /**
     * An id of -1 equals View.NO_ID, so the first existingOrNewId read in root generates and
     * assigns a fresh id. That is why constraints can refer to views such as basePrice before they
     * are added.
     */
    private val icon = ctx.viewFactory.create(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
        // This is the same drawable resource that bind sets again before it loads each product
        // icon.
        setImageResource(2131231638)
    }


    private val title = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
        setTextColor(ContextCompat.getColor(context, 2131099795))
        setTypeface(FontProvider.getBoldFont(ctx))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }


    private val storeName = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
        setTextColor(context.getPrimaryColor())
        setTypeface(FontProvider.getBoldFont(ctx))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }

    private val persianCategory = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
        setTextColor(context.getColorCompat(2131099790))
        setTypeface(FontProvider.getBoldFont(ctx))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
    }

    /**
     * A corner radius of 5dp becomes 15px at density 3. This drawable is discountPercent's
     * background, so hiding that view also hides the badge shape.
     */
    private val discountBackground = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = ctx.resources.displayMetrics.density * 5
        setColor(ctx.getColorCompat(2131099832))
    }
    private val discountPercent = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
        setTextColor(ContextCompat.getColor(context, 2131099918))
        setTypeface(FontProvider.getMediumFont(ctx))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        background = discountBackground
        gravity = Gravity.CENTER
    }

    /**
     * Shows the pre-discount price struck through; bind makes it invisible when the discount is
     * zero.
     */
    private val basePrice = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
        paintFlags = android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
        setTextColor(ContextCompat.getColor(context, 2131099790))
        setTypeface(FontProvider.getBoldFont(ctx))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
    }

    /**
     * Has no styling of its own, because bind assigns a spannable that carries the colors, fonts
     * and sizes.
     */
    private val discountedPrice = ctx.viewFactory.create(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
    }

    /**
     * A pill-shaped outline with a 10dp corner radius and a 1dp stroke that holds the color dots
     * which bind adds.
     */
    private val colorsContainer = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        // The first setPadding sets top and bottom to 2dp and keeps left and right. The second
        // sets left and right to 2dp and keeps the new top and bottom. At density 2, every side
        // ends at 4px.
        val verticalPadding = (context.resources.displayMetrics.density * 2).toInt()
        setPadding(paddingLeft, verticalPadding, paddingRight, verticalPadding)
        val horizontalPadding = (2 * context.resources.displayMetrics.density).toInt()
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            shape      = GradientDrawable.RECTANGLE
            cornerRadius = ctx.resources.displayMetrics.density * 10
            setStroke(
                (ctx.resources.displayMetrics.density * 1).toInt(),
                ctx.getColorCompat(2131099819)
            )
        }
    }

    private val divider =
        ctx.viewFactory.create(View::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = -1
            setBackgroundColor(context.getColorCompat(2131099846))
        }


    override val root: ConstraintLayout = ConstraintLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = -1
        // With an RTL direction, start resolves to the right edge and end to the left. The icon
        // therefore sits on the right and the prices on the left.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        ViewBackgrounds.applyBackground(this, 2131099777)
        val density = context.resources.displayMetrics.density
        val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
        val parent = ConstraintLayout.LayoutParams.PARENT_ID

        // A 72dp square, which is 144px at density 2, placed 12dp from the top and 24dp in from
        // the start edge.
        addView(icon, lParams((density * 72).toInt(), (72 * density).toInt()).apply {
            topToTop = parent
            topMargin = (12 * density).toInt()
            startToStart = parent
            marginStart = (24 * density).toInt()
            validate()
        })

        // Constraining both start and end to the icon's edges centers the wrap-width dot row under
        // the icon.
        addView(colorsContainer, lParams(wrap, wrap).apply {
            topToBottom = icon.existingOrNewId
            topMargin = (density * 10).toInt()
            startToStart = icon.existingOrNewId
            endToEnd = icon.existingOrNewId
            validate()
        })

        // MATCH_CONSTRAINT fills the gap between 30dp past the icon and 16dp before the parent
        // end, so long titles wrap inside it.
        addView(title, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, wrap).apply {
            topToTop = icon.existingOrNewId
            topMargin = (density * 6).toInt()
            startToEnd = icon.existingOrNewId
            marginStart = (density * 30).toInt()
            endToEnd = parent
            marginEnd = (density * 16).toInt()
            validate()
        })

        // storeName and persianCategory stack under the title, sharing the same 30dp offset from
        // the icon so their text lines up.
        addView(storeName, lParams(wrap, wrap).apply {
            topToBottom = title.existingOrNewId
            topMargin = (density * 4).toInt()
            startToEnd = icon.existingOrNewId
            marginStart = (density * 30).toInt()
            validate()
        })

        addView(persianCategory, lParams(wrap, wrap).apply {
            topToBottom = storeName.existingOrNewId
            topMargin = (4 * density).toInt()
            startToEnd = icon.existingOrNewId
            marginStart = (density * 30).toInt()
            validate()
        })

        // The discount badge sits centered in its own frame, vertically aligned with the base price
        val discountFrame = FrameLayout(context.wrapCtxIfNeeded(0)).apply {
            id = -1
            // The badge and the frame are both 30x16dp, so the badge fills the frame exactly.
            addView(discountPercent, FrameLayout.LayoutParams((density * 30).toInt(), (density * 16).toInt()).apply {
                gravity = Gravity.CENTER
            })
        }
        // Constrained to the top and bottom of basePrice, which is added later; this works because
        // existingOrNewId has already fixed that id. The badge sits on the start side, across the
        // row from the price.
        addView(discountFrame, lParams((density * 30).toInt(), (density * 16).toInt()).apply {
            topToTop = basePrice.existingOrNewId
            bottomToBottom = basePrice.existingOrNewId
            startToEnd = icon.existingOrNewId
            marginStart = (30 * density).toInt()
            validate()
        })

        // basePrice and discountedPrice form a column on the end side with an 18dp margin, placed
        // 16dp below the category line.
        addView(basePrice, lParams(wrap, wrap).apply {
            topToBottom = persianCategory.existingOrNewId
            topMargin = (density * 16).toInt()
            endToEnd = parent
            marginEnd = (density * 18).toInt()
            validate()
        })

        addView(discountedPrice, lParams(wrap, wrap).apply {
            topToBottom = basePrice.existingOrNewId
            topMargin = (6 * density).toInt()
            endToEnd = parent
            marginEnd = (18 * density).toInt()
            validate()
        })

        // Runs from the title's start to 16dp before the parent end, so it never passes under the
        // icon. It sits 10dp below the discounted price.
        addView(divider, lParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, (1 * density).toInt()).apply {
            topToBottom = discountedPrice.existingOrNewId
            topMargin = (density * 10).toInt()
            startToStart = title.existingOrNewId
            endToEnd = parent
            marginEnd = (16 * density).toInt()
            validate()
        })
    }


    /**
     * Because the same view is bound again for other products, every branch assigns a value, even
     * when the data is empty.
     */
    override fun bind(data: CategoryModels.ProductClick) {
        title.text = data.product.title
        // Only the first related store is shown; an empty list clears the text.
        if (data.product.relatedStore.isNotEmpty()) {
            storeName.text = data.product.relatedStore.first().title
        } else {
            storeName.text = ""
        }
        // A null or empty category leaves the line blank instead of keeping the previous product's
        // text.
        if (!data.product.persianCategory.isNullOrEmpty()) {
            persianCategory.text = data.product.persianCategory
        } else {
            persianCategory.text = ""
        }
        data.product.relatedCategory.isEmpty()
        // Show the placeholder until the product icon is loaded
        icon.setImageResource(2131231638)
        data.product.icon?.let { icon.loadImageWithPlaceholder(it, ctx.dpToPx(1f)) }
        basePrice.text = AppHelpers.formatNumber(data.product.basePrice)

        // Convert the discount percentage to a string and set it
        discountPercent.text = "${data.product.discountPercentage}%"
        val priceStr = AppHelpers.formatNumber(data.product.discountedPrice)
        val currency = ctx.getString(R.string.toman)

        // Colors
        val accentColor = ContextCompat.getColor(ctx, 2131099862)
        val baseColor = ContextCompat.getColor(ctx, 2131099821)

        // Fonts
        val priceFont = FontProvider.getBoldFont(ctx)
        val currencyFont = FontProvider.getMediumFont(ctx)

        // The arguments come in pairs: currency and price text, base and accent colors, medium and
        // bold fonts, then the sizes 10f and 16f.
        discountedPrice.text = AppHelpers.buildStartAlignedSpannable(
            currency,
            priceStr,

            baseColor,
            accentColor,
            currencyFont,
            priceFont,
            10f,
            16f
        )

        // INVISIBLE keeps the measured space, so discountedPrice and the badge frame, which are
        // anchored to basePrice, do not shift.
        basePrice.isInvisible = (data.product.discountPercentage == 0)
        discountPercent.isInvisible = (data.product.discountPercentage == 0)

        // Clears the dots from the previous bind; without this they would pile up on each reuse.
        colorsContainer.removeAllViews()

        // Convert the colors list to List<String>
        val colorStringList: List<String> = data.product.colors.mapNotNull { it.value }

        // Set visibility based on number of colors
        colorsContainer.setVisibleOrGone(colorStringList.isNotEmpty())

        // Determine the number of colors to display
        val colorsToDisplay = if (colorStringList.size > 4) 5 else colorStringList.size

        // Each dot is 10dp with a 1dp margin on either side, so 12dp per dot. Five dots plus 2dp
        // of padding on each side total 64dp, which is narrower than the 72dp icon they sit under.
        colorStringList.forEachIndexed { index, colorCode ->
            if (index < colorsToDisplay) {
                val col5dp = ctx.resources.displayMetrics.density * 5
                val col4dp = ctx.resources.displayMetrics.density * 4
                val circleDrawable = CircleDrawable(
                    ctx,
                    col5dp,
                    col5dp,
                    col4dp
                ).apply {
                    applyColor(colorCode)
                }

                val colorView = ctx.viewFactory.create(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
                    id = -1
                    setImageDrawable(circleDrawable)
                }
                val colorParams = LinearLayout.LayoutParams(
                    dip(10),
                    dip(10)
                ).apply {
                    leftMargin = dip(1)
                    rightMargin = leftMargin
                }
                colorsContainer.addView(colorView, colorParams)
            }
        }
    }

}
