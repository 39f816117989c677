package app.feed.holders

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sheet.actionButton as createActionButton
import app.sheet.imageLayout as createBanner
import app.sheet.buttonLayout as createButton
import app.sheet.iconButton as createIconButton
import app.sheet.centeredImage as createPlaceholder
import app.sheet.iconMessage as createScrollTop
import app.sheet.slider as createSlider
import app.sheet.spacer as createSpacer
import app.sheet.titledText as createTitled
import app.ui.core.ViewHost
import ir.mimelin.android.R

class ItemAdapter(
    private val onScrollPageUp: () -> Unit,
    private val onItemClick: (SectionItem) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<SectionItem, ViewHost>>() {

    /**
     * Kept sorted by order, and the adapter positions index straight into this list.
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
            items.sortWith(compareBy { it.order })
        }
        // Notify the change at the first position holding the new item's order
        val position = items.withIndex().firstOrNull { it.value.order == item.order }?.index ?: 0
        notifyItemInserted(position)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<SectionItem>) {
        // Appends without clearing, so calling this twice duplicates entries.
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = items[position].itemType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SectionItem, ViewHost> {
        // Each view type must match the SectionItem subtype its holder binds, or the unchecked
        // cast below fails at bind time.
        return when (viewType) {
            0 -> {
                val ui = parent.context.createActionButton { }
                // Type 0 is an action button holder.
                WalletButtonHolder(ui)
            }
            1 -> {
                val ui = parent.context.createIconButton()
                // Types 1 and 9 both build an icon button but bind different item types with
                // different layouts.
                PagedRowViewHolder(ui, onItemClick)
            }
            2 -> {
                val ui = parent.context.createSpacer(0)
                DividerViewHolder(ui)
            }
            3 -> {
                val ui = parent.context.createTitled()
                TitleViewHolder(ui)
            }
            4 -> {
                val ui = parent.context.createPlaceholder()
                SpacerViewHolder(ui)
            }
            5 -> {
                val ui = parent.context.createBanner(-1)
                ItemClickHolder(ui, onItemClick)
            }
            6 -> {
                val ui = parent.context.createScrollTop(R.string.shop)
                ScrollTopViewHolder(ui, onScrollPageUp)
            }
            8 -> {
                val ui = parent.context.createSlider()
                ElementListViewHolder(ui, onItemClick)
            }
            9 -> {
                val ui = parent.context.createIconButton()
                ButtonViewHolder(ui, onItemClick)
            }
            10 -> {
                val ui = parent.context.createButton()
                CardViewHolder(ui, onItemClick)
            }
            else -> {
                val ui = parent.context.createSpacer(0)
                DividerViewHolder(ui)
            }
        } as BaseViewHolder<SectionItem, ViewHost>
    }

    override fun onBindViewHolder(holder: BaseViewHolder<SectionItem, ViewHost>, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size
}
