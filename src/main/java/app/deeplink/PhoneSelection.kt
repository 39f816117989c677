/*
 * Drives a RecyclerView of bordered text cells from a shared list of RadioThumbModel, whose
 * checked flags it rewrites. A tap only reports the row to the listener; checking happens when a
 * caller then calls select, which rebinds every cell so the border colours follow.
 */
package app.deeplink

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.RadioThumbModel
import app.util.FontProvider
import ir.mimelin.android.R
import splitties.dimensions.dip

/**
 * A list of selectable options (radio-style cells) over [RadioThumbModel] items. A tap on a cell
 * reports its position to the listener; [select] checks one item and [clear] unchecks all.
 */
class PhoneSelection(
    val items: ArrayList<RadioThumbModel>,
    private val context: Context
) : RecyclerView.Adapter<PhoneSelection.ItemHolder>() {

    /**
     * Taps in this adapter always report withHand as true.
     */
    interface PhoneSelectionListener {
        fun onItemSelected(position: Int, withHand: Boolean)
    }

    /**
     * Null until setListener is called; taps before then are ignored.
     */
    private var listener: PhoneSelectionListener? = null

    class ItemHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun setListener(listener: PhoneSelectionListener) {
        this.listener = listener
    }

    fun addItem(item: RadioThumbModel) {
        items.add(item)
        // Only the new last row is announced, so existing cells keep their views.
        notifyItemInserted(items.lastIndex)
    }

    fun select(position: Int) {
        // Leaves at most one item checked; a position outside the list, such as -1, unchecks all
        // of them just like clear.
        items.forEachIndexed { index, item -> item.checked = index == position }
        notifyDataSetChanged()
    }

    fun clear() {
        items.forEach { it.checked = false }
        notifyDataSetChanged()
    }

    /**
     * Cells are built in code, each holder wrapping one TextView that spans the parent's width.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 13f
            typeface = FontProvider.getMediumFont(context)
            setPadding(context.dip(8), context.dip(10), context.dip(8), context.dip(10))
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { setMargins(context.dip(4), context.dip(4), context.dip(4), context.dip(4)) }
        })

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        // Price presets (radio type 2) show "<price> <currency>"; other options show their text.
        holder.textView.text = when {
            item.radioType == 2 -> "${item.displayPrice} ${item.displayText}"
            item.displayText.isNotEmpty() -> item.displayText
            else -> item.title
        }
        // A fresh rounded background on every bind: primary stroke when checked, divider
        // otherwise, on white.
        holder.textView.background = GradientDrawable().apply {
            cornerRadius = context.dip(8).toFloat()
            setStroke(context.dip(1), ContextCompat.getColor(context, if (item.checked) R.color.primary else R.color.divider))
            setColor(ContextCompat.getColor(context, R.color.white))
        }
        holder.textView.setOnClickListener {
            // Read at tap time, so a row that moved since binding reports where it is now; a row
            // being removed gives NO_POSITION and is skipped.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) listener?.onItemSelected(current, true)
        }
    }

    override fun getItemCount(): Int = items.size
}
