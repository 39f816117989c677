/*
 * Binds showcase items as cells in a three-column grid. Each cell's margins are picked from
 * position mod 3, and the item's title, icon, size and disabled flag are passed to the
 * IconButtonUi. Clicking the icon button sends the item to the adapter's callback.
 */
package app.feed.holders

import android.widget.FrameLayout
import app.sheet.IconButtonUi
import app.util.Logger

class PagedRowViewHolder(
    ui: IconButtonUi,
    private val onItemClick: (SectionItem) -> Unit
) : BaseViewHolder<SectionItem.ShowCaseItem, IconButtonUi>(ui) {
    override fun bind(data: SectionItem.ShowCaseItem, position: Int) {
        ui.root.apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // position / 3 is the row index. For example, position 7 logs "2-7".
                Logger.logDebug("row-position: ${position / 3}-${position}")
                // Column choice is position mod 3. For example, position 7 gives 1, the middle
                // column, with 9dp on both sides.
                when (position.mod(3)) {
                    // First column: 16dp outer start edge, 2dp gap to the middle.
                    0 -> {
                        marginEnd = 2.dpToPx(ui.root.context)
                        marginStart = 16.dpToPx(ui.root.context)
                    }

                    1 -> {
                        // The margins here are symmetric, so using left/right instead of start/end
                        // gives the same result in RTL layouts.
                        rightMargin = 9.dpToPx(ui.root.context)
                        leftMargin = 9.dpToPx(ui.root.context)
                    }

                    else -> {
                        // Last column mirrors the first: 2dp start, 16dp outer end.
                        marginStart = 2.dpToPx(ui.root.context)
                        marginEnd = 16.dpToPx(ui.root.context)
                    }

                }

                // Every column gets the same 5.5dp top and bottom spacing.
                bottomMargin = 5.5f.dpToPx(ui.root.context)
                topMargin = 5.5f.dpToPx(ui.root.context)
            }
        }
        ui.iconButton.setOnClickListener {
            onItemClick(data)
        }
        ui.configure(
            titleRes = data.item.titleRes,
            iconRes = data.item.drawableRes,
            position = position,
            iconSize = data.item.iconSize,
            isDisable = data.item.isDisable
        )
    }
}
