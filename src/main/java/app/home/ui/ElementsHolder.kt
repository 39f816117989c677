/*
 * Shows an ElementsUi grid for a showcase item. The whole row is hidden when the item has no
 * elements; otherwise it gets full width and a 24dp top margin.
 */
package app.home.ui

import android.view.ViewGroup
import app.util.setVisibleOrGone
import app.view.tree.LayoutSizes
import shop.showcase.ShopShowCaseResponse
import viewholder.BindingViewHolder

class ElementsHolder(
    bannersUi: ElementsUi
) : BindingViewHolder<ElementsUi>(bannersUi) {

    override fun bind(
        data: ShopShowCaseResponse.Data.ShowcaseItem,
        position: Int
    ) {
        data.elementItems?.firstOrNull().let {
            binding.root.setVisibleOrGone(it != null)
        }

        binding.root.layoutParams = ViewGroup.MarginLayoutParams(
            LayoutSizes.matchParent(),
            LayoutSizes.wrapContent()
        ).apply {
            // 24dp in pixels; at density 3.0 this is 72px.
            topMargin = (24 * binding.root.context.resources.displayMetrics.density).toInt()
        }

        // A null list skips this call, leaving the root hidden by the step above.
        data.elementItems?.let(binding::showElements)
    }
}
