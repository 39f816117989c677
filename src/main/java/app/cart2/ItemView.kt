/*
 * A row view that binds one PurchaseStatesItem at a given list position.
 */
package app.cart2

import api.shop.response.PurchaseStatesItem
import splitties.views.dsl.core.Ui

interface ItemView : Ui {
    fun bind(data: PurchaseStatesItem, position: Int)
}
