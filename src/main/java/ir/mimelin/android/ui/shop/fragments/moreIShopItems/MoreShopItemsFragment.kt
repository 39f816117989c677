/*
 * Shows a paged list of shop products, stores or brands picked by a tag or category from the
 * navigation arguments, with a chip strip for subcategories and a sort row on top. The views are
 * built in code in onCreateView; setupViews then uses the lateinit views assigned there, so it has
 * to run after them. The fragment talks to the activity-scoped ShopContract in both directions. It
 * sends ShopIntent events for filtering, tag choice, category choice and opening an item. It reads
 * back the title, categories, sortKeys and taggedProducts flows to fill the chips, the sort sheet
 * and the paging adapter. A tapped list item first sends an intent, then navigates to a product or
 * store screen.
 */
package ir.mimelin.android.ui.shop.fragments.moreIShopItems

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.ShopType
import app.navigation.shop.CategoryModels
import app.navigation.shop.MoreShopItemsFragmentArgs
import app.navigation.shop.MoreShopItemsFragmentDirections
import viewmodel.ShopContract
import app.shop2.ShopIntent
import app.sheet.BottomSheetView
import app.sheet.SheetItem
import app.sheet.create
import app.ui.EmptyStateView2
import app.ui.createFromView
import app.util.LottieLoadStateAdapter
import app.util.ShopAnalytics
import app.util.createLottieLoadingView
import app.util.getMediumFont
import app.util.hide
import app.util.setVisibleOrGone
import app.util.show
import chipfilter.ChipFilterGroupUi
import chipfilter.createChipGroup
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.anko.backgroundColorResource
import shop.paging.PagingItemAdapter
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.recyclerview.recyclerView

@AndroidEntryPoint
class MoreShopItemsFragment : Hilt_MoreShopItemsFragment() {

    /**
     * Holds tag, componentType, productType, id, idType, toolbarTitle and primaryColor; the
     * tag/componentType/productType pairs pick the layout, the padding and which controls appear.
     */
    private val args: MoreShopItemsFragmentArgs by navArgs()

    /**
     * Scoped to the hosting activity, so title, categories and paging flows are shared with every
     * fragment that uses the same activity's ShopViewModel.
     */
    private val viewModel: ShopContract by activityViewModels<ShopViewModel>()

    /**
     * Last key chosen in the sort sheet; it stays null until the user picks one, so filter
     * requests before that carry no sort.
     */
    private var sortKey: String? = null

    /**
     * The outer when ignores loading placeholders; the inner when sends the matching intent for
     * each clickable model and then navigates away.
     */
    private val pagingAdapter = PagingItemAdapter { uiState ->
        when (uiState) {
            CategoryModels.LoadingListItem -> {}
            else ->
                when (uiState) {
                    CategoryModels.LoadingListItem -> {}
                    is CategoryModels.ProductClick -> {
                        // The intent is sent before navigate, so it is queued before this screen
                        // is left; send runs inside a coroutine because it is suspending.
                        lifecycleScope.launchWhenCreated {
                            viewModel.verificationEvents().send(ShopIntent.ProductOpened(uiState.product))
                            val directions = MoreShopItemsFragmentDirections.actionToProductFragment(false, uiState.product)
                            findNavController().navigate(directions)
                        }
                    }

                    is CategoryModels.CategoryUiState -> {
                        lifecycleScope.launchWhenCreated {
                            viewModel.verificationEvents().send(ShopIntent.StoreOpened(uiState.store))
                            // The store route's type comes from the activity intent's
                            // "productType" extra when that is a ShopType, otherwise "shop"; a
                            // null shopId becomes an empty string.
                            val directions =
                                MoreShopItemsFragmentDirections.actionToStoreFragment(
                                    (requireActivity().intent.getSerializableExtra("productType") as? ShopType)?.type ?: "shop",
                                    uiState.store.shopId.orEmpty(),
                                    false,
                                )
                            findNavController().navigate(directions)
                        }
                    }

                    is CategoryModels.BrandItem -> {
                        // Brand tiles open the same store screen as category items, keyed by the
                        // brand's store.
                        lifecycleScope.launchWhenCreated {
                            viewModel.verificationEvents().send(ShopIntent.StoreOpened(uiState.store))
                            val directions =
                                MoreShopItemsFragmentDirections.actionToStoreFragment(
                                    (requireActivity().intent.getSerializableExtra("productType") as? ShopType)?.type ?: "shop",
                                    uiState.store.shopId.orEmpty(),
                                    false,
                                )
                            findNavController().navigate(directions)
                        }
                    }
                }
        }
    }

    /**
     * Every lateinit view below is assigned while onCreateView builds the tree; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var emptyStateUi: EmptyStateView2

    private lateinit var sortBottomSheet: BottomSheetView

    private lateinit var horizontalFilterChipGroupUi: ChipFilterGroupUi

    private lateinit var recyclerView: RecyclerView

    private lateinit var tvSort: TextView

    private lateinit var flSort: FrameLayout

    override fun setupViews(view: View) {
        // Choosing a sort option stores its key, shows its title on the sort label, reloads with
        // that key, closes the sheet and refreshes the chip checks.
        sortBottomSheet =
            requireContext().create sheet@{ sheetItem ->
                sortKey = sheetItem.key
                tvSort.text = sheetItem.persianTitle
                fetchShopItems(sheetItem.key)
                sortBottomSheet.hide()
                horizontalFilterChipGroupUi.refreshCheckedChips()
            }
        tvSort.setOnClickListener { sortBottomSheet.show() }

        // Tag-based product lists send Cancel before any other intent this method sends.
        if (args.tag.isNotEmpty() && args.componentType == "product") {
            lifecycleScope.launchWhenCreated {
                viewModel.verificationEvents().send(ShopIntent.Cancel)
            }
        }
        args.toolbarTitle?.let { title ->
            (activity as? ShopActivity)?.setPageTitle(title)
        }

        // Each title emission re-sends the filter. categoryId takes args.id when it is not blank,
        // otherwise the title, otherwise null. For example, id "" with title "shoes" gives
        // "shoes", and id null with title "" gives null.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.title.collectLatest { flowTitle ->
                viewModel.verificationEvents().send(
                    ShopIntent.ProductsListFilter(
                        tag = args.tag,
                        componentType = args.componentType,
                        productType = args.productType,
                        categoryId = args.id.takeIf { !it.isNullOrBlank() } ?: flowTitle.ifEmpty { null },
                        idType = args.idType,
                        sort = sortKey,
                    ),
                )
            }
        }

        // The tag's categories are requested only when none are loaded yet, so an existing list in
        // the shared view model is reused.
        if (viewModel.categories.value.isEmpty()) {
            if (args.tag.isNotEmpty()) {
                lifecycleScope.launchWhenCreated {
                    viewModel.verificationEvents().send(ShopIntent.TagSelected(args.tag, args.productType))
                }
            }
        }

        // collectLatest drops the in-progress submitData of an older PagingData when a newer one
        // arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.taggedProducts.collectLatest { pagingData ->
                pagingAdapter.submitData(pagingData)
            }
        }

        // Empty category lists are ignored. The strip is revealed only when it is hidden and a tag
        // was passed.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.categories.collectLatest { list ->
                if (list.isEmpty()) return@collectLatest
                if (horizontalFilterChipGroupUi.root.isGone) {
                    if (args.tag.isNotEmpty()) {
                        horizontalFilterChipGroupUi.root.show()
                    }
                }
                // Selection is rebuilt from scratch: every selected entry is cleared, then only
                // the first entry whose value equals the current title is marked.
                list
                    .filter(ValueName::isSelected)
                    .forEach { it.isSelected = false }
                list
                    .firstOrNull { it.value == viewModel.title.value }
                    ?.let { it.isSelected = true }

                // The chips receive a new ArrayList holding the entries, not the flow's list
                // object itself.
                horizontalFilterChipGroupUi.submitChips(ArrayList<ValueName>().apply { addAll(list) })
            }
        }

        // Sort keys are collected only while the fragment is resumed; a null or empty list leaves
        // the sheet as it was.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.sortKeys.collectLatest { sortKeys ->
                if (sortKeys.isNullOrEmpty()) return@collectLatest
                val sheetItems =
                    sortKeys
                        .map { sortKey ->
                            SheetItem(key = sortKey.key.orEmpty(), persianTitle = sortKey.persian.orEmpty())
                        }
                // The sort row is shown only for tag-based product lists, the same case that sends
                // Cancel in setupViews.
                if (args.tag.isNotEmpty() && args.componentType == "product") {
                    flSort.show()
                }
                sortBottomSheet.setItems(sheetItems)
            }
        }
    }

    /**
     * Children are added in stacking order: loading animation, list, centered empty state, then
     * the chip and sort column drawn above the list.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FrameLayout =
        requireContext().frameLayout {
            backgroundColorResource = R.color.muted_content_background
            val loadingView =
                context.createLottieLoadingView()
            // After each refresh finishes, chip selection is synced again and the empty and
            // loading views are chosen by item count. With 0 items and paging ended, the empty
            // state shows and loading hides. With 0 items and more pages possible, loading shows
            // and the empty state hides. With any items, both hide.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                pagingAdapter.loadStateFlow.collectLatest { loadStates ->
                    if (loadStates.refresh is LoadState.NotLoading) {
                        try {
                            viewModel.categories.value
                                .filter(ValueName::isSelected)
                                .forEach { it.isSelected = false }
                            viewModel.categories.value
                                .firstOrNull { it.value == viewModel.title.value }
                                ?.let { it.isSelected = true }

                            horizontalFilterChipGroupUi.uncheckAll()
                            emptyStateUi.root.setVisibleOrGone(
                                pagingAdapter.itemCount == 0 && loadStates.append.endOfPaginationReached,
                            )
                        } catch (e: Exception) {
                            // syncing the chip selection is best effort
                        }
                        loadingView.setVisibleOrGone(
                            pagingAdapter.itemCount == 0 && !loadStates.append.endOfPaginationReached,
                        )
                    }
                }
            }
            addView(
                loadingView,
                FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT),
            )
            recyclerView =
                recyclerView(R.id.recycler_view) {
                    // Brand items under the "shop" component use a 3-column grid with 11dp side
                    // padding; everything else uses one vertical column.
                    layoutManager =
                        if (args.productType == ShopType.BRAND.type && args.componentType == "shop") {
                            GridLayoutManager(null, 3, RecyclerView.VERTICAL, false)
                        } else {
                            LinearLayoutManager(null, RecyclerView.VERTICAL, false)
                        }
                    if (args.productType == ShopType.BRAND.type && args.componentType == "shop") {
                        updatePadding(left = dip(11), right = dip(11))
                    }
                    // With clipToPadding off, rows scroll through the padded area under the
                    // overlaid chip strip instead of being cut off there.
                    clipToPadding = false
                    // Top padding defaults to 86dp and is then overridden: 16dp for shop-type
                    // related products, whose chip strip is hidden, and 52dp for the "shop"
                    // component. updatePadding changes only the sides named, so the bottom 16dp
                    // stays.
                    updatePadding(top = dip(86))
                    updatePadding(bottom = dip(16))
                    if (args.productType == ShopType.SHOP.type && args.componentType == "relatedProducts") {
                        updatePadding(top = dip(16))
                    } else if (args.componentType == "shop") {
                        updatePadding(top = dip(52))
                    }

                    // A load-state footer is appended below the paged items.
                    adapter = pagingAdapter.withLoadStateFooter(LottieLoadStateAdapter({}))
                }
            addView(
                recyclerView,
                FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT),
            )
            // The empty state starts hidden and is shown only by the load-state collector above.
            emptyStateUi = createFromView(R.drawable.empty_state_bottom)
            val emptyStateRoot = emptyStateUi.root
            emptyStateRoot.hide()
            addView(
                emptyStateRoot,
                FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                ).apply { gravity = Gravity.CENTER },
            )

            verticalLayout {
                // primaryColor arrives as text; a null or non-numeric value gives a null accent
                // color.
                val accentColor = args.primaryColor?.toIntOrNull()
                val androidView =
                    createChipGroup(
                        primaryColor = accentColor,
                        onChipSelected = { chipItem, name ->
                            if ((name?.value ?: "") == viewModel.title.value) {
                                chipItem.uncheckAll()
                            }

                            lifecycleScope.launchWhenCreated {
                                // Analytics are logged only when a chip item is present, while the
                                // category intent is always sent, with "" when there is no name.
                                name?.let { item ->
                                    ShopAnalytics.trackSubcategoryItemClick(
                                        valueName = item,
                                        productType = args.productType,
                                    )
                                }
                                val value = name?.value ?: ""
                                viewModel.verificationEvents().send(
                                    ShopIntent.CategorySelected(
                                        title = value,
                                    ),
                                )
                            }
                        },
                        init = {
                            horizontalFilterChipGroupUi = this
                        },
                    ).root
                // Shop-type related products hide the chip strip, which matches their smaller 16dp
                // list top padding.
                if (args.productType == ShopType.SHOP.type && args.componentType == "relatedProducts") {
                    androidView.hide()
                }
                androidView.backgroundColorResource = R.color.white
                // Raises the strip above its siblings in this column.
                androidView.bringToFront()
                addView(androidView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                // The sort row starts hidden and is revealed by the sortKeys collector once keys
                // exist for a tag-based product list.
                flSort =
                    frameLayout {
                        updatePadding(top = dip(10), bottom = dip(10))
                        hide()
                        backgroundColorResource = R.color.white
                        tvSort =
                            textView {
                                text = requireContext().getString(R.string.sort_by_common)
                                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f)
                                typeface = getMediumFont(requireContext())
                                setTextColor(color(R.color.n_700))
                                compoundDrawablePadding = dip(8)
                                setCompoundDrawablesRelativeWithIntrinsicBounds(
                                    R.drawable.ic_sort_down,
                                    0,
                                    0,
                                    0,
                                )
                            }
                        addView(
                            tvSort,
                            FrameLayout.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT,
                            ).apply { marginStart = dip(32) },
                        )
                    }
                addView(
                    flSort,
                    LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                        .apply { gravity = Gravity.START or Gravity.CENTER_VERTICAL },
                )
            }.let { v ->
                addView(
                    v,
                    FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT,
                    ),
                )
            }
        }

    /**
     * Reloads with the given sort. Unlike the title collector, it ignores args.id and uses only
     * the current title as categoryId, or null when the title is empty.
     */
    private fun fetchShopItems(sortKey: String?) {
        lifecycleScope.launchWhenResumed {
            viewModel.verificationEvents().send(
                ShopIntent.ProductsListFilter(
                    tag = args.tag,
                    componentType = args.componentType,
                    productType = args.productType,
                    categoryId = viewModel.title.value.ifEmpty { null },
                    idType = args.idType,
                    sort = sortKey,
                ),
            )
        }
    }
}
