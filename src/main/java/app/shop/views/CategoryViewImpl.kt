/*
 * Builds a vertical shop section: a header with a market icon, a horizontally scrolling category
 * list and an inset divider. One CategoryAdapter, made from the shop type and the click callback,
 * backs the list, and showCategories feeds data into it.
 */
package app.shop.views

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.category.CategoryAdapter
import app.category.CategoryListView
import app.ui.createDividerView
import app.util.getDividerHeight
import api.shop.response.Category
import api.shop.response.ShopType
import ir.mimelin.android.R
import splitties.dimensions.dip
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView

class CategoryViewImpl(
    override val ctx: Context,
    private val productType: ShopType,
    var onCategoryClickListener: (Category) -> Unit
) : CategoryListView {

    /**
     * Declared before root, so it is already set when root's initializer assigns it to the list.
     */
    private val adapter = CategoryAdapter(productType, onCategoryClickListener)

    override val root: View = ctx.verticalLayout {
        addView(textView {
            setText(R.string.product_categories)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.ic_market),
                null,
                null,
                null
            )
            // dip turns density-independent units into pixels, so 8 gives 16 px at density 2.0.
            compoundDrawablePadding = dip(8)
        }, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
            horizontalMargin = dip(16)
        })

        addView(recyclerView(R.id.profiles) {
            layoutManager = LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false)
            // Only the side padding changes. With clipToPadding off below, items scroll through
            // these 8-dip gutters instead of being cut at them.
            setPadding(dip(8), paddingTop, dip(8), paddingBottom)

            clipToPadding = false
            adapter = this@CategoryViewImpl.adapter
        }, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
            topMargin = dip(8)
        })

        // Height comes from getDividerHeight. The 32-dip side margins keep the divider narrower
        // than the list.
        addView(createDividerView(context), LinearLayout.LayoutParams(matchParent, context.getDividerHeight()).apply {
            leftMargin = dip(32)
            rightMargin = dip(32)
            topMargin = dip(16)
        })
    }

    override fun showCategories(categories: List<Category>) {
        // All list handling is delegated to the adapter.
        adapter.replaceCategories(categories)
    }
}
