/*
 * Shows a paged list of channels in a pull-to-refresh view and opens a channel screen when one is
 * tapped. setupViews builds the adapter, then starts coroutines that feed paging data from the
 * activity-scoped view model into it and stop the spinner once a refresh has finished. An error
 * from the view model, a return from the channel screen and a pull gesture each send a
 * RefreshAction through the view model's eventFlow.
 */
package ir.mimelin.android.ui.messaging.channel

import app.action.Action2
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import channel.ChannelPagingView
import app.list.views.ChannelAdapter
import app.list.views.RefreshableListView
import dagger.hilt.android.AndroidEntryPoint
import intent.IntentFactory
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity
import kotlinx.coroutines.flow.collectLatest
import app.util.LottieLoadStateAdapter

@AndroidEntryPoint
class ChannelFragment : Hilt_ChannelFragment() {

    /**
     * Scoped to the activity, so the instance is shared with the activity's other fragments; this
     * fragment only sees it through the ChannelPagingView type.
     */
    private val viewModel: ChannelPagingView by activityViewModels<MainViewModel>()

    private lateinit var ui: RefreshableListView
    private lateinit var mAdapter: ChannelAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = RefreshableListView(requireContext())
        .also { ui = it }
        .root

    override fun setupViews(view: View) {
        // Turned on before the first load; the load-state collector below turns it off.
        ui.refreshLayout.isRefreshing = true
        mAdapter = ChannelAdapter { channel ->
            startActivityForResult(
                IntentFactory.createIntent(requireActivity(), ChannelActivity::class.java, emptyArray())
                    .putExtra("CHANNEL", channel),
                1000
            )
        }

        lifecycleScope.launchWhenCreated {
            viewModel.errorFlow.collectLatest {
                viewModel.eventFlow.send(Action2.RefreshAction(true))
            }
        }

        ui.recyclerView.adapter = mAdapter.withLoadStateHeaderAndFooter(
            header = LottieLoadStateAdapter {},
            footer = LottieLoadStateAdapter {})

        lifecycleScope.launchWhenCreated {
            // collectLatest cancels the previous inner flow when a new one arrives, so only the
            // latest source feeds the adapter; a null emission submits nothing.
            viewModel.pagingData.collectLatest { flow ->
                flow?.collectLatest {
                    mAdapter.submitData(it)
                }
            }
        }

        lifecycleScope.launchWhenCreated {
            mAdapter.loadStateFlow.collectLatest {
                // The spinner stops once a refresh has finished, whether or not any item is
                // shown.
                if (it.refresh is LoadState.NotLoading)
                    ui.refreshLayout.isRefreshing = false
            }
        }

        ui.refreshLayout.setOnRefreshListener { requestRefresh() }
    }

    /**
     * Refreshes for every result, whatever the request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        lifecycleScope.launchWhenCreated {
            viewModel.eventFlow.send(Action2.RefreshAction(true))
        }
    }

    companion object {
        /**
         * Declared as an extension inside the class's companion so it can reach the private
         * mAdapter and viewModel.
         */
        private fun ChannelFragment.requestRefresh() {
            lifecycleScope.launchWhenCreated {
                // Clearing the list first drops stale channels and sets itemCount to zero.
                mAdapter.submitData(PagingData.empty())
                viewModel.eventFlow.send(Action2.RefreshAction(true))
            }
        }
    }
}
