/*
 * Binds a placeholder item by giving its root a full-width, wrap-content layout; nothing from the
 * item is read.
 */
package app.feed.holders

import android.widget.FrameLayout
import app.ui.core.ViewHost

class SpacerViewHolder(ui: ViewHost) : BaseViewHolder<SectionItem.PlaceholderItem, ViewHost>(ui) {

    override fun bind(data: SectionItem.PlaceholderItem, position: Int) {
        ui.root.apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
            )
        }
    }
}
