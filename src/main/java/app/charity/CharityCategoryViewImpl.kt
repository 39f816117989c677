/*
 * Implements CharityCategoryView as a vertical, right-to-left LinearLayout holding a grey bold
 * title above a white rounded card. showCategories posts a rebuild to root, which removes the old
 * children and then adds the title and a card with one row of tiles. The row holds at most the
 * first three categories, each built by createCategoryCard and given a click that passes its own
 * Category to the callback. Only the first two tiles get dividers, so the third, leftmost tile has
 * none.
 */
package app.charity

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import api.shop.response.Category
import app.ui.core.viewFactory
import app.ui.core.wrapCtxIfNeeded
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.FontPresets

class CharityCategoryViewImpl(

    override val ctx: Context,

    private val onClickListener: (item: Category) -> Unit

) : CharityCategoryView {

    /**
     * The root starts as wrap_content both ways, and CharityCategoryBinder overwrites its width,
     * height and margins on every bind.
     */
    override val root: LinearLayout = LinearLayout(wrapCtxIfNeeded(ctx, 0)).apply {
        id = -1
        orientation = LinearLayout.VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        layoutParams = LinearLayout.LayoutParams(-2, -2)
    }

    override fun showCategories(categories: List<Category>, title: String) {
        // Building is posted so old children are cleared and the new views are added together on a
        // later UI pass.
        root.post {
            // Each call posts its own clear-and-build, so when two calls land before either runs,
            // both run in order and only the last call's views remain.
            root.removeAllViews()
            buildCategoryViews(title, categories)
        }
    }

    /**
     * Adds categories to the view hierarchy.
     */
    private fun buildCategoryViews(title: String, item: List<Category>) {
        root.run {

            //  create and add title view
            val titleView = viewFactory(context).create(TextView::class.java, wrapCtxIfNeeded(context, 0)).apply {
                id = -1
                text = title
                FontPresets.applyBold(this)
                textSize = 12f
                setTextColor(Color.parseColor("#5F5F5F"))
            }
            addView(titleView, LinearLayout.LayoutParams(-2, -2))

            //  create, style and add list view
            val card = viewFactory(context).create(MaterialCardView::class.java, wrapCtxIfNeeded(context, 0)).apply {
                id = -1
                setCardBackgroundColor(Color.WHITE)
                // The radius is a float in pixels, for example 16 × 2.0 = 32f, with no truncation.
                radius = context.resources.displayMetrics.density * 16f
                cardElevation = 0f
            }

            val list = LinearLayout(wrapCtxIfNeeded(card.context, 0)).apply {
                id = -1
                orientation = LinearLayout.VERTICAL
            }

            // create and add row in list
            val row = LinearLayout(wrapCtxIfNeeded(list.context, 0)).apply {
                id = -1
            }

            // create and add category cards in row
            item.withIndex().filter { it.index < 3 }.forEach { (i, category) ->

                //  card creation
                val categoryCard = row.context.createCategoryCard(
                    category.title ?: "", category.icon ?: "", i < 2
                )
                //  card click
                categoryCard.setOnClickListener { onClickListener(category) }

                //  card add to layout
                row.addView(categoryCard, LinearLayout.LayoutParams(0, -1).apply { weight = 1f })
            }

            list.addView(row, LinearLayout.LayoutParams(-1, -2))
            card.addView(list, FrameLayout.LayoutParams(-1, -1).apply {
                gravity = -1
            })
            // The 4dp top margin separates the card from the title above it.
            addView(card, LinearLayout.LayoutParams(-1, -2).apply {
                topMargin = (4 * context.resources.displayMetrics.density).toInt()
            })
        }
    }
}
