/*
 * Binds a centred, full-width button row with 8dp above and below, and sends taps on the frame's
 * first child to the supplied callback.
 */
package app.shop.gallery

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children

class PrimaryButtonHolder(private val layout: FrameLayout, val onClickListener: () -> Unit) :
    BaseViewHolder<DataItem.SpacerItem>(layout) {
    override fun bind(data: DataItem.SpacerItem, hasDivider: Boolean) {
        layout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
            // 8dp in pixels; at density 2.75 this is 22.
            bottomMargin = (8 * layout.context.resources.displayMetrics.density).toInt()
            topMargin = (8 * layout.context.resources.displayMetrics.density).toInt()
        }
        // first() throws if the frame has no children, so the button must be added before bind
        // runs.
        layout.children.first().setOnClickListener(::onClick)
    }

    private fun onClick(view: View) {
        onClickListener()
    }
}
