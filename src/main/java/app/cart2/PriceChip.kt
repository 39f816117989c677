/*
 * Contract for a checkable price chip view carrying a tag and price.
 */
package app.cart2

import splitties.views.dsl.core.Ui

interface PriceChip : Ui {
    var chipTag: Int?
    fun setPriceChipChecked(isChecked: Boolean)
    fun setPrice(price: Int)
}
