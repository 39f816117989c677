/*
 * Builds a right-to-left header for a store or brand inside a shimmer layout: an income and sales
 * strip, an icon in a gradient frame, a column with title, category and product count, a
 * description that can collapse and expand, and a divider. The ShopType given at construction
 * fixes the brand-or-shop sizes, colours and whether the description can appear. setData copies a
 * Store into the views. While the store is loading it shows placeholders; otherwise it hides the
 * shimmer. Clicking the expand row flips `expanded` and calls updateExpanded, which switches the
 * description between an eight-line ellipsized form and unlimited lines and rotates the arrow.
 */
package ir.mimelin.android.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.text.Layout
import android.text.TextUtils
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import splitties.resources.color
import com.facebook.shimmer.ShimmerFrameLayout
import splitties.views.dsl.constraintlayout.lParams
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import splitties.views.existingOrNewId
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import api.shop.response.ShopType
import app.util.AppHelpers
import app.util.FontProvider
import app.util.dpToPx
import app.util.getColorCompat
import app.util.getStringRes
import app.util.hide
import app.util.loadImageWithPlaceholder
import app.util.setCardBackground
import app.util.showPlaceholder
import app.util.setVisibleOrGone
import util.setupShimmer
import app.util.show
import app.util.startRotation
import views.drawableRes
import app.view.tree.setBackgroundColorRes
import views.setBackgroundRes

/**
 * The constructor's ShopType is read once, while the properties initialize, so one instance stays
 * a brand view or a shop view for its whole life.
 */
@SuppressLint("ViewConstructor")
class StoreDetailView(
    context: Context,
    private val productType: ShopType
) : ShimmerFrameLayout(context) {

    private val iconView: ImageView =
        context.viewFactory.create(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        }

    private val titleView: TextView =
        context.viewFactory.create(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getBoldFont(context)
            textSize = 14f
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }

    private val categoryView: TextView =
        context.viewFactory.create(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(context)
            textSize = 10f
            setTextColor(this.context.color(R.color.gray_900))
        }

    private val productCountView: TextView =
        context.viewFactory.create(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            typeface = FontProvider.getMediumFont(context)
            textSize = 10f
            setTextColor(this.context.color(R.color.gray_700))
        }

    /**
     * Declared before descriptionView because property initializers run in declaration order;
     * descriptionView reads this flag, and if it were declared later the flag would still read
     * false there.
     */
    private val isBrand: Boolean = productType == ShopType.BRAND

    private val descriptionView: TextView =
        context.viewFactory.create(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // For brands the description starts hidden, and setData never shows it again, so a
            // brand's text is set but stays invisible.
            setVisibleOrGone(!isBrand)
            ellipsize = TextUtils.TruncateAt.END
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            // Inter-word justification is only available from API 29 (Q), so older devices keep
            // the default alignment.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
            }
            setTextColor(this.context.color(R.color.description_text))
        }

    private val expandTextView: TextView =
        context.viewFactory.create(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            gravity = Gravity.CENTER_VERTICAL
            text = getStringRes(R.string.read_more_description)
            setTextColor(this.context.color(R.color.primary))
            typeface = FontProvider.getMediumFont(context)
            textSize = 10f
        }

    private val expandArrowView: ImageView =
        context.viewFactory.create(ImageView::class.java, context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            drawableRes(R.drawable.arrow_down_2_ic)
        }

    /**
     * Stays hidden until setData meets a description over 500 characters. The click lambda runs
     * only after construction, so it can use `expanded` even though that field is declared further
     * down; it flips the flag first and passes the new value on.
     */
    private val expandRow: LinearLayout = LinearLayout(context.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        hide(this)
        setOnClickListener {
            expanded = !expanded
            updateExpanded(expanded)
        }
        addView(expandTextView, LinearLayout.LayoutParams(-2, -2).apply {
            gravity = Gravity.CENTER_VERTICAL
        })
        addView(expandArrowView, LinearLayout.LayoutParams(-2, -2).apply {
            gravity = Gravity.CENTER_VERTICAL
            // Density times 4 gives a 4dp gap in pixels, truncated by toInt; for example, density
            // 2.75 gives 11px.
            marginStart = (context.resources.displayMetrics.density * 4).toInt()
        })
    }

    private val dashedBorder: ShapeDrawable = ShapeDrawable(RectShape()).apply {
        with(paint) {
            color = Color.parseColor("#D7DEE0")
            style = Paint.Style.STROKE
            pathEffect =
                DashPathEffect(floatArrayOf(context.resources.displayMetrics.density * 4f, context.resources.displayMetrics.density * 5f), 0f)
        }
    }

    private val divider: View = View(context).apply {
        setBackgroundRes(R.drawable.store_detail_divider_bg)
    }

    /**
     * Added first to the constraint layout, and the icon frame is anchored below it, so the strip
     * pushes the rest down when it appears.
     */
    private val incomeInfo: IncomeInfo = IncomeInfo(context)

    /**
     * Grows by 180 on every toggle and is never reset (0, 180, 360, and so on). previousRotation
     * keeps the start angle for the animation, so each click turns the arrow a further half turn
     * in the same direction.
     */
    private var arrowRotation = 0f
    private var previousRotation = 0f
    private var expanded = false

    init {
        // RTL is forced whatever the device locale is, so every start and end margin below
        // resolves to the right and left edges.
        layoutDirection = LAYOUT_DIRECTION_RTL
        setBackgroundColorRes(R.color.gray_1000)
        setupShimmer()
        val content = ConstraintLayout(context.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            addView(incomeInfo, lParams(-1, -2).apply {
                validate()
            })

            val iconFrame = FrameLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                // The icon is 99dp for brands inside a 104dp frame and 64dp for shops inside a
                // 72dp frame, which leaves a 2.5dp or 4dp band of gradient on each side.
                val intSize = ((if (isBrand) 99 else 64) * context.resources.displayMetrics.density).toInt()
                setBackgroundRes(if (isBrand) R.drawable.brands_grad_bg else R.drawable.shops_grad_bg)
                addView(iconView, FrameLayout.LayoutParams(intSize, intSize).apply { gravity = Gravity.CENTER })
            }
            val frameSize = ((if (isBrand) 104 else 72) * context.resources.displayMetrics.density).toInt()
            addView(iconFrame, lParams(frameSize, frameSize).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = (context.resources.displayMetrics.density * 24).toInt()
                topToBottom = incomeInfo.existingOrNewId
                topMargin = (context.resources.displayMetrics.density * 24).toInt()
                validate()
            })

            val textColumn = LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                orientation = LinearLayout.VERTICAL
                addView(titleView, LinearLayout.LayoutParams(-1, -2))
                addView(categoryView, LinearLayout.LayoutParams(-1, -2).apply {
                    topMargin = (context.resources.displayMetrics.density * 6).toInt()
                })
                addView(productCountView, LinearLayout.LayoutParams(-1, -2).apply {
                    topMargin = (6 * context.resources.displayMetrics.density).toInt()
                })
            }
            // A width of 0 means match constraints. The column stretches from 12dp past the icon
            // frame to 24dp before the parent's end, and the top and bottom constraints centre it
            // vertically on the icon frame.
            addView(textColumn, lParams(0, -2).apply {
                startToEnd = iconFrame.existingOrNewId
                marginStart = (12 * context.resources.displayMetrics.density).toInt()
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                marginEnd = (context.resources.displayMetrics.density * 24).toInt()
                topToTop = iconFrame.existingOrNewId
                bottomToBottom = iconFrame.existingOrNewId
                validate()
            })

            // Placed 16dp below the icon frame, with 24dp left and right margins.
            addView(descriptionView, lParams(-1, -2).apply {
                leftMargin = (context.resources.displayMetrics.density * 24).toInt()
                rightMargin = leftMargin
                topToBottom = iconFrame.existingOrNewId
                topMargin = (16 * context.resources.displayMetrics.density).toInt()
                validate()
            })

            // Sits 4dp under the description and lines up at the start with the icon frame's 24dp
            // inset.
            addView(expandRow, lParams(-2, -2).apply {
                topToBottom = descriptionView.existingOrNewId
                topMargin = (4 * context.resources.displayMetrics.density).toInt()
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = (24 * context.resources.displayMetrics.density).toInt()
                validate()
            })

            // Anchored to the description rather than to expandRow, so its place does not depend
            // on whether the row is shown. Its bottom constraint to the parent makes it the lowest
            // item, which closes off the wrap-content height.
            addView(divider, lParams(-1, (1 * context.resources.displayMetrics.density).toInt()).apply {
                topToBottom = descriptionView.existingOrNewId
                topMargin = (28 * context.resources.displayMetrics.density).toInt()
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                validate()
            })
        }
        addView(content, FrameLayout.LayoutParams(-1, -2).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })
    }

    /**
     * Always advances the arrow by 180 degrees. Expanding removes both the ellipsis and the line
     * cap. Collapsing brings back the eight-line limit with an end ellipsis, the same as setData
     * applies to long descriptions.
     */
    private fun updateExpanded(isExpand: Boolean) {
        previousRotation = arrowRotation
        arrowRotation += 180f
        expandArrowView.startRotation(previousRotation, arrowRotation, 500)
        if (isExpand) {
            expandTextView.text = expandTextView.context.getString(R.string.read_less_description)
            descriptionView.ellipsize = null
            descriptionView.maxLines = Int.MAX_VALUE
        } else {
            expandTextView.text = expandTextView.context.getString(R.string.read_more_description)
            descriptionView.maxLines = 8
            descriptionView.ellipsize = TextUtils.TruncateAt.END
            descriptionView.length()
        }
    }

    /**
     * Fills the income strip first, then the icon, description, title, category and count. Null or
     * empty fields hide their views. The loading block runs last, so for a loading store it
     * overrides the hides above: it forces the three text views visible and puts placeholders on
     * them.
     */
    fun setData(store: Store, persianCategory: String?, type: ItemType) {
        incomeInfo.setData(store, type)
        // The shimmer is hidden as soon as a non-loading store arrives. A loading store leaves it
        // running, and nothing in this class starts it again.
        if (!store.isLoading) onDataLoaded()
        // The second argument is 49dp for brands and 10dp for shops, converted to pixels. A null
        // icon leaves whatever image was there before.
        store.icon?.let { icon -> iconView.loadImageWithPlaceholder(icon, dpToPx(context, if (isBrand) 49f else 10f)) }
        // The length is measured on the raw HTML before tags are stripped, so markup counts toward
        // the 500 limit. A 600-character text shows the expand row and caps the view at 8 lines; a
        // 300-character one changes neither here.
        store.description?.let { description ->
            if (description.isNotEmpty() && description.length > 500) {
                show(expandRow)
                descriptionView.maxLines = 8
            }
            // toString drops the spans that fromHtml produces, so only plain text reaches the
            // view, without bold, links or other styling.
            descriptionView.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        } ?: hide(descriptionView)
        // A null title and an empty title both hide the view. A real title also gets a transparent
        // background, which clears any background set on the view before.
        store.title?.let { title ->
            if (title.isNotEmpty()) {
                show(titleView)
                titleView.setBackgroundColorRes(android.R.color.transparent)
                titleView.text = title
            } else
                hide(titleView)
        } ?: hide(titleView)

        persianCategory?.let { c ->
            if (c.isNotEmpty()) {
                show(categoryView)
                categoryView.text = c
                // Brands switch the category colour from the gray_900 set at construction to
                // gray_300.
                if (isBrand) categoryView.setTextColor(categoryView.context.color(R.color.gray_300))
            } else
                hide(categoryView)
        } ?: hide(categoryView)

        // The count is converted with toInt and shown as the number followed by a space and the
        // product word, with both parts in gray_700, medium font and size 10.
        store.numberOfProducts?.let { temp ->
            val productsCount = temp.toInt()
            show(productCountView)
            productCountView.text = AppHelpers.buildStartAlignedSpannable(
                startString = productsCount.toString(),
                startColor = getColorCompat(context, R.color.gray_700),
                startFont = FontProvider.getMediumFont(context),
                endString = " ${context.getString(R.string.product)}",
                endColor = getColorCompat(context, R.color.gray_700),
                endFont = FontProvider.getMediumFont(context),
                startSize = 10f,
                endSize = 10f
            )
        } ?: hide(productCountView)

        // Description visibility is left as it was, so a brand's description stays hidden even
        // while loading. The icon's card background uses 50dp for brands and 8dp for shops.
        if (store.isLoading) {
            show(titleView)
            show(categoryView)
            show(productCountView)
            titleView.showPlaceholder()
            descriptionView.showPlaceholder()
            categoryView.showPlaceholder()
            productCountView.showPlaceholder()
            iconView.setCardBackground(((if (isBrand) 50 else 8) * context.resources.displayMetrics.density).toInt())
        }
    }

    /**
     * Called only from setData, and only for stores that are not loading.
     */
    private fun onDataLoaded() {
        hideShimmer()
    }

    /**
     * A horizontal strip with two equal columns, income and sold count, separated by a thin
     * vertical line. It starts hidden and appears only through setData.
     */
    class IncomeInfo(context: Context) : LinearLayout(context) {

        private val soldLabel: TextView =
            context.viewFactory.create(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                text = getStringRes(R.string.sold_horizontal)
                typeface = FontProvider.getRegularFont(context)
                textSize = 10f
                setTextColor(this.context.color(R.color.gray_600))
            }
        private val soldCountView: TextView =
            context.viewFactory.create(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                typeface = FontProvider.getBoldFont(context)
                textSize = 12f
                setTextColor(this.context.color(R.color.gray_800))
            }
        private val incomeLabel: TextView =
            context.viewFactory.create(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                text = getStringRes(R.string.income_horizontal)
                typeface = FontProvider.getRegularFont(context)
                textSize = 10f
                setTextColor(this.context.color(R.color.gray_600))
            }
        private val incomeValueView: TextView =
            context.viewFactory.create(TextView::class.java, context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                typeface = FontProvider.getBoldFont(context)
                textSize = 12f
                setTextColor(this.context.color(R.color.gray_800))
            }

        init {
            orientation = HORIZONTAL
            // Stays hidden until setData receives a Store item with both totals present.
            hide(this)
            setBackgroundColorRes(R.color.gray_100)
            setPadding(
                0,
                (context.resources.displayMetrics.density * 6).toInt(),
                0,
                (6 * context.resources.displayMetrics.density).toInt()
            )
            // The income column is added first. Layout direction is inherited from the RTL parent
            // by default, so this column ends up on the right.
            LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                orientation = LinearLayout.VERTICAL
                addView(incomeLabel, LinearLayout.LayoutParams(-2, -2).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                })
                addView(incomeValueView, LinearLayout.LayoutParams(-2, -2).apply {
                    topMargin = (context.resources.displayMetrics.density * 4).toInt()
                    gravity = Gravity.CENTER_HORIZONTAL
                })
            }.also {
                // A width of 0 with weight 1 on both columns splits the width left after the 1dp
                // separator equally between them.
                addView(it, LayoutParams(0, -2).apply {
                    weight = 1f
                })
            }

            context.viewFactory.create(View::class.java, context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                setBackgroundColorRes(R.color.gray_250)
            }.also {
                // The separator is 1dp wide and fills the strip's height, minus 10dp at the top
                // and 10dp at the bottom.
                addView(it, LayoutParams((1 * context.resources.displayMetrics.density).toInt(), -1).apply {
                    topMargin = (context.resources.displayMetrics.density * 10).toInt()
                    bottomMargin = (10 * context.resources.displayMetrics.density).toInt()
                })
            }

            LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                orientation = LinearLayout.VERTICAL
                addView(soldLabel, LinearLayout.LayoutParams(-2, -2).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                })
                addView(soldCountView, LinearLayout.LayoutParams(-2, -2).apply {
                    topMargin = (4 * context.resources.displayMetrics.density).toInt()
                    gravity = Gravity.CENTER_HORIZONTAL
                })
            }.also {
                addView(it, LayoutParams(0, -2).apply {
                    weight = 1f
                })
            }
        }

        /**
         * Only a Store item whose totalIncome and totalSoldProducts are both non-null changes
         * anything. In every other case the strip keeps its current visibility and text. The
         * delayed transition starts before show, so the strip's appearance is animated.
         */
        fun setData(store: Store, type: ItemType) {
            if (type == ItemType.Store) {
                store.totalIncome?.let { totalIncome ->
                    store.totalSoldProducts?.let { totalSoldProducts ->
                        val soldCount = totalSoldProducts.toInt()
                        TransitionManager.beginDelayedTransition(this)
                        show(this)
                        // The sold count is converted to a whole number and then to Long, so any
                        // fraction is dropped before formatting.
                        incomeValueView.text = AppHelpers.formatNumber(totalIncome)
                        soldCountView.text = AppHelpers.formatNumber(soldCount.toLong())
                    }
                }
            }
        }
    }

    /**
     * Passed through setData to IncomeInfo, where only Store allows the income strip to appear.
     */
    enum class ItemType(type: String) {
        Product("product"),
        Store("store");
    }
}
