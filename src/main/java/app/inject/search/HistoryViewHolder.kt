/*
 * Shows a HistoryItem's strings in a search history view and passes the tapped string to the
 * listener.
 */
package app.inject.search

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.shop.views.SearchHistoryView
import app.shop.views.createSearchHistoryView

@StabilityInferred(parameters = 0)
class HistoryViewHolder(
    context: Context,
    onItemClickListener: (String) -> Unit
) : BaseViewHolder<HistoryItem, SearchHistoryView>(
    context.createSearchHistoryView(onItemClickListener)
) {
    override fun bind(data: HistoryItem) {
        ui.showHistories(data.histories)
    }
}
