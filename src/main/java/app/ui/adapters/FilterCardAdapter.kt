/*
 * Shows a row of filter chips, each a FilterCardView built in code and configured entirely in bind
 * from a FilterItem: layout, colors, selected state and label. Clicks pass the tapped item to
 * itemClickListener. The adapter itself never changes filter.selected, so the selection it shows
 * only changes when items are rebound.
 */
package app.ui.adapters

import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.LayoutParamsFactory
import app.util.floatDpToPxCeil
import ir.mimelin.android.widget.FilterCardView

class FilterCardAdapter(
    private val filters: List<FilterCardView.FilterItem>,
    private val itemClickListener: ((FilterCardView.FilterItem) -> Unit)
) : RecyclerView.Adapter<FilterCardAdapter.FilterViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(FilterCardView(parent.context))
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) =
        holder.bind(filters[position], position == filters.lastIndex)

    override fun getItemCount() = filters.size

    inner class FilterViewHolder(val cardView: FilterCardView) : RecyclerView.ViewHolder(cardView) {
        fun bind(filter: FilterCardView.FilterItem, lastItem: Boolean) {
            // Layout params are rebuilt on every bind because views are recycled. Only the last
            // item gets an end margin of 4, so a recycled view loses that margin when it is reused
            // at another position.
            cardView.layoutParams = LayoutParamsFactory.createFrameParamsMargins(width = LayoutParamsFactory.wrapContent, height = 32f, gravity = Gravity.CENTER, bottomMargin = 4f).apply { marginEnd = (if (lastItem) 4f else 0f).floatDpToPxCeil }

            cardView.setOnClickListener { itemClickListener(filter) }

            cardView.setColors(
                filter.filterColors.selectedTextColor,
                filter.filterColors.selectedFillColor,
                filter.filterColors.selectedStrokeColor,
                filter.filterColors.unselectedTextColor,
                filter.filterColors.unselectedFillColor,
                filter.filterColors.unselectedStrokeColor
            )

            cardView.setIsSelected(filter.selected)

            // Bank card filters take their title from a string resource. Net packages show
            // periodTitle, or the literal "period" when it is null.
            when (filter) {
                is FilterCardView.FilterItem.BankCardItem -> cardView.text =
                    cardView.context.getString(filter.bankCardFilter.title)
                is FilterCardView.FilterItem.NetPackageItem -> cardView.text =
                    filter.netPackage.periodTitle ?: "period"
            }
        }
    }
}
