/*
 * Base for holders that bind one display item to a root view; each subclass implements bind.
 */
package app.shop.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseItemViewHolder<DATA : ShopDisplayItem, UI : View>(viewItem: View) : RecyclerView.ViewHolder(viewItem) {

    val rootView: View = viewItem
    abstract fun bind(data: DATA)
}
