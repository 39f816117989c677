package viewholder

import androidx.recyclerview.widget.RecyclerView
import shop.showcase.ShopShowCaseResponse.Data.ShowcaseItem
import splitties.views.dsl.core.Ui

/**
 * Base holder whose item view is the root of the given Ui; subclasses fill that Ui per item in
 * bind.
 */
abstract class BindingViewHolder<out U : Ui>(val ui: U,
) : RecyclerView.ViewHolder(ui.root) {

    /** The Ui this holder fills; the same object as [ui]. */
    val binding: U get() = ui


// Binds the item shown at the given adapter position
abstract fun bind(data: ShowcaseItem, position: Int)
}
