/*
 * Shows a paged search list with an empty-state view in a right-to-left frame, fed by a view model
 * shared with the activity. The list's paging data comes from the view model's paging flow, and
 * the adapter's load states decide when the empty-state view is shown. Every item click first
 * saves the outer and nested scroll states into the view model, then opens a product, category or
 * store, or reruns a search from a history entry. onCreateView restores the saved outer state, so
 * returning to this fragment keeps the scroll position. onResume sends an empty-query search when
 * there is no query and nothing is loaded.
 */
package ir.mimelin.android.ui.shop.fragments.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.util.LottieLoadStateAdapter
import app.util.ShopAnalytics
import app.util.setVisibleOrGone
import dagger.hilt.android.AndroidEntryPoint
import app.navigation.shop.createEmptyStateView
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import app.shop2.ShopIntent
import api.shop.response.ShopType
import app.inject.search.CategoriesItem
import app.inject.search.HistoryItem
import app.inject.search.ItemAdapter
import app.inject.search.ProductItem
import app.inject.search.SearchFragmentArgs
import app.inject.search.SearchFragmentDirections
import shopsearch.SearchViewModel
import app.inject.search.StoreListItem
import splitties.dimensions.dip
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.margin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.verticalPadding

@AndroidEntryPoint
class SearchFragment : Hilt_SearchFragment() {

    /**
     * Scoped to the activity, so the query and the saved list states outlive this fragment's view
     * and are there again when the user navigates back.
     */
    private val viewModel: SearchViewModel by activityViewModels<ShopViewModel>()

    private val args: SearchFragmentArgs by navArgs()

    /**
     * The one adapter is shared by the click handler, the load-state collector, the layout built
     * in onCreateView and the item-count check in onResume.
     */
    @Inject lateinit var mAdapter: ItemAdapter

    override fun setUp(view: View) {
        mAdapter.onItemClickListener = onItemClick@{ item ->
            showSuccess()

            // save state of fragment's recyclerView
            requireView().findViewById<RecyclerView>(R.id.recyclerView)?.apply {
                // The cast relies on the LinearLayoutManager set in onCreateView; any other
                // manager would throw here.
                val layoutManager = layoutManager as LinearLayoutManager
                viewModel.setListState(layoutManager.onSaveInstanceState())
                // Only the row at adapter position 0 is searched for a horizontal list. If that
                // row is not laid out or has none, null is saved as the nested state.
                val nestedRV = findViewHolderForAdapterPosition(0)
                    ?.itemView?.findViewById<RecyclerView>(R.id.recyclerViewHorizontal)

                val nestedLayoutManager = nestedRV?.layoutManager as? LinearLayoutManager
                viewModel.setNestedListState(nestedLayoutManager?.onSaveInstanceState())
            }

            if (item is ProductItem) {
                findNavController().navigate(
                    SearchFragmentDirections.actionSearchFragmentToProductFragment(
                        false,
                        item.product
                    )
                )
            } else if (item is CategoriesItem) {
                // Only the first category is opened; an empty list makes the click do nothing
                // beyond saving state.
                item.categories.firstOrNull()?.let { category ->
                    ShopAnalytics.trackCategoryClick(category)
                    (requireActivity() as ShopActivity).openCategory(category)
                }
            } else if (item is HistoryItem) {
                item.histories.firstOrNull()?.let { query ->
                    viewModel.updateQueryFlow(query)
                    // The query is written both to the flow and to the property, because the
                    // empty-state title and onResume read the property.
                    viewModel.query = query

                    // Sends the search with the product type from this fragment's navigation
                    // arguments.
                    lifecycleScope.launchWhenCreated {
                        viewModel.verificationEvents().send(
                            ShopIntent.SearchRequested(query, args.productType)
                        )
                    }
                }
            } else if (item is StoreListItem) {
                // A StoreListItem with no stores leaves the click with nothing to open, but the list
                // state above has already been saved.
                val storeID = item.stores.firstOrNull()?.id ?: return@onItemClick

                // a store without a product type is opened as a shop
                val storeProductType = item.stores.firstOrNull()?.productType
                    ?: ShopType.SHOP.type

                findNavController().navigate(
                    SearchFragmentDirections.actionSearchFragmentToStoreFragment(
                        storeProductType,
                        storeID,
                        false
                    )
                )

            }
        }

        // Each time the refresh reaches NotLoading, the empty view's title and visibility are
        // updated. For example, a query that returns 0 items shows the empty view.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            mAdapter.loadStateFlow.collectLatest { loadState ->
                if (loadState.refresh is LoadState.NotLoading) {
                    // Animates the empty view's visibility change inside the root frame.
                    TransitionManager.beginDelayedTransition(requireView() as ViewGroup)

                    requireView().findViewById<LinearLayout>(R.id.empty_state_search)?.apply {
                        // The title reads differently depending on whether a query has been
                        // entered.
                        findViewById<TextView>(R.id.title)!!.text =
                            if (viewModel.query.isNotEmpty()) getString(R.string.TODO_NOT_COMPLETED_YET)
                            else getString(R.string.search_in_product)

                        setVisibleOrGone(this, mAdapter.itemCount == 0)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // collectLatest cancels a pending submitData when newer PagingData arrives.
            viewModel.purchasePagingFlow.collectLatest { mAdapter.submitData(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = requireContext().frameLayout {
        // Forces right-to-left layout whatever the device locale.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        add(recyclerView(R.id.recyclerView) {
            verticalPadding = dip(12)
            // Lets items scroll through the 12dp top and bottom padding instead of being clipped
            // at it.
            clipToPadding = false

            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false).apply {
                // Restores the position saved by the click handler, or nothing when none was
                // saved.
                onRestoreInstanceState(viewModel.getListState())
            }

            // The header and footer show prepend and append loading states around the search
            // results.
            adapter = mAdapter
                .withLoadStateHeaderAndFooter(
                    header = LottieLoadStateAdapter {},
                    footer = LottieLoadStateAdapter {}
                )
        }, lParams(matchParent, matchParent))

        add(requireContext().createEmptyStateView(
            getString(R.string.search_in_product),
            2131099873
        ).root.apply {
            // Gives the empty view the id the load-state collector looks up.
            id = R.id.empty_state_search
        }, lParams(matchParent, matchParent) {
            margin = dip(24)
        })

        layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)
    }

    override fun onResume() {
        super.onResume()
        // With a query already set, the view only takes focus.
        if (viewModel.query.isNotEmpty()) {
            requireView().requestFocus()
        } else {
            // Runs only when nothing has loaded yet, so returning to a populated list does not
            // trigger a new search.
            if (mAdapter.itemCount == 0) {
                lifecycleScope.launchWhenResumed {
                    viewModel.verificationEvents().send(
                        ShopIntent.SearchRequested("", args.productType)
                    )
                }
            }
        }
    }
}
