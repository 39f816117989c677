/*
 * Swaps the specification list shown in ui.specsRecycler between a short and a full form. The
 * footer item passed in acts as the state: a spacer yields the first eight entries ending in a
 * divider, and a divider yields all entries ending in a spacer.
 */
package app.navigation.shop2

import app.shop.gallery.DataItem
import app.shop.gallery.DataItem.DividerItem
import app.shop.gallery.DataItem.SpacerItem
import app.shop.gallery.DataItem.SpecificationItem
import app.shop.gallery.SpecificationAdapter
import ir.mimelin.android.data.model.api.shop.Product

class SpecificationListUpdater(private val product: Product, private val ui: ProductUiImp) {

    fun updateSpecifications(item: DataItem<*>) {
        when (item) {
            is SpacerItem -> {
                val list = ArrayList<DataItem<*>>()
                // subList(0, 8) needs at least eight specifications, otherwise it throws
                // IndexOutOfBoundsException.
                list.addAll(product.specifications.subList(0, 8).map { SpecificationItem(it) })
                list.add(DividerItem.instance)
                (ui.specsRecycler.adapter as? SpecificationAdapter)?.setItems(list)
            }

            is DividerItem -> {
                val list = ArrayList<DataItem<*>>()
                list.addAll(product.specifications.map { SpecificationItem(it) })
                list.add(SpacerItem.instance)
                (ui.specsRecycler.adapter as? SpecificationAdapter)?.setItems(list)
            }

            is SpecificationItem -> {
            }
        }
    }
}
