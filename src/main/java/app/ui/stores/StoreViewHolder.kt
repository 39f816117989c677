/*
 * Wraps a StoreSectionView in a RecyclerView holder whose item view is that section's root. bind
 * passes a Store's title and icon, the two stripe flags and the click callback straight to
 * showSection.
 */
package app.ui.stores

import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.shop.Store

class StoreViewHolder(val mItemUi: StoreSectionView) : RecyclerView.ViewHolder(mItemUi.root) {

    fun bind(
        store: Store,
        showLeftStripe: Boolean,
        showRightStripe: Boolean,
        onItemClickListener: () -> Unit
    ) {
        mItemUi.showSection(
            title = store.title,
            icon = store.icon,
            showLeftStripe = showLeftStripe,
            showRightStripe = showRightStripe,
            onItemClickListener
        )
    }
}
