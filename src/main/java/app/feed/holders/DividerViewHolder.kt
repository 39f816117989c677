/*
 * Binds a space item by giving a SpacerView a full-width layout whose height comes from the item.
 */
package app.feed.holders

import android.widget.FrameLayout
import app.sheet.SpacerView

class DividerViewHolder(ui: SpacerView) : BaseViewHolder<SectionItem.SpaceItem, SpacerView>(ui) {

    override fun bind(data: SectionItem.SpaceItem, position: Int) {
        ui.root.apply {
            // spaceInDip goes into the height unconverted. LayoutParams reads it as pixels.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                data.spaceInDip
            )
        }
    }
}
