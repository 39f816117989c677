package app.cart2

import android.content.Context
import android.view.View
import android.widget.ScrollView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.PriceChipGroup
import splitties.views.dsl.core.Ui

/**
 * A store's page (a charity's): its details ([bindStore]), its products ([presenter] under
 * [titleView]), an amount to give ([searchInput], with preset amounts in [priceChipGroup]), the
 * give button ([primaryButton]) and the second action ([secondaryButton]).
 */
interface ProductListView : Ui {
    override val root: ScrollView
    val primaryButton: MaterialButton
    val secondaryButton: MaterialButton
    val searchInput: CustomEditText
    val priceChipGroup: PriceChipGroup
    val titleView: View
    val presenter: ProductsSection

    fun bindStore(store: Store)

    /** A titled list of products; tapping one calls [showProducts]'s action, or the page's own. */
    interface ProductsSection : Ui {
        fun showProducts(
            products: List<Product>,
            title: String,
            action: ((Product) -> Unit)?,
            uploadTitle: String?,
            isPurchased: Boolean,
            originPlateNumber: String,
        )
    }

    fun interface Factory {
        fun create(
            ctx: Context,
            onProductClickListener: (Product) -> Unit,
            onMoreClickListener: (searchBy: String, searchValue: String, sortBy: Int, page: Int) -> Unit,
            onCartNumberChangeListener: (barcode: String, increase: Boolean) -> Unit,
        ): ProductListView
    }

    companion object {
        val factory: Factory = Factory { ctx, onProductClick, _, _ -> ProductListViewImpl(ctx, onProductClick) }
    }
}
