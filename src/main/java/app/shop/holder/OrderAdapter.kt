/*
 * Shows cart transactions as full-width sheet cards in a RecyclerView with a single view type.
 * submitItems copies the list and refreshes everything. Each bind fills the card, sets its margins
 * and connects the card's action to itemClickListener.
 */
package app.shop.holder

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import api.shop.response.CartTransactionsItem

import app.cart2.SheetView
import app.cart2.createSheetView

import app.view.tree.DimensionUtils

class OrderAdapter(val itemClickListener: (String) -> Unit) :
    RecyclerView.Adapter<OrderAdapter.ItemViewHolder>() {
    private var items = arrayListOf<CartTransactionsItem>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = parent.context.createSheetView()
        return ItemViewHolder(binding)
    }

    inner class ItemViewHolder(val binding: SheetView) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Margins are 16dp on the left, top and right and zero at the bottom, so cards are spaced
         * only by their top margin. The params are rebuilt on every bind.
         */
        fun bind(model: CartTransactionsItem) {
            binding.showData(model)
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(
                DimensionUtils.dpToPx(binding.root.context, 16),
                DimensionUtils.dpToPx(binding.root.context, 16),
                DimensionUtils.dpToPx(binding.root.context, 16),
                0
            )
            binding.root.layoutParams = params
            // Whatever String the card reports for its action goes straight to the constructor
            // callback.
            binding.setOnAction(itemClickListener)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<CartTransactionsItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) =
        holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
