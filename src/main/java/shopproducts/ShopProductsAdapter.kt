/*
 * Feeds a list of products into ShopProductsItemView rows. submitProducts replaces the whole
 * backing list and redraws every row, and each bind sets the row's layout params, binds the
 * product with the shop type and cart callback, and wires its click listener. The adapter keeps
 * its own list, so later changes to the caller's list do not reach it until submitted again.
 */
package shopproducts

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.ShopType
import app.deeplink.LayoutParamsFactory
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.widget.ShopProductsItemView

class ShopProductsAdapter(
    private val productType: ShopType,
    private val context : Context,
    private val onProductItemListener: (Product) -> Unit,
    private val onCartNumberChangeListener: (id: String, added: Boolean) -> Unit
) : RecyclerView.Adapter<ShopProductsAdapter.ProductViewHolder>() {

    private val products = ArrayList<Product>()

    @SuppressLint("NotifyDataSetChanged")
    fun submitProducts(products: List<Product>) {
        this.products.clear()
        this.products.addAll(products)
        // All rows are redrawn because no diff between the old and new lists is computed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: ProductViewHolder,
        position: Int
    ) {
        // Every row is bound with a fixed width of 158, so the -1 stretch case in bind is never
        // taken from here.
        holder.bind(
            product = products[position],
            width = 158
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductViewHolder {
        return ProductViewHolder(
            productType = productType,
            productsItemView = ShopProductsItemView(context, productType),
            onProductItemListener,
            onCartNumberChangeListener
        )
    }

    override fun getItemCount() = products.size

    class ProductViewHolder(
        private val productType: ShopType,
        private val productsItemView: ShopProductsItemView,
        private val onProductItemListener: (Product) -> Unit,
        private val onCartNumberChangeListener: (id: String, added: Boolean) -> Unit
    ) : RecyclerView.ViewHolder(productsItemView) {

        fun bind(product: Product?, width: Int) {
            // A null product leaves the holder's previous layout params and listeners in place.
            product ?: return

            // A width of -1 stretches the item to its parent.
            productsItemView.layoutParams = LayoutParamsFactory.createFrameParamsMargins(
                if (width == -1) LayoutParamsFactory.matchParent else width,
                LayoutParamsFactory.wrapContent,
                0,
                4f,
                0f,
                4f,
                0f
            )
            productsItemView.bind(
                product = product,
                productType = productType,
                onAdd = onCartNumberChangeListener
            )
            productsItemView.setOnItemClickListener {
                onProductItemListener(product)
                productsItemView.setOnShopItemsClickListener()
            }


        }
    }
}
