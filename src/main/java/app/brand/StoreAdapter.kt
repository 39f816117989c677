/*
 * Adapts a list of Store items to BrandItemView rows. setStores replaces the list and redraws
 * everything, onCreateViewHolder builds one view per holder, and onBindViewHolder binds title,
 * icon and id, then maps taps back to a Store.
 */
package app.brand

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.data.model.api.shop.Store

class StoreAdapter(private val onClickListener: (Store) -> Unit) :
    RecyclerView.Adapter<BrandItemViewHolder>() {

    private val mList = arrayListOf<Store>()

    @SuppressLint("NotifyDataSetChanged")
    fun setStores(list: List<Store>) {
        mList.clear()
        mList.addAll(list)
        // Refreshes the whole list without diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: BrandItemViewHolder, position: Int) {
        val item = mList[position]

        // Null fields become empty strings. The click lookup runs at tap time in the current list,
        // so after setStores the id is searched among the new stores; with duplicate shopIds, the
        // first match wins.
        holder.bind(
            item.title ?: "",
            item.icon ?: "",
            item.shopId ?: "",
            { id -> mList.find { it.shopId == id }?.let(onClickListener) }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandItemViewHolder {
        return BrandItemViewHolder(
            parent.context.createBrandItemView()
        )

    }

    override fun getItemCount(): Int {
        return mList.size
    }

}
