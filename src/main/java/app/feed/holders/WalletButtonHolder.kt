/*
 * Binds a ButtonItem to an ActionButtonView by sizing the root, centring the action button, and
 * wiring the item's click handlers and badge text.
 */
package app.feed.holders

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.sheet.ActionButtonView
import app.util.formatNumber

class WalletButtonHolder(
    walletUi: ActionButtonView
) : BaseViewHolder<SectionItem.ButtonItem, ActionButtonView>(walletUi) {

    override fun bind(data: SectionItem.ButtonItem, position: Int) {

        ui.root.run {
            // Sizes are in dp scaled by screen density. At density 2.0 the row is 172 px tall with
            // 32 px side margins.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (86 * context.resources.displayMetrics.density).toInt()
            ).apply {
                marginStart = (16 * context.resources.displayMetrics.density).toInt()
                marginEnd = (16 * context.resources.displayMetrics.density).toInt()
            }
        }

        // The cast assumes the button's parent is a FrameLayout, and any other parent layout
        // throws ClassCastException here.
        ui.actionButton.layoutParams = (ui.actionButton.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
        }

        ui.root.setOnClickListener(data.rootAction)
        ui.actionButton.setOnClickListener(data.buttonAction)

        // A null badgeCount leaves the title text unchanged, and -1 shows a dash.
        data.badgeCount?.let { count ->
            ui.titleView.text = if (count == -1) "-" else count.toLong().formatNumber()
        }
    }
}
