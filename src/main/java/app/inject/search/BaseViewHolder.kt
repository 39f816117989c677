/*
 * Base for list view holders that bind one ListItem type into a ViewHost's root view.
 */
package app.inject.search

import androidx.recyclerview.widget.RecyclerView
import app.ui.core.ViewHost

abstract class BaseViewHolder<T: ListItem, UI: ViewHost> constructor(val ui: UI) :
    RecyclerView.ViewHolder(ui.root) {
    abstract fun bind(data: T)
}
