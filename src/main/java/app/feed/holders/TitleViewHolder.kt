/*
 * Binds a title item to a TitledUi with 16dp side margins. The text comes from a string resource
 * when titleRes is set, otherwise from the plain title.
 */
package app.feed.holders

import android.widget.FrameLayout
import app.sheet.TitledUi

class TitleViewHolder(ui: TitledUi) : BaseViewHolder<SectionItem.TitleItem, TitledUi>(ui) {

    override fun bind(data: SectionItem.TitleItem, position: Int) {
        ui.root.apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = 16.dpToPx(ui.root.context)
                marginEnd = 16f.dpToPx(ui.root.context)
            }
        }

        // -1 marks "no resource", and a resource id wins over title. If titleRes is -1 and title
        // is null, the title is left untouched.
        if (data.titleRes != -1)
            ui.setTitle(data.titleRes)
        else if (data.title != null)
            ui.showTitle(data.title)
    }
}
