package shop.paging

import app.navigation.shop.CategoryModels
import app.ui.core.ViewHost

/**
 * Binds one CategoryModels subtype onto the view exposed by this host.
 */
interface ItemBinder<T: CategoryModels> : ViewHost {
    fun bind(data: T): Unit
}
