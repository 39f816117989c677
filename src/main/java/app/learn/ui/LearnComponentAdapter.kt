/*
 * Shows paged learn components in a RecyclerView. Items are matched by id. Each row builds its own
 * layout from the parent's context and wires in the four click callbacks. Binding is handed to the
 * view holder.
 */
package app.learn.ui

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.learn.view.createLearnComponentView
import learn.IncomeLearnResponse

class LearnComponentAdapter(
    private val onActionClickListener: (actionUrl: String, title: String?) -> Unit,
    private val onMarkupClickListener: (learn: IncomeLearnResponse.MoreAction?, slug: String?) -> Unit,
    private val onVideoClickListener: (String?) -> Unit,
    private val onImageClickListener: (String?) -> Unit,
    ) : PagingDataAdapter<IncomeLearnResponse.LearnComponent, LearnComponentViewHolder>(
    diffCallback = object : DiffUtil.ItemCallback<IncomeLearnResponse.LearnComponent>()
    {
        override fun areItemsTheSame(
            oldItem: IncomeLearnResponse.LearnComponent,
            newItem: IncomeLearnResponse.LearnComponent
        ): Boolean
        {
            return newItem.id == oldItem.id
        }

        override fun areContentsTheSame(
            oldItem: IncomeLearnResponse.LearnComponent,
            newItem: IncomeLearnResponse.LearnComponent
        ): Boolean
        {
            // Returning false reports every item with a matching id as changed, so DiffUtil
            // rebinds it each time new paging data is submitted.
            return false
        }

    })
{
override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LearnComponentViewHolder
{
    // Every created holder gets a fresh layout, and clicks in it go straight to the lambdas given
    // to this adapter.
    val deque = parent.context.createLearnComponentView(
        onActionClickListener = onActionClickListener,
        onMarkupClickListener = onMarkupClickListener,
        onVideoClickListener = onVideoClickListener,
        onImageClickListener = onImageClickListener,
    )
    return LearnComponentViewHolder(deque)
}

override fun onBindViewHolder(holder: LearnComponentViewHolder, position: Int)
{
    // getItem can return null for a placeholder row, and such a row is left unbound.
    getItem(position)?.let {
        holder.bind(it)
    }
}
}
