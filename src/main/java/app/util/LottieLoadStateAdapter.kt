/*
 * Paging footer adapter that shows the Lottie loading view below a list while a page loads or
 * fails. Each holder is created around a new loading view, and rebinding resizes it to full width
 * and 80 dp tall.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

class LottieLoadStateAdapter(
    val retry: () -> Unit
) : LoadStateAdapter<LottieLoadStateAdapter.LottieLoadStateViewHolder>() {

    override fun onBindViewHolder(holder: LottieLoadStateViewHolder, loadState: LoadState) {
        holder.bindLoadState(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LottieLoadStateViewHolder {
        return LottieLoadStateViewHolder(
            parent.context.createLottieLoadingView(),
            retry
        )
    }

    inner class LottieLoadStateViewHolder(
        val mView: View,
        retry: () -> Unit,
    ) : RecyclerView.ViewHolder(mView) {

        fun bindLoadState(loadState: LoadState) {
            // The height is 80 dp converted to pixels and truncated; at density 2.75 that is 220
            // px.
            mView.layoutParams = ViewGroup.LayoutParams(
                MATCH_PARENT, (80 * mView.context.resources.displayMetrics.density).toInt()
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
