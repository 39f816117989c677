/*
 * Shows a cart's product rows and its pre-invoice rows in a ListAdapter. The diff callback decides
 * which rows change when a new list is submitted. Each row's type field picks the holder. The
 * product-row view type gets a summary-row holder, and every other type gets a cart item holder.
 * Product selections from every row go through the one listener given to the adapter.
 */
package app.shop.holder

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.ShopCartsResponse.CartProduct
import app.cart2.CartCallback
import app.cart2.CartItemView2
import app.cart2.createSummaryRow
import app.cart2.createViewFactory
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.Product
import splitties.dimensions.dip

class ProductListAdapter(val listener: (Product, Boolean, String, String) -> Unit) :
    ListAdapter<ShopListItem, RecyclerView.ViewHolder>(ShopItemDiffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on onCreateViewHolder having created the holder that matches the row's
        // type.
        when (val item = getItem(position)) {
            is ShopListItem.PreInvoiceListItem -> (holder as CartItemViewHolder).bind(item.preInvoiceItem)
            is ShopListItem.ProductListItem -> (holder as ProductViewHolder).bind(item.productItem, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than the product type, including unknown ones, is built as a cart item
        // holder.
        return if (viewType == ShopListItem.ProductListItem.viewType) {
            ProductViewHolder(parent.context.createSummaryRow())
        } else {
            CartItemViewHolder(parent.context.createViewFactory())
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    inner class ProductViewHolder(private val item: CartItemView2) :
        RecyclerView.ViewHolder(item.root) {

        fun bind(itemData: CartProduct?, position: Int) {

            // Layout params are set on every bind: full width, 16dp margins on the left, top and
            // right, and no bottom margin.
            item.root.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(item.root.context.dip(16), item.root.context.dip(16), item.root.context.dip(16), 0)
            }

            // When itemData is null, only the layout parameters are applied.
            if (itemData != null) {
                with(item) {
                    bindData(itemData)
                    // The listener is attached again on every bind, so a recycled view reports
                    // selections through the same adapter listener.
                    setOnProductSelected(listener)
                }
            }
        }
    }

    inner class CartItemViewHolder(private val item: CartCallback) :
        RecyclerView.ViewHolder(item.root) {

        fun bind(itemData: Cart) {


            item.root.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // A 28dp top margin separates each cart block from the row above it.
                topMargin = item.root.context.dip(28)
            }
            item.onCartChanged(itemData)
        }
    }
}
