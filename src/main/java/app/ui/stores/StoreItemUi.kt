/*
 * Builds a flat, square store cell in code: a card holding a ConstraintLayout with an icon over a
 * bold title, plus two 1 dp divider stripes that start hidden. All views are made once in init
 * through the context's view factory. showSection then fills them on each bind with a title, an
 * icon, the stripe flags and a click callback. The stripe colour is fixed at construction from the
 * shop type, so a cell keeps that colour across binds.
 */
package app.ui.stores

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import app.util.dpToPx
import app.util.hide
import app.util.loadImage
import app.util.setVisibleOrGone
import app.view.tree.setBackgroundColorRes
import api.shop.response.ShopType
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.FontPresets
import splitties.views.dsl.constraintlayout.lParams
import splitties.dimensions.dip
import ir.mimelin.android.R
import app.util.applyTextStyle
import splitties.views.existingOrNewId

class StoreItemUi(
    override val ctx: Context,
    productType: ShopType
) : StoreSectionView {

    override val root: MaterialCardView

    private val iconView: ImageView
    private val titleView: TextView
    private val leftStripe: View
    private val rightStripe: View

    init {

        // Each child starts with NO_ID; existingOrNewId further down gives a real id only to the
        // views that a constraint refers to.
        iconView = ctx.viewFactory.getThemeAwareView(ImageView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
        }

        titleView = ctx.viewFactory.getThemeAwareView(TextView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            applyTextStyle()
            FontPresets.applyBold(this)
            textSize = 12f
        }

        leftStripe = ctx.viewFactory.getThemeAwareView(View::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // Charity shops get blue10 and every other ShopType gets shop_line_brand; rightStripe
            // makes the same choice.
            setBackgroundColorRes(
                if (productType == ShopType.CHARITY)
                    R.color.blue10 else R.color.shop_line_brand
            )

            hide()
        }
        rightStripe = ctx.viewFactory.getThemeAwareView(View::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            setBackgroundColorRes(
                if (productType == ShopType.CHARITY)
                    R.color.blue10 else R.color.shop_line_brand
            )

            hide()
        }

        root = ctx.viewFactory.getThemeAwareView(MaterialCardView::class.java, ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            cardElevation = 0f
            radius = 0f

            setBackgroundColorRes(R.color.shop_line_background)

            val content = ConstraintLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID

                // Keeps the cell square
                val square = FrameLayout(context.wrapCtxIfNeeded(0)).apply { id = View.NO_ID }
                // A MATCH_PARENT width, a height of 0 and a 1:1 ratio make this empty frame as
                // tall as it is wide; for example, 120 px wide gives 120 px tall.
                addView(square, lParams(MATCH_PARENT, 0).apply {
                    topToTop = PARENT_ID
                    dimensionRatio = "1:1"
                    validate()
                })

                // The icon's bottom points at the title and the title's top points at the icon,
                // forming a vertical chain between the parent's top and bottom, so the free height
                // is shared around the pair rather than pinning either one to an edge.
                addView(iconView, lParams(dip(52), dip(52)).apply {

                    topToTop = PARENT_ID
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    // The title still has NO_ID at this point, so existingOrNewId generates and
                    // sets one for this constraint to point at.
                    bottomToTop = titleView.existingOrNewId
                    validate()

                })

                addView(titleView, lParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    bottomToBottom = PARENT_ID
                    bottomMargin = dip(8)
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID

                    topToBottom = iconView.existingOrNewId
                    topMargin = dip(8)
                    validate()

                })

                // A height of 0 with top and bottom constrained stretches this 1 dp wide line down
                // the whole end edge.
                addView(leftStripe, lParams(dip(1), 0).apply {
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                    endToEnd = PARENT_ID
                    validate()

                })


                // A width of 0 between start and end likewise stretches this 1 dp tall line along
                // the whole bottom edge.
                addView(rightStripe, lParams(0, dip(1)).apply {
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    bottomToBottom = PARENT_ID
                    validate()

                })

            }

            addView(content, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
                gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
            })
        }
    }

    override fun showSection(
        title: String?,
        icon: String?,
        showLeftStripe: Boolean,
        showRightStripe: Boolean,
        onItemClickListener: () -> Unit
    ) {
        // A null icon or title skips the update and leaves whatever an earlier call showed, while
        // the stripes and the click listener are reset on every call.
        if (icon != null)
            iconView.loadImage(icon, dpToPx(ctx, 12f))
        if (title != null)
            titleView.text = title
        leftStripe.setVisibleOrGone(showLeftStripe)
        rightStripe.setVisibleOrGone(showRightStripe)
        // This replaces any earlier listener, so a reused cell only calls back for the store it
        // last showed.
        root.setOnClickListener { onItemClickListener() }
    }

}
