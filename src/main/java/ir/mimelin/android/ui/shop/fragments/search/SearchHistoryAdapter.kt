/*
 * Shows search-history strings as outlined chips in a RecyclerView and reports a tapped string
 * through one optional callback. ListAdapter diffs each submitted list with the item callback
 * below. onCreateViewHolder builds a bare chip, and onBindViewHolder sets its text and click
 * listener. setOnItemClick can be called at any time, because the listener field is read only when
 * a click happens.
 */
package ir.mimelin.android.ui.shop.fragments.search

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.getContextColor
import com.google.android.material.chip.Chip
import app.util.dpToPx
import androidx.core.view.setMargins
import ir.mimelin.android.R
import app.util.FontProvider

class SearchHistoryAdapter : ListAdapter<String, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<String>() {
    /**
     * Items match only when they are the same String instance, so an equal string held by a
     * different object is treated as a removal plus an insertion rather than kept.
     */
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }
}) {
    // While this is null, taps do nothing. Replacing it affects every bound chip, since each click
    // reads this field.
    private var onItemClick: ((String) -> Unit)? = null
    fun setOnItemClick(listener: ((String) -> Unit)?) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchHistoryViewHolder(ItemView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // One 4 dp value applies to all four sides, so chips placed side by side end up 8
                // dp apart.
                setMargins(
                    dpToPx(context, 4)
                )
            }
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SearchHistoryViewHolder
        val item = getItem(position)
        holder.chipView.setTitle(item)
        // The listener delivers the string captured at bind time, the same one the chip shows.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    class ItemView(context: Context) : Chip(context) {
        init {
            // The chip is forced left to right, so the history icon stays on the left even in
            // right-to-left layouts.
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            chipIcon = ContextCompat.getDrawable(context, R.drawable.ic_history)
            this.elevation = 0f
            this.translationZ = 0f
            typeface = FontProvider.getRegularFont(context)
            this.chipBackgroundColor = ColorStateList.valueOf(Color.TRANSPARENT)
            this.chipStrokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.border))
            this.chipStrokeWidth = dpToPx(this.context, 1).toFloat()
            this.setTextColor(this.context.getContextColor(R.color.delete))
        }

        fun setTitle(title: String) {
            text = title
        }
    }

    class SearchHistoryViewHolder(val chipView: ItemView) : RecyclerView.ViewHolder(chipView)
}
