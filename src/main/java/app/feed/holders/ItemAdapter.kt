/*
 * Drives a RecyclerView feed of mixed section items. Each item's itemType picks which holder and
 * which UI builder onCreateViewHolder uses. onBindViewHolder then hands the item and its position
 * to that holder's bind. Two callbacks passed in at construction are given to the holders: a
 * page-up action and a per-item click handler. Items are kept in a public list that addItem
 * re-sorts by order and setItems appends to.
 */
package app.feed.holders

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sheet.actionButton
import app.sheet.imageLayout
import app.sheet.buttonLayout
import app.sheet.iconButton
import app.sheet.centeredImage
import app.sheet.iconMessage
import app.sheet.slider
import app.sheet.spacer
import app.sheet.titledText
import app.ui.core.ViewHost
import ir.mimelin.android.R

class ItemAdapter(
    private val onScrollPageUp: () -> Unit,
    private val onItemClick: (SectionItem) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<SectionItem, ViewHost>>() {

    /**
     * Backing list for the adapter. Changing it from outside without a notify call leaves
     * RecyclerView out of sync.
     */
    val items = ArrayList<SectionItem>()

    /**
     * Adds a new item to the adapter and keeps the list sorted by order.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addItem(item: SectionItem) {
        items.add(item)
        // Sort items by order
        if (items.size > 1) {
            // sortWith on a MutableList is stable, so items with equal order keep their insertion
            // order, and a new item lands after existing ones with the same order.
            items.sortWith(compareBy { it.order })
        }
        // Notify the change at the first position holding the new item's order
        val position = items.withIndex().firstOrNull { it.value.order == item.order }?.index ?: 0
        notifyItemInserted(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<SectionItem>) {
        // Appends without clearing or sorting, so calling it twice shows both batches and their
        // order values are not applied.
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = items[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SectionItem, ViewHost> {
        // The final unchecked cast compiles for any holder. At bind time, each item's itemType
        // must match the SectionItem subclass its holder binds, or the holder's bind throws
        // ClassCastException. View type 7 and any unknown type fall back to a zero-height spacer
        // holder.
        return when (viewType) {
            0 -> {
                val ui = parent.context.actionButton { }
                WalletButtonHolder(ui)
            }
            1 -> {
                val ui = parent.context.iconButton()
                PagedRowViewHolder(ui, onItemClick)
            }
            2 -> {
                val ui = parent.context.spacer(0)
                DividerViewHolder(ui)
            }
            3 -> {
                val ui = parent.context.titledText()
                TitleViewHolder(ui)
            }
            4 -> {
                val ui = parent.context.centeredImage()
                SpacerViewHolder(ui)
            }
            5 -> {
                val ui = parent.context.imageLayout(-1)
                ItemClickHolder(ui, onItemClick)
            }
            6 -> {
                val ui = parent.context.iconMessage(R.string.shop)
                ScrollTopViewHolder(ui, onScrollPageUp)
            }
            8 -> {
                val ui = parent.context.slider()
                ElementListViewHolder(ui, onItemClick)
            }
            9 -> {
                val ui = parent.context.iconButton()
                ButtonViewHolder(ui, onItemClick)
            }
            10 -> {
                val ui = parent.context.buttonLayout()
                CardViewHolder(ui, onItemClick)
            }
            else -> {
                val ui = parent.context.spacer(0)
                DividerViewHolder(ui)
            }
        } as BaseViewHolder<SectionItem, ViewHost>
    }

    override fun onBindViewHolder(holder: BaseViewHolder<SectionItem, ViewHost>, position: Int) {
        // Passes the adapter position through, which the button and grid holders use to work out
        // margins.
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size
}
