/*
 * Shows the learn content as a vertical paged list in a right-to-left frame, with a shimmer scroll
 * view beneath it while the first load has no items. onCreateView builds both views and assigns
 * the lateinit fields. setUp needs those fields, so it must run after onCreateView. It asks the
 * activity-scoped view model for learn components, feeds the paged flow into the adapter, and
 * shows or hides the shimmer from the adapter's load states. Item clicks open deep links, apply
 * markup on the activity, or start the video or photo viewers.
 */
package ir.mimelin.android.ui.income.tabs.learn

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ShimmerLoadStateAdapter
import app.util.createShimmerLoadingView
import app.util.setVisibleOrGone
import app.deeplink.DeepLinkRouter
import app.feed.paging.PagedItemsProvider
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.fullscreenvideo.FullScreenVideoActivity
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.useful.activity.PhotoViewerActivity
import kotlinx.coroutines.flow.collectLatest
import app.learn.ui.LearnComponentAdapter
import mvi.MainIntent
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.dsl.core.wrapInScrollView
import splitties.views.dsl.recyclerview.R
import splitties.views.inflate
import splitties.views.padding
import app.view.tree.applyBackground
import views.setPaddingAll

/**
 * Tab showing the learn content as a paged list, with a shimmer view while the first page loads.
 */
class LearnIncomeFragment : Hilt_LearnIncomeFragment(){
    
    private lateinit var recyclerView: RecyclerView
    private lateinit var loadingView: ScrollView
    private var scrollListener: ((Int) -> Unit)? = null
    
    companion object {
        /** The tab's title, as the income screen's tab row shows it. */
        val TITLE = ir.mimelin.android.R.string.learn

        fun newInstance(): LearnIncomeFragment {
            return LearnIncomeFragment()
        }
    }
    
    /**
     * The view model is created for the activity, so this tab shares one MainViewModel with the
     * activity and its other fragments, but only uses it through PagedItemsProvider.
     */
    private val viewModel: PagedItemsProvider by activityViewModels<MainViewModel>()
    /**
     * The adapter is built with the fragment, before any view exists. Its callbacks call
     * requireActivity only when an item is clicked. The markup callback ignores its second
     * argument and does nothing when moreAction or its markupKey is null.
     */
    private val pagingAdapter: LearnComponentAdapter = LearnComponentAdapter (
        onActionClickListener = ::handleActionUrl,
        onMarkupClickListener = { moreAction, _ ->
            moreAction?.markupKey?.let {
                (requireActivity() as BaseActivity).applyMarkUp(it)
            }
        },
        onVideoClickListener = { videoUrl ->
            val intent = Intent(this@LearnIncomeFragment.activity, FullScreenVideoActivity::class.java)
            intent.putExtra("VIDEO_URL", videoUrl)
            startActivity(intent)
        },
        onImageClickListener = { imageUrl ->
            val intent = Intent(this@LearnIncomeFragment.activity, PhotoViewerActivity::class.java)
            intent.putExtra("param_url", imageUrl)
            startActivity(intent)
        }
    )
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = requireContext().frameLayout {
        // Forces right-to-left layout for the frame and its children, whatever the device locale.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        // Background color resource
        applyBackground(2131099914)
        
        // Add shimmer loading view
        loadingView = add(requireContext().createShimmerLoadingView().wrapInScrollView {
            clipToPadding = false
            scrollBarSize = 0
            padding = dip(8)
            isVerticalScrollBarEnabled = false
        }, lParams(matchParent, matchParent))
        
        // Add paging RecyclerView
        recyclerView = add(requireContext().wrapCtxIfNeeded(0).inflate<RecyclerView>(R.layout.recyclerview_with_scrollbars).apply {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            clipToPadding = false
            setPaddingAll(dip(8))
            // The footer shows a shimmer row while more pages load. The callback passed to it is
            // empty.
            adapter = pagingAdapter.withLoadStateFooter(
                footer = ShimmerLoadStateAdapter {}
            )
        }, lParams(matchParent, matchParent))
    }
    
    override fun setUp(view: View) {

        // Request the learn components
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // launchWhenCreated runs this only while the view lifecycle is at least CREATED. Each
            // setUp call sends another GetLearnComponents request.
            viewModel.intentChannel.send(MainIntent.GetLearnComponents)
        }

        // Observe paging data
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest cancels the running submitData when a new PagingData arrives. That
            // matters because submitData keeps suspending for the life of its generation.
            viewModel.getPagedItems().collectLatest { pagingData ->
                pagingAdapter.submitData(pagingData)
            }
        }
        
        // Observe loading state to show/hide shimmer
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            pagingAdapter.loadStateFlow.collectLatest { loadState ->
                val isLoading = loadState.refresh == LoadState.Loading && pagingAdapter.itemCount == 0
                loadingView.setVisibleOrGone(isLoading)
            }
        }
    }
    
    /**
     * Only actionUrl is used; componentId is ignored.
     */
    private fun handleActionUrl(actionUrl: String, componentId: String?) {
        // Navigate through DeepLinkRouter
        DeepLinkRouter.routeLink(actionUrl, requireActivity())
    }
    
    fun setScrollListener(listener: (Int) -> Unit) {
        scrollListener = listener
    }
}
