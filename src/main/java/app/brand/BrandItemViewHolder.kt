/*
 * Holds one brand item view in a RecyclerView; bind fills the view and resets its layout params
 * with margins based on dp.
 */
package app.brand

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.tree.LayoutSizes

class BrandItemViewHolder(val brandItemUi: BrandItemView) :
    RecyclerView.ViewHolder(brandItemUi.root) {
    fun bind(
        title: String, icon: String, id: String, onClickListener: (id: String) -> Unit
    ) {
        brandItemUi.bind(title, icon, id, onClickListener)
        brandItemUi.root.layoutParams = ViewGroup.MarginLayoutParams(
            LayoutSizes.wrapContent(),
            LayoutSizes.wrapContent()
        ).apply {
            // Margins are converted from dp by screen density and truncated. At density 2.0, 5dp
            // gives 10px on each side and 8dp gives 16px on top.
            leftMargin = (5 * brandItemUi.root.context.resources.displayMetrics.density).toInt()
            rightMargin = leftMargin
            topMargin = (8 * brandItemUi.root.context.resources.displayMetrics.density).toInt()
        }
    }
}
