/*
 * Builds a horizontal RecyclerView from an inflated layout and attaches one CategoryAdapter
 * created at construction. showCategories shows or hides the list depending on whether it is
 * empty. Only non-empty lists reach the adapter, so the adapter's items change only when there is
 * something to show.
 */
package app.category

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.Category
import api.shop.response.ShopType
import app.ui.core.wrapCtxIfNeeded
import app.util.setVisibleOrGone
import splitties.views.dsl.recyclerview.R

class CategoryListViewImpl(
    override val ctx: Context,
    productType: ShopType,
    var onCategoryClickListener: (Category) -> Unit
) : CategoryListView {

    private val adapter = CategoryAdapter(productType, onCategoryClickListener)

    override val root: RecyclerView = ((wrapCtxIfNeeded(ctx, 0).getSystemService("layout_inflater") as LayoutInflater)
        .inflate(R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView).apply {
        // This is 8dp converted to pixels and truncated, for example 8 × 2.75 = 22 px, applied to
        // both the left and right padding.
        val hMargin = (8 * context.resources.displayMetrics.density).toInt()
        setPadding(hMargin, paddingTop, hMargin, paddingBottom)
        // Lets items scroll through the side padding instead of being clipped at it.
        clipToPadding = false
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        layoutParams = ViewGroup.LayoutParams(-1, -2)
        // With RTL direction and a non-reversed horizontal layout manager, the first category sits
        // at the right edge.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        layoutManager = LinearLayoutManager(null, RecyclerView.HORIZONTAL, false)
        adapter = this@CategoryListViewImpl.adapter
    }

    override fun showCategories(categories: List<Category>) {
        root.setVisibleOrGone(categories.isNotEmpty())
        // Returning early keeps the previous items in the adapter while the list is gone.
        if (categories.isEmpty()) return

        adapter.replaceCategories(categories)
    }

}
