/*
 * Implements ItemListView as one vertical LinearLayout, which is also its root. The layout is
 * filled with one InfoRowView per InfoItem, and each row takes the full width and its own height.
 */
package app.cart2

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.ui.core.wrapCtxIfNeeded
import java.util.ArrayList

class ItemListViewImpl(ctx: Context) : ItemListView {
    override val ctx: Context = ctx

    private var container: LinearLayout = LinearLayout(wrapCtxIfNeeded(this.ctx, 0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        // Direction is forced to left-to-right whatever the locale.
        layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    override val root: LinearLayout = container

    override fun setItems(dataList: ArrayList<InfoItem>) {
        // Clearing first makes setItems a replacement. Calling it again does not duplicate rows,
        // and an empty list leaves the container empty.
        container.removeAllViews()
        dataList.forEachIndexed { _, item ->
            val itemView = InfoRowView(ctx)
            itemView.setColors(item.titleColorRes, item.valueTitleRes, item.valueTitleRes)
            itemView.setValue(item.titleRes, item.value, item.hasLongInfoValue, item.priceFormat)
            container.addView(
                itemView.root,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

}
