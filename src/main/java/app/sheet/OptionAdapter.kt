/*
 * Adapts a list of SheetItem into clickable right-to-left rows, each with a check-mark image
 * followed by a title. onCreateViewHolder puts the image at child index 0 and the text at index 1,
 * and bind depends on those positions. A row click first makes its position the only checked item
 * and redraws the list, then passes the item to itemsClickListener. The adapter keeps its own
 * list, but isChecked is written onto the SheetItem objects the caller supplied.
 */
package app.sheet

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R
import splitties.resources.color
import app.util.getMediumFont
import app.util.makeInvisible
import app.util.show
import splitties.dimensions.dip
import splitties.views.dsl.core.horizontalLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent

class OptionAdapter(
    val itemsClickListener: (SheetItem) -> Unit,
) : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

    private val items = mutableListOf<SheetItem>()

    inner class OptionViewHolder(
        private val layout: LinearLayout,
    ) : RecyclerView.ViewHolder(layout) {

        fun bind(
            model: SheetItem,
            position: Int,
        ) {
            // The type checks guard the index-based lookups set up in onCreateViewHolder.
            if (layout.getChildAt(0) is ImageView) {
                (layout.getChildAt(0) as ImageView).run {
                    setImageResource(R.drawable.ic_selected)
                    makeInvisible()

                    // The check mark is shown only for the selected item
                    if (model.isChecked) show() else makeInvisible()
                }
            }
            if (layout.getChildAt(1) is TextView) {
                (layout.getChildAt(1) as TextView).run {
                    text = model.persianTitle
                    this@OptionViewHolder.layout.gravity = Gravity.CENTER_VERTICAL
                    // A null textColorRes keeps whatever color the view already has, including one
                    // set by an earlier binding of a recycled row.
                    model.textColorRes?.let {
                        setTextColor(context.color(it))
                    }
                }
            }
            // The listener is replaced on every bind, so a recycled row reports its current item.
            layout.setOnClickListener {
                setSelectedPosition(position)
                itemsClickListener(model)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): OptionViewHolder {
        val item = parent.context.horizontalLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            val outValue = TypedValue()
            // Resolves the theme's selectable background to give rows touch feedback.
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackground,
                outValue, true
            )
            setBackgroundResource(outValue.resourceId)
            setPadding(dip(8), dip(16), 0, dip(8))
            addView(parent.context.imageView(), lParams(dip(20), dip(20)))
            addView(parent.context.textView {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                typeface = parent.context.getMediumFont()
                setTextColor(context.color(R.color.black))
                gravity = Gravity.CENTER_VERTICAL
            }, lParams(wrapContent, wrapContent) {
                marginStart = dip(12)
            })
        }
        return OptionViewHolder(item)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        // Exactly one item ends up checked when position is in range. For example, position 2 in
        // four items checks only the third. An out-of-range position unchecks them all.
        items.forEachIndexed { index, sheetItem ->
            sheetItem.isChecked = index == position
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(data: List<SheetItem>) {
        // Clearing first means repeated calls replace the list rather than append to it.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: OptionViewHolder,
        position: Int,
    ) {
        val item = items[position]
        holder.bind(item, position)
    }
}
