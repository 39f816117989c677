/*
 * Binds a divider item to a ButtonUi laid out full width with 32dp side margins. The item is used
 * only as the click payload that the button hands to the adapter's callback.
 */
package app.feed.holders

import android.widget.FrameLayout
import app.sheet.ButtonUi
import app.ui.core.ViewHost

class CardViewHolder(ui: ButtonUi, private val onItemClick: (SectionItem) -> Unit) :
    BaseViewHolder<SectionItem.DividerItem, ViewHost>(ui) {

    override fun bind(data: SectionItem.DividerItem, position: Int) {
        ui.root.apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Sets horizontal insets only; the top and bottom margins stay at zero.
                setMargins(
                    32.dpToPx(ui.root.context),
                    0,
                    32.dpToPx(ui.root.context),
                    0
                )
            }
        }
        // The ui property is typed as ViewHost, so this type check smart-casts it before its
        // button can be reached.
        when (ui) {
            is ButtonUi -> {
                ui.button.setOnClickListener {
                    onItemClick(data)
                }
            }
        }
    }
}
