/*
 * Builds the charity showcase screen in code: a toolbar above a vertical list fed by a
 * ProductSectionAdapter. The views are made in onCreateView, then setUp starts two coroutines on
 * the fragment's lifecycle. One pushes every categories emission from the shared view model into
 * the adapter; the other sends a single Retry action once the fragment is first resumed. Clicks
 * leave through the NavController, DeepLinkRouter or a ShopActivity intent.
 */
package ir.mimelin.android.ui.vitrin.charities.institutes.showcase

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.ShopType
import app.deeplink.DeepLinkRouter
import app.feature.shop.BaseShopScreen
import app.feature.shop.ShopAction
import app.home.sections.ProductSectionAdapter
import app.ui.createToolbar
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * First screen of the charity activity: the showcase of the charity shop (its sections, as the
 * shop showcase shows them). A charity opens its store screen, "more" and a category open the
 * charity item list, an element opens its link and a product opens in the shop.
 */
@AndroidEntryPoint
class CharityShowcaseFragment : Hilt_CharityShowcaseFragment() {

    /** The activity's view model, whose actions the activity already consumes. */
    private val viewModel: BaseShopScreen by activityViewModels<CharityViewModel>()

    /**
     * Both are assigned in onCreateView; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var mAdapter: ProductSectionAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The navigation icon finishes the whole activity instead of popping a destination, as
        // this is the activity's first screen.
        val toolbar = requireContext().createToolbar(
            titleRes = R.string.charity_institute,
            navigationIconClickListener = { requireActivity().finish() },
            // The icon of "my recurrent donations" (MyItemsCardView.MyItem.MY_CHARITIES_RECURRENT) opens their list
            actionIconRes = 2131231613,
            actionIconClickListener = { findNavController().navigate(R.id.recurrentCharityPaymentFragment) }
        )
        // Each callback looks up the NavController or the activity only when it fires. A category
        // opens the more-items list with an empty tag, component type "shop" and the category's
        // id. A product opens ShopActivity with extras "t" (the id type) and "i" (the product id).
        mAdapter = ProductSectionAdapter(
            ShopType.CHARITY,
            onCategoryClickListener = { category ->
                openMoreItems("", category.title.orEmpty(), "shop", categoryId = category.id)
            },
            onElementClickListener = { element ->
                element.link?.let { DeepLinkRouter.routeLink(it, requireActivity()) }
            },
            onProductClickListener = { product ->
                val intent = Intent(requireActivity(), ShopActivity::class.java)
                intent.putExtra("t", IdType.Product.value)
                intent.putExtra("i", product.id)
                startActivity(intent)
            },
            onMoreClickListener = { query, title, type, _, _ ->
                openMoreItems(query, title, type)
            },
            onStoreClickListener = { store ->
                findNavController().navigate(R.id.charityFragment, bundleOf("store" to store))
            },
            // The charity shop has no cart.
            onCartNumberChangeListener = { _, _ -> }
        )
        recyclerView = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Turning clipToPadding off lets rows scroll through any padding instead of being cut
            // at it.
            clipToPadding = false
            adapter = mAdapter
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(recyclerView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
    }

    override fun setUp(view: View) {
        // launchWhenCreated follows the fragment's lifecycle, not the view's, and collectLatest
        // drops an unfinished submit when a newer list arrives.
        lifecycleScope.launchWhenCreated {
            viewModel.categories.collectLatest {
                // An empty list keeps the loading row until the showcase arrives.
                mAdapter.submitItems(it)
            }
        }
        // Retry loads the showcase only while it is still empty.
        lifecycleScope.launchWhenResumed {
            // launchWhenResumed runs this block once, at the first resume after setUp; later
            // resumes send nothing. The send suspends until the action is accepted.
            viewModel.actions.send(ShopAction.Retry)
        }
    }

    /**
     * Opens the charity item list. The colors and the store id go as null, so only the tag, title,
     * component type, product type and optional category carry values.
     */
    private fun openMoreItems(tag: String, title: String, componentType: String, categoryId: String? = null) {
        findNavController().navigate(
            R.id.moreCharityItemsFragment,
            bundleOf(
                "tag" to tag,
                "productType" to ShopType.CHARITY.type,
                "componentType" to componentType,
                "primaryColor" to null,
                "primaryDarkColor" to null,
                "title" to title,
                "storeId" to null,
                "categoryId" to categoryId
            )
        )
    }
}
