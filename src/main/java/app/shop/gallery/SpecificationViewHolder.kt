/*
 * Binds a specification row by handing its key, value and divider flag to the SpecificationView.
 */
package app.shop.gallery

import ir.mimelin.android.ui.shop.fragments.product.adapter.SpecificationView

/** A specification row: its title and value. */
class SpecificationViewHolder(private val view: SpecificationView) :
    BaseViewHolder<DataItem.SpecificationItem>(view) {

    /**
     * Forwards to bindItem, so both entry points behave the same.
     */
    override fun bind(data: DataItem.SpecificationItem, hasDivider: Boolean) = bindItem(data, hasDivider)

    fun bindItem(item: DataItem.SpecificationItem, hasDivider: Boolean) {
        // A null key or value shows as empty text.
        view.setValue(item.data.key.orEmpty(), item.data.value.orEmpty(), hasDivider)
    }
}
