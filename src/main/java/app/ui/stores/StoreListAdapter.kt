/*
 * RecyclerView adapter for a three-column store grid that keeps its own copy of the stores and
 * redraws everything when replaceStores swaps them.
 */
package app.ui.stores

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.ShopType
import ir.mimelin.android.data.model.api.shop.Store

class StoreListAdapter(
    private val productType: ShopType,
    private val onStoreClickListener: (Store) -> Unit
) : RecyclerView.Adapter<StoreViewHolder>() {

    private val stores: ArrayList<Store> = arrayListOf()

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        val store = stores[position]
        // Whether the item is outside the last column and outside the last row of the three-column grid
        val isNotLastInRow = (position + 1) % 3 != 0
        // The third flag is true only above the grid's last row. With 8 stores, lastIndex 7 minus
        // 7 mod 3 gives 6, so positions 0–5 get true and 6–7 get false. With 9 stores the cutoff
        // is also 6.
        holder.bind(store, isNotLastInRow, position < stores.lastIndex - stores.lastIndex.mod(3)) {
            onStoreClickListener(stores[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder =
        StoreViewHolder(mItemUi = parent.context.createStoreItemUi(productType))

    @SuppressLint("NotifyDataSetChanged")
    fun replaceStores(stores: List<Store>) {
        // Clearing then copying means later changes to the caller's list do not reach the adapter.
        this.stores.clear()
        this.stores.addAll(stores)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = stores.size
}
