/*
 * Contract for a clickable card showing an icon, a title and a loading state.
 */
package app.category

import api.shop.response.ShopType
import app.ui.core.ViewHost

interface ProductCardView : ViewHost {
    fun render(isLoading: Boolean, iconUrl: String?, title: String?, productType: ShopType)
    var onClick: () -> Unit
}
