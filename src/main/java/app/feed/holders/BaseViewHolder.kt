/*
 * Base holder: wraps a Ui whose root becomes the item view, and binds one item together with its
 * adapter position.
 */
package app.feed.holders

import androidx.recyclerview.widget.RecyclerView
import splitties.views.dsl.core.Ui

abstract class BaseViewHolder<in T : SectionItem, out UI : Ui>(val ui: UI) :
    RecyclerView.ViewHolder(ui.root) {
    /**
     * Called on every bind, including for recycled holders, so each implementation has to reset
     * all of the view state it depends on.
     */
    abstract fun bind(data: T, position: Int)
}
