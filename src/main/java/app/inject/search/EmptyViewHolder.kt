/*
 * Search holder that shows a spacer and ignores its data; ItemAdapter falls back to it for any
 * view type it does not map.
 */
package app.inject.search

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import app.spacer.SpacerView
import app.spacer.createSpacerView

@StabilityInferred(parameters = 0)
class EmptyViewHolder(
    context: Context
) : BaseViewHolder<SearchItem, SpacerView>(context.createSpacerView()) {
    override fun bind(data: SearchItem) = Unit
}
