/*
 * Shows ListItemModel rows as ListItemView cells in a RecyclerView and forwards left-icon taps to
 * an optional listener by position. The list passed in is kept and changed in place by the add,
 * update, remove and clear methods. Each of those methods then refreshes the whole list.
 */
package app.inject.numbers

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.uimodel.ListItemModel
import ir.mimelin.android.widget.ListItemView
import java.util.ArrayList

/**
 * Adapter for show [ListItemView] in [RecyclerView]
 *
 * **NOTE** : For do action when click on one of [ListItemView] left,
 * your parent class, must be implement [ItemActionListener]
 **/
class ItemAdapter(
        private val items: ArrayList<ListItemModel>,
        private val context: Context) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    var listener: ItemActionListener? = null

    fun addItems(data: ArrayList<ListItemModel>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun addItem(holder: ListItemModel) {
        items.add(holder)
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored, so every row gets a plain ListItemView whatever getItemViewType
     * returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(ListItemView(context))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.view.run {
            val data = items[position]
            bind(data)
            // A new listener is set on each bind and reports the position given to that bind. If
            // no listener is set, taps do nothing.
            mLeftIconClickListener = object : ListItemView.OnIconClickListener {
                override fun onClick() {
                    listener?.onLeftIconClick(position)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].itemRecyclerViewType
    }

    /**
     * index must already exist, because set replaces an element rather than inserting one.
     */
    fun updateItem(holder: ListItemModel, index: Int) {
        items[index] = holder
        notifyItemChanged(index, holder)
        notifyDataSetChanged()
    }

    /**
     * position must be a valid index, otherwise removeAt throws IndexOutOfBoundsException.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
    }

    fun clearItems() {
        this.items.clear()
        notifyDataSetChanged()
    }

    interface ItemActionListener {
        fun onLeftIconClick(position: Int)
    }

    class ItemViewHolder(val view: ListItemView) : RecyclerView.ViewHolder(view) {
        init {
            view.isClickable = true
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
