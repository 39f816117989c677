/*
 * Binds a text-and-icon button item to an IconButtonUi root, with the icon stacked above the text.
 * The horizontal margins depend on whether the adapter position is odd or even, and the aspect
 * ratio depends on whether the item has a neighbor, so two items can share one row. Clicking the
 * button passes the bound item to the adapter's click callback. Each `ui as IconButtonUi` cast
 * depends on the adapter building this holder with iconButton().
 */
package app.feed.holders

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.sheet.IconButtonUi
import app.ui.core.ViewHost
import app.util.FontProvider
import app.view.tree.LayoutSizes
import com.google.android.material.button.MaterialButton

class ButtonViewHolder(ui: ViewHost, private val onItemClick: (SectionItem) -> Unit) :
    BaseViewHolder<SectionItem.TextItem, ViewHost>(ui) {

    override fun bind(data: SectionItem.TextItem, position: Int) {
        ui.root.apply {
            layoutParams = FrameLayout.LayoutParams(
                LayoutSizes.width(),
                LayoutSizes.height()
            ).apply {
                // Parity is taken from the adapter position, so the items before this one decide
                // which side gets the wide margin. For example, position 3 with a neighbor gets
                // start 16dp and end 5.5dp, while position 4 gets start 5.5dp and end 16dp.
                if (position.mod(2) != 0) {
                    marginStart = 16f.dpToPx(ui.root.context)
                    // Only odd positions check hasNeighbor. Without a neighbor, both sides get
                    // 16dp.
                    marginEnd = (if (data.hasNeighbor) 5.5f else 16f).dpToPx(ui.root.context)
                } else {
                    // Even positions always use the 16dp end and 5.5dp start margins, whatever
                    // hasNeighbor is.
                    marginEnd = 16.dpToPx(ui.root.context)
                    marginStart = 5.5f.dpToPx(ui.root.context)
                }
            }
        }
        (ui as IconButtonUi).iconButton.apply {
            text = data.text
            textSize = 14f
            typeface = FontProvider.getBoldFont(context)
            setIconResource(data.drawableRes)
        }
        (ui as IconButtonUi).iconButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // ConstraintLayout reads dimensionRatio as width:height. With a neighbor, the button
            // is 159 wide for every 102 tall; alone, it is 328 wide for every 102 tall.
            dimensionRatio = if (data.hasNeighbor) "159:102" else "328:102"
        }
        (ui as IconButtonUi).iconButton.setOnClickListener {
            // The listener is replaced on every bind, so a recycled holder reports the item it
            // currently shows.
            onItemClick(data)
        }
        (ui as IconButtonUi).iconButton.iconGravity =
            MaterialButton.ICON_GRAVITY_TEXT_TOP
        (ui as IconButtonUi).iconButton.strokeColor =
            ColorStateList.valueOf(Color.parseColor("#EBDCFF"))
        (ui as IconButtonUi).iconButton.textAlignment = View.TEXT_ALIGNMENT_CENTER
        (ui as IconButtonUi).iconButton.gravity = Gravity.CENTER_VERTICAL
        (ui as IconButtonUi).iconButton.iconPadding = 4.dpToPx(ui.ctx)
        (ui as IconButtonUi).iconButton.iconSize = 54.dpToPx(ui.ctx)
    }
}
