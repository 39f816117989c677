package viewholder

import androidx.recyclerview.widget.RecyclerView
import shop.showcase.ShopShowcaseResponse.ShowcaseData.ShowcaseItem
import splitties.views.dsl.core.Ui

/**
 * Base holder whose item view is the root of the given Ui; subclasses fill that Ui per item in
 * bind.
 */
abstract class BindingViewHolder<U : Ui>(val ui: U,
) : RecyclerView.ViewHolder(ui.root) {


// Binds the item shown at the given adapter position
abstract fun bind(data: ShowcaseItem, position: Int)
}
