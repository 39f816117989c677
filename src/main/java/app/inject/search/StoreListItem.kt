/*
 * Wraps a whole store list as one search row of view type 1.
 */
package app.inject.search

import ir.mimelin.android.data.model.api.shop.Store

class StoreListItem(val stores: List<Store>): ListItem(1) {
    companion object
}
