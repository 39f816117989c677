/*
 * Paging footer adapter that shows the shimmer placeholder below a list while a page loads or
 * fails, using createShimmerLoadingView for each holder.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

class ShimmerLoadStateAdapter(
    val retry: () -> Unit
) : LoadStateAdapter<ShimmerLoadStateAdapter.ShimmerLoadStateViewHolder>() {

    override fun onBindViewHolder(holder: ShimmerLoadStateViewHolder, loadState: LoadState) {
        holder.bindLoadState(loadState)
    }

    /**
     * Each holder gets a new shimmer view, whose animation is already running when it is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ShimmerLoadStateViewHolder {
        return ShimmerLoadStateViewHolder(
            parent.context.createShimmerLoadingView(),
            retry
        )
    }

    inner class ShimmerLoadStateViewHolder(
        val mView: View,
        retry: () -> Unit,
    ) : RecyclerView.ViewHolder(mView) {

        fun bindLoadState(loadState: LoadState) {
            // Full width with wrapped height, so the placeholder image's own aspect ratio sets how
            // tall the footer is.
            mView.layoutParams = ViewGroup.LayoutParams(
                MATCH_PARENT, WRAP_CONTENT
            )
            when (loadState) {
                is LoadState.Error -> with(mView) {
                    loadState.error
                    hide()
                }
                else -> Unit
            }
        }
    }
}
