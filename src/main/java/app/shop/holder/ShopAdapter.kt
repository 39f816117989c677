/*
 * Lists shopping carts and pre-invoice summaries in one RecyclerView. Rows come from
 * ListItemModel, and each row's subclass picks one of two holders. A cart's 1-based list position
 * is written into the cart as its pack number. Clear, retry and checkout buttons call the
 * adapter's nullable callbacks. Shop-name clicks and add-to-cart actions are passed once, when
 * each cart view is created.
 */
package app.shop.holder

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.ShopCartsResponse.PreInvoice
import app.cart2.CartView2
import app.cart2.SummaryHeader
import app.cart2.createCartView
import app.cart2.createSummaryHeader
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.Product
import splitties.dimensions.dip

class ShopAdapter(private val onShopNameClick: ((String) -> Unit), private val onProductAddToCart: (Product, Boolean, String, String) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These callbacks are read when the button is clicked, so setting them after binding still
     * takes effect.
     */
    var onRetry: ((Cart) -> Unit)? = null
    var onClear: ((Cart) -> Unit)? = null
    var onCheckout: ((Cart) -> Unit)? = null
    var onNoteChanged: ((Cart) -> Unit)? = null

    /**
     * Callers can read the list but can replace it only through setItems.
     */
    var mItems: ArrayList<ListItemModel> = ArrayList()
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<ListItemModel>) {
        mItems.clear()
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val item = mItems[position]

        // Cart rows map to type 1 and pre-invoice rows to type 2, matching the check in
        // onCreateViewHolder.
        return when (item) {
            is ListItemModel.CartListItem -> ListItemModel.CartListItem.viewType
            is ListItemModel.PreInvoiceListItem -> ListItemModel.PreInvoiceListItem.viewType
            else -> ListItemModel.CartListItem.viewType
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mItems[position]

        // Position counts every row, not just carts: a cart at index 1 below a pre-invoice row
        // gets pack number 2.
        when (item) {
            is ListItemModel.CartListItem -> if (holder is CartViewHolder) holder.bind(item.cartItem, position + 1)
            is ListItemModel.PreInvoiceListItem -> if (holder is PreInvoiceViewHolder) holder.bind(item.preInvoiceItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 2 builds a summary header; every other type builds a cart view.
        return if (viewType == ListItemModel.PreInvoiceListItem.viewType) {
            PreInvoiceViewHolder(parent.context.createSummaryHeader())
        } else {
            CartViewHolder(parent.context.createCartView(onShopNameClick, onProductAddToCart))
        }
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    inner class CartViewHolder(private val item: CartView2) :
        RecyclerView.ViewHolder(item.root) {

        fun bind(itemData: Cart?, position: Int) {

            item.root.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (itemData != null) {
                // This writes into the shared Cart object itself, so the number stays on that
                // object after binding.
                itemData.packNumber = position
                item.showCart(itemData)
                item.setOnClearClick {
                    onClear?.invoke(itemData)
                }
                item.setOnRetryClick {
                    onRetry?.invoke(itemData)
                }
                item.setOnCheckoutClick {
                    onCheckout?.invoke(itemData)
                }
                // Unlike the click callbacks, onNoteChanged is captured at bind time; if it is set
                // later, it applies only after the row is rebound.
                onNoteChanged?.let {
                    item.setOnCartLoaded(it)
                }
            }
        }
    }

    inner class PreInvoiceViewHolder(private val item: SummaryHeader) :
        RecyclerView.ViewHolder(item.root) {

        fun bind(itemData: PreInvoice) {

            // The summary header gets a 28dp top margin, the same spacing as cart rows in
            // ProductListAdapter.
            item.root.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = item.root.context.dip(28)
            }

            item.bind(itemData)
        }
    }
}
