/*
 * RecyclerView adapter that inflates one layout per row and binds each ListItemModel through that
 * row's ListItemView. It changes the ArrayList passed to its constructor directly, so the caller's
 * list and the adapter's contents are the same object.
 */
package ui.shortcut

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.uimodel.ListItemModel
import ir.mimelin.android.R
import ir.mimelin.android.widget.ListItemView

class ShortcutAdapter(private val items: ArrayList<ListItemModel>, private val context: Context) :
    RecyclerView.Adapter<ShortcutAdapter.ShortcutViewHolder>() {

    fun addItems(data: ArrayList<ListItemModel>) {
        items.addAll(data)
        // addItems and clearItems refresh every row with notifyDataSetChanged. removeItem notifies
        // only the removed position, so just that row is updated.
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutViewHolder {
        val view = LayoutInflater.from(context).inflate(2131558662, parent, false)
        return ShortcutViewHolder(view)
    }

    /**
     * position must lie in 0 until itemCount, or removeAt throws IndexOutOfBoundsException.
     */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
        holder.listItemView.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * Each model supplies its own view type, but onCreateViewHolder inflates the same layout for
     * every type.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].itemRecyclerViewType
    }

    class ShortcutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every inflated row must contain a ListItemView with id liv, or the !! throws when the
         * holder is created.
         */
        val listItemView: ListItemView = itemView.findViewById<ListItemView>(R.id.liv)!!

        init {
            listItemView.isClickable = true
        }
    }
}
