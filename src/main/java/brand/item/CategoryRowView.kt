/*
 * Builds a category row entirely in code and fills it from a CategoryUiState. The constructor
 * creates every child view, wraps the icon in a rounded, outlined FrameLayout, and adds all four
 * to a right-to-left ConstraintLayout exposed as root. After that, bind only sets text, image and
 * visibility on those same views. Bind can hide the count and category views and replace the icon,
 * so each call first restores the defaults it relies on, and a later bind with different data does
 * not inherit an earlier state.
 */
package brand.item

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
import androidx.constraintlayout.widget.ConstraintLayout
import collections.joinCategories
import app.util.ColorResolver
import com.google.android.material.textfield.FontPresets
import ir.mimelin.android.R
import app.ui.core.LayoutParamsFactory
import app.navigation.shop.CategoryModels.CategoryUiState
import app.util.FontProvider
import app.util.dpToPx
import app.util.hide
import app.util.loadImageWithPlaceholder
import app.util.setVisibleOrGone
import app.util.show
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.ViewIds

/**
 * A row for a category, laid out right-to-left:
 * an icon inside a rounded, outlined frame, the category title with the
 * joined product category names below it, and the product count at the end.
 */
class CategoryRowView(
    override val ctx: Context,
    ) : ProductItemDelegateContract {

    /**
     * The view handed out through the contract, built last in init after all the children it
     * holds.
     */
    override val root: ConstraintLayout

    private val iconContainer: FrameLayout
    private val icon: ImageView
    private val titleView: TextView
    private val categoryView: TextView
    private val countView: TextView

    /**
     * One drawable, used as the icon frame's background, holding the rounded corner and the
     * outline.
     */
    private val background: GradientDrawable

     /**
      * The order matters here: background and icon must exist before iconContainer reads them, and
      * every child must exist before root adds it.
      */
     init {
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Sizes are dp multiplied by density by hand. At density 2.0 the corner is 24px and
            // the stroke 2px; at 1.5 the stroke is 1.5, which toInt truncates to 1px.
            cornerRadius = 12f * ctx.resources.displayMetrics.density
            setStroke(
                (1 * ctx.resources.displayMetrics.density).toInt(),
                Color.parseColor("#1A51C8E5")
            )
        }
        icon = with(ctx) {
            viewFactory.createView(ImageView::class.java, wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                setImageResource(R.drawable.ic_folder_orange_24)
            }
        }

        titleView =
            with(ctx) {
                viewFactory.createView(TextView::class.java, wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    setTextColor(ColorResolver.resolve(context, R.color.main_text_primary))
                    typeface = FontProvider.getBoldFont(ctx)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                }
            }

        categoryView =
            with(ctx) {
                viewFactory.createView(TextView::class.java, wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    setTextColor(ColorResolver.resolve(context, R.color.colorOnSurfaceVariant))
                    typeface = FontProvider.getMediumFont(ctx)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
                }
            }

        // Icon centred in a rounded, outlined frame
        iconContainer = with(ctx) {
            FrameLayout(wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                // Qualified so it reads the class field; inside apply, a plain background would be
                // the FrameLayout's own property.
                background = this@CategoryRowView.background
                // The 50dp icon centred in the 62dp frame leaves 6dp on each side.
                addView(
                    icon,
                    FrameLayout.LayoutParams(
                        (50 * context.resources.displayMetrics.density).toInt(),
                        (50 * context.resources.displayMetrics.density).toInt()
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                )
            }
        }

        // Product count
        countView =
            with(ctx) {
                viewFactory.createView(TextView::class.java, wrapCtxIfNeeded(0)).apply {
                    id = View.NO_ID
                    FontPresets.applyBold(this)
                    // The single-argument setTextSize takes sp, so the count is 12sp against 10sp
                    // for the two text lines.
                    setTextSize(12f)

                    setTextColor(ColorResolver.resolve(context, R.color.colorOnPrimary))
                }
            }

        root = with(ctx) {
            ConstraintLayout(wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                // RTL makes start the right edge, so the icon frame sits 24dp from the right and
                // the count is pinned to the left end.
                layoutDirection = View.LAYOUT_DIRECTION_RTL

                // Icon container
                addView(iconContainer, LayoutParamsFactory.createConstraintParams(
                    this,
                    (62 * context.resources.displayMetrics.density).toInt(),
                    (62 * context.resources.displayMetrics.density).toInt()
                ).apply {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = (12 * context.resources.displayMetrics.density).toInt()
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = (24 * context.resources.displayMetrics.density).toInt()
                    validate()
                })

                // Title, vertically centred on the icon frame
                addView(titleView, LayoutParamsFactory.createConstraintParams(
                    this, 0, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Each view was created with View.NO_ID, so sibling constraints take their ids
                    // from ViewIds.obtainId. Tying both top and bottom to the frame centres the
                    // title between the frame top plus 6dp and the frame bottom, so on a 62dp
                    // frame its centre is 34dp down.
                    topToTop = ViewIds.obtainId(iconContainer)
                    topMargin = (6 * context.resources.displayMetrics.density).toInt()
                    bottomToBottom = ViewIds.obtainId(iconContainer)
                    // Width 0 with start and end constraints stretches the title from the frame to
                    // 16dp before the parent end.
                    startToEnd = ViewIds.obtainId(iconContainer)
                    marginStart = (12 * context.resources.displayMetrics.density).toInt()
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = (16 * context.resources.displayMetrics.density).toInt()
                    validate()
                })

                // Product categories below the title
                addView(categoryView, LayoutParamsFactory.createConstraintParams(
                    this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topToBottom = ViewIds.obtainId(titleView)
                    topMargin = (4 * context.resources.displayMetrics.density).toInt()
                    startToEnd = ViewIds.obtainId(iconContainer)
                    marginStart = (12 * context.resources.displayMetrics.density).toInt()
                    validate()
                })

                // Product count at the end, spanning title and categories
                addView(countView, LayoutParamsFactory.createConstraintParams(
                    this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = (24 * context.resources.displayMetrics.density).toInt()
                    topToTop = ViewIds.obtainId(titleView)
                    // Tied to the title's top and the category line's bottom, the count is centred
                    // vertically across both lines.
                    bottomToBottom = ViewIds.obtainId(categoryView)
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    validate()
                })
            }
        }
    }

    override fun bind(data: CategoryUiState) {
        titleView.text  = data.store.title
        // Reset to the default image so that a store with no icon does not keep an image loaded by
        // an earlier call.
        icon.setImageResource(R.drawable.ic_folder_orange_24)
        data.store.icon?.let { path ->
            icon.loadImageWithPlaceholder(path,ctx.dpToPx(12f))
        }
        val count= data.store.numberOfProducts
        // A null count hides the view. Zero sets the text, but setVisibleOrGone hides it. A count
        // of 5 shows 5 followed by the fixed label.
        count?.let {
                validCount ->
            countView.text = "${validCount} کالا"
            countView.setVisibleOrGone(validCount != 0 )
        } ?: countView.hide()
        // Shown first because an earlier call may have hidden it and each branch below may hide it
        // again.
        categoryView.show()
        data.store.productCategories
        // The line stays visible only when the list is non-null and non-empty and joinCategories
        // returns non-null; otherwise it is hidden.
        data.store.productCategories?.takeIf { it.isNotEmpty()}?.let {
            joinCategories(data.store.productCategories)?.let { value ->
                categoryView.text = value
            } ?: categoryView.hide()
        }
            ?: categoryView.hide()

    }

}
