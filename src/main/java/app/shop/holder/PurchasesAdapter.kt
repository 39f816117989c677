/*
 * Lists purchase-state cards whose content direction alternates between left-to-right and
 * right-to-left from row to row. Each card has a fixed size and 12dp margins. Clicking a card
 * passes its name to itemClickListener, and cards with a null name ignore clicks.
 */
package app.shop.holder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import api.shop.response.PurchaseStatesItem

import app.cart2.ItemView
import app.cart2.createItemView

import app.view.tree.LayoutSizes

class PurchasesAdapter(val itemClickListener: (String) -> Unit) :
    RecyclerView.Adapter<PurchasesAdapter.TagViewHolder>() {
    private var items = arrayListOf<PurchaseStatesItem>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = parent.context.createItemView()
        return TagViewHolder(binding)
    }

    inner class TagViewHolder(private val binding: ItemView) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * position arrives here already 1-based, so even adapter positions give an odd number and
         * lay out RTL. For example, adapter position 0 becomes 1 and lays out RTL, and position 1
         * becomes 2 and lays out LTR.
         */
        fun bind(model: PurchaseStatesItem, position: Int) {
            binding.bind(model, position)
            binding.root.setOnClickListener {
                handleClick(model,this@PurchasesAdapter, it)
            }
            binding.root.layoutDirection =
                if (position.rem(2) == 0) View.LAYOUT_DIRECTION_LTR else  View.LAYOUT_DIRECTION_RTL
            // The height is fixed at 136dp and the width comes from LayoutSizes.cardWidth().
            // Margins are 12dp on the left, top and right, with none at the bottom.
            val params = FrameLayout.LayoutParams(LayoutSizes.cardWidth(), (136f * binding.root.context.resources.displayMetrics.density).toInt())
            params.setMargins(
                (12f * binding.root.context.resources.displayMetrics.density).toInt(),
                (12f * binding.root.context.resources.displayMetrics.density).toInt(),
                (12f * binding.root.context.resources.displayMetrics.density).toInt(),
                0
            )
            binding.root.layoutParams = params
        }

        private fun handleClick(model: PurchaseStatesItem, adapter: PurchasesAdapter, it: View) {
            model.name?.let {
                adapter.itemClickListener.invoke(it)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: java.util.ArrayList<PurchaseStatesItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Adds one so the holder and the card count from 1.
     */
    override fun onBindViewHolder(holder: TagViewHolder, position: Int) =
        holder.bind(items[position], (position + 1))

    override fun getItemCount(): Int = items.size
}
