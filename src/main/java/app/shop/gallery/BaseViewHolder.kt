/*
 * T is bounded by DataItem, so each subclass's bind accepts only its own item kind, as
 * SpecificationViewHolder does with SpecificationItem.
 */
package app.shop.gallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A holder of SpecificationAdapter's rows: binds its item, with or without a divider below. */
abstract class BaseViewHolder<T : DataItem<*>>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(data: T, hasDivider: Boolean)
}
