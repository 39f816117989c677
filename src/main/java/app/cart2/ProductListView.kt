/*
 * Exposes the store page's views directly, so the screen wires them itself. Pages are created
 * through a Factory that takes the product, more and cart-count listeners at construction.
 */
package app.cart2

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.PriceChipGroup
import shopproducts.ShopProductsView
import splitties.views.dsl.core.Ui

/**
 * A store's page (a charity's, [StoreDetailHolder]): its details ([bindStore]), its products
 * ([presenter] under [titleView]), an amount to give ([searchInput], with preset amounts in
 * [priceChipGroup]), the give button ([primaryButton]) and the second action ([secondaryButton]).
 */
interface ProductListView : Ui {
    override val root: ConstraintLayout
    val primaryButton: MaterialButton
    val secondaryButton: MaterialButton
    val searchInput: CustomEditText
    val priceChipGroup: PriceChipGroup
    val titleView: View
    val presenter: ShopProductsView

    fun bindStore(data: Store)

    /**
     * A fun interface, so a constructor reference or a lambda can serve as the factory.
     */
    fun interface Factory {
        fun create(
            ctx: Context,
            onProductClickListener: (Product) -> Unit,
            onMoreClickListener: (searchBy: String, searchValue: String, sortBy: Int?, page: Int?) -> Unit,
            onCartNumberChangeListener: (barcode: String, increase: Boolean) -> Unit,
        ): ProductListView
    }

    companion object {
        /**
         * The default factory is StoreDetailHolder's constructor referenced as a function, so its
         * parameters must match create's in order and type.
         */
        val factory: Factory = Factory(::StoreDetailHolder)
    }
}
