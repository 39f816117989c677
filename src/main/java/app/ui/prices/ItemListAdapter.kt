/*
 * Feeds a RecyclerView from a list of ListItemModel, creating one ListItemView per row and binding
 * the model for each position. setItems and addItem change the list passed to the constructor in
 * place, so the caller sees the same changes. Each change refreshes every row.
 */
package app.ui.prices

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.uimodel.ListItemModel
import ir.mimelin.android.widget.ListItemView

class ItemListAdapter(private val items: ArrayList<ListItemModel>, private val context: Context) : RecyclerView.Adapter<ItemListAdapter.ItemViewHolder>() {
    fun setItems(data: ArrayList<ListItemModel>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun addItem(listItemModel: ListItemModel) {
        items.add(listItemModel)
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored, so every row type gets the same ListItemView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemListAdapter.ItemViewHolder {
        return ItemViewHolder(ListItemView(context))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemListAdapter.ItemViewHolder, position: Int) {
        holder.listItemView.bind(items[position])
        holder.listItemView.isClickable = true
    }

    /**
     * Rows with different types still land in separate recycling pools.
     */
    override fun getItemViewType(position: Int): Int = items[position].itemRecyclerViewType

    class ItemViewHolder(val listItemView: ListItemView) : RecyclerView.ViewHolder(listItemView)
}
