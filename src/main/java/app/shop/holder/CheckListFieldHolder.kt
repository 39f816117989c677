/*
 * Renders a checklist form field: the holder fills a CheckListView's title and gives its inner
 * RecyclerView a new vertical adapter with one CheckBox per list entry. Toggling a box writes the
 * new state into that entry's isSelected. It then reports the whole RequiredField, not the single
 * entry, to the holder's listener, so the caller reads selections from the field's list.
 */
package app.shop.holder

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.LayoutParamsFactory
import app.util.intDpToPx
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.adapter.CheckListView
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

class CheckListFieldHolder(
    private val checkListView: CheckListView,
    private val onItemCheckListener: (Product.RequiredField) -> Unit
) :
    RequireFieldViewHolder(checkListView) {
    /**
     * Replaces the layout manager and adapter on every bind, so no checkbox state survives except
     * what the entries' isSelected holds. A null title leaves the current text as it is.
     */
    override fun bind(requiredField: Product.RequiredField, position: Int) {
        requiredField.title?.let {
            checkListView.tvTitle.text = it
        }

        checkListView.rv.layoutManager =
            LinearLayoutManager(checkListView.context, RecyclerView.VERTICAL, false)
        // The adapter's per-entry callback ignores the entry it receives and passes requiredField
        // instead.
        checkListView.rv.adapter = CheckBoxAdapter(requiredField.list) {
            onItemCheckListener(requiredField)
        }
    }

    class CheckBoxAdapter(
        private val items: List<Product.ListItem>,
        val onItemCheckListener: (Product.ListItem) -> Unit
    ) :
        RecyclerView.Adapter<CheckBoxAdapter.CheckBoxViewHolder>() {
        override fun onBindViewHolder(holder: CheckBoxViewHolder, position: Int) {
            holder.bindItem(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckBoxViewHolder {
            return CheckBoxViewHolder(CheckBox(parent.context), onItemCheckListener)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        class CheckBoxViewHolder(
            private val checkBox: CheckBox,
            private val onItemCheckListener: (Product.ListItem) -> Unit
        ) :
            RecyclerView.ViewHolder(checkBox) {
            fun bindItem(item: Product.ListItem) {
                // Layout params and 8dp padding on every side are set again on each bind, with
                // intDpToPx converting the padding to pixels.
                checkBox.layoutParams = LayoutParamsFactory.createFrameParamsMargins(
                    LayoutParamsFactory.matchParent,
                    LayoutParamsFactory.wrapContent,
                    5,
                    rightMargin = 16f
                )
                checkBox.setPadding(8.intDpToPx().toInt(), 8.intDpToPx().toInt(), 8.intDpToPx().toInt(),8.intDpToPx().toInt())
                checkBox.text = item.text
                // Tapping toggles the box by itself; the checked state is what the change binding
                // reports.
                checkBox.setOnCheckedChangeListener(null)
                // A null isSelected shows as unchecked. The old listener is removed just above, so
                // this assignment cannot fire a callback left over from a previous binding of a
                // recycled box.
                checkBox.isChecked = item.isSelected == true
                checkBox.onCheckedChange { _, isChecked ->
                    item.isSelected = isChecked
                    onItemCheckListener(item)
                }
            }
        }
    }
}
