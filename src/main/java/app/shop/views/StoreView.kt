/*
 * Contract for a view host that displays a list of Store items.
 */
package app.shop.views

import app.ui.core.ViewHost
import ir.mimelin.android.data.model.api.shop.Store

interface StoreView : ViewHost {

    fun showStores(stores: List<Store>)
}
