package shop.paging

import app.navigation.shop.CategoryModels as Departure
import app.ui.core.ViewHost

/**
 * Binds one Departure subtype onto the view exposed by this host.
 */
interface ItemBinder<T: Departure> : ViewHost {
    fun bind(data: T): Unit
}
