/*
 * Shows a paged list of charity stores or products under a toolbar, with an optional row of
 * category chips laid over the top of the list. onCreateView builds the views and stores them in
 * lateinit fields, and setUp reads them, so setUp needs the view built first. setUp sends
 * ShopAction messages to the activity-scoped view model based on the navigation arguments, and
 * forwards the pagedItems flow into the adapter. The adapter's load state then drives the loading
 * animation, the empty state and the chip selection flags. Item clicks either navigate to a store
 * screen or start ShopActivity for a product.
 */
package ir.mimelin.android.ui.vitrin.charities.moreItems

import shop.paging.PagingItemAdapter
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chipfilter.ChipFilterGroupUi
import chipfilter.horizontalFilterChipGroupUi
import dagger.hilt.android.AndroidEntryPoint
import app.charity.nav2.MoreCharityItemsFragmentArgs
import app.charity.nav2.MoreCharityItemsFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.vitrin.charities.viewModel.CharityViewModel
import kotlinx.coroutines.flow.collectLatest
import app.navigation.shop.CategoryModels
import splitties.dimensions.dip
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import app.ui.EmptyStateView2
import app.ui.ScreenView
import app.ui.createToolbar
import app.ui.createFromView
import app.util.LottieLoadStateAdapter
import app.util.createLottieLoadingView
import app.util.hide
import app.util.setVisibleOrGone
import app.feature.shop.ShopAction
import app.feature.shop.ValueListScreen
import viewutils.applyTitleColor
import app.view.tree.setBackgroundColorRes

@AndroidEntryPoint
class MoreCharityItemsFragment : Hilt_MoreCharityItemsFragment() {
    /**
     * Assigned while onCreateView builds the list; setUp reads it in the store branch.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyStateUi: EmptyStateView2
    private val mArgs by navArgs<MoreCharityItemsFragmentArgs>()
    /**
     * Activity scope means the actions sent here go to the same view model instance other screens
     * of the host activity use.
     */
    private val viewModel: ValueListScreen by activityViewModels<CharityViewModel>()
    /**
     * Loading placeholder items and any item type other than the two handled below are ignored on
     * click.
     */
    private val mAdapter = PagingItemAdapter { item ->
        if (item != CategoryModels.LoadingListItem) {
            if (item is CategoryModels.CategoryUiState) {
                // Navigation waits until the fragment's lifecycle is at least CREATED.
                lifecycleScope.launchWhenCreated {
                    findNavController().navigate(
                        MoreCharityItemsFragmentDirections.toCharityStoreFragment(item.store)
                    )
                }
            } else if (item is CategoryModels.ProductClick) {
                lifecycleScope.launchWhenCreated {
                    val context = requireActivity()
                    // The product's IdType value goes under "t" and its id under "i".
                    context.startActivity(Intent(context, ShopActivity::class.java).apply {
                        putExtra("t", IdType.Product.value)
                        putExtra("i", item.product.id)
                    })
                }
            }
        }
    }
    /**
     * Both are set during onCreateView, by the toolbar apply block and by the chip group's
     * onRootCreated callback.
     */
    private lateinit var appBarLayoutUi: ScreenView
    private lateinit var horizontalFilterChipGroupUi: ChipFilterGroupUi

    override fun setUp(view: View) {
        if (mArgs.categoryId != null) {
            // Waits for RESUMED, so the preselected category is sent only once the screen is in
            // the foreground.
            lifecycleScope.launchWhenResumed {
                viewModel.actions.send(
                    ShopAction.CategorySelected(
                        mArgs.categoryId!!
                    )
                )
            }
        }

        // The 56dp top inset from onCreateView leaves room for the chip row drawn over the list;
        // this branch submits no chips, so the inset is dropped and the other paddings are kept.
        if (mArgs.storeId != null) {
            recyclerView.setPadding(
                recyclerView.paddingLeft,
                0,
                recyclerView.paddingRight,
                recyclerView.paddingBottom
            )
            // The filter includes the store id, so the list is limited to that store.
            lifecycleScope.launchWhenResumed {
                viewModel.actions.send(
                    ShopAction.ProductFilter(
                        mArgs.tag,
                        mArgs.componentType,
                        mArgs.productType,
                        mArgs.categoryId,
                        mArgs.storeId
                    )
                )
            }
        } else {
            // Each title emission resends the filter with the title as the category; an empty
            // title becomes null. For example, "" sends null and "12" sends "12".
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                viewModel.title.collectLatest {
                    viewModel.actions.send(
                        ShopAction.ProductFilter(
                            mArgs.tag,
                            mArgs.componentType,
                            mArgs.productType,
                            it?.takeIf { it.isNotEmpty() }
                        )
                    )
                }
            }

            // ChipFilter only
            if (viewModel.valueNames.value.isNullOrEmpty()) {
                // Sent when there are no filter values yet.
                lifecycleScope.launchWhenCreated {
                    viewModel.actions.send(ShopAction.Dismiss)
                }
            }

            // ChipFilter only
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // Only the first category with a non-empty item list feeds the chips; a null id or
                // title becomes an empty string.
                viewModel.categories.collectLatest { category ->
                    category.firstOrNull { it.categoryItems.isNullOrEmpty().not() }
                        ?.categoryItems
                        ?.let {
                            it.map {
                                ValueName(
                                    value = it.id.orEmpty(),
                                    name = it.title.orEmpty(),
                                    icon = it.icon
                                )
                            }.let { valueNames ->
                                if (valueNames.isNotEmpty()) {
                                    // An "All" chip always leads the row and is selected only when
                                    // no categoryId was passed.
                                    horizontalFilterChipGroupUi.submitChips(
                                        arrayListOf(
                                            ValueName(
                                                name = getString(R.string.all),
                                                isSelected = mArgs.categoryId == null
                                            )
                                        ).apply {
                                            // Stale selections are cleared first, so at most one
                                            // chip from the list ends up selected. If categoryId
                                            // matches no chip, none of them is marked.
                                            valueNames.filter { it.isSelected }.forEach {
                                                it.isSelected = false
                                            }
                                            valueNames.firstOrNull {
                                                it.value == mArgs.categoryId
                                            }?.let {
                                                it.isSelected = true
                                            }
                                            addAll(valueNames)
                                        }
                                    )
                                }
                            }
                        }
                }
            }
        }


        // collectLatest cancels the previous submitData when new PagingData arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.pagedItems.collectLatest {
                mAdapter.submitData(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout = requireContext().verticalLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL

        addView(
            context.createToolbar(
                titleRes = R.string.navigation_label_vitrin_subcategory,
                navigationIconClickListener = { requireActivity().onBackPressed() }
            ).apply {
                    appBarLayoutUi = this
                    // The argument title replaces the default subcategory label that was set
                    // through titleRes.
                    setTitle(mArgs.title)

                    mArgs.primaryColor?.let { color ->
                        this@verticalLayout.post {
                            setTintColorRes(R.color.white)
                            setTitleColor(ContextCompat.getColor(this@verticalLayout.context, R.color.white))
                            applyTitleColor(toolbar, color.toInt())
                        }
                    }
            }.root,
            lParams(
                width = matchParent,
                height = wrapContent
            )
        )

        addView(
            frameLayout {
                addView(
                    context.createLottieLoadingView().apply {
                        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                            // Reacts to every load-state change, but only when the refresh is
                            // NotLoading.
                            mAdapter.loadStateFlow.collectLatest { loadState ->
                                if (loadState.refresh is LoadState.NotLoading) {
                                    // Any exception here is swallowed, so the loading-view update
                                    // below still runs.
                                    try {
                                        // Resets the selection flags in valueNames so that only
                                        // the entry whose value equals the current title stays
                                        // selected.
                                        viewModel.valueNames.value.orEmpty()
                                            .filter { it.isSelected }
                                            .forEach { it.isSelected = false }
                                        viewModel.valueNames.value.orEmpty()
                                            .firstOrNull { it.value == viewModel.title.value }
                                            ?.let {
                                                it.isSelected = true
                                            }
                                        horizontalFilterChipGroupUi.uncheckAll()
                                        // The empty state shows only when there are no items and
                                        // no more pages. For example, 0 items with the end reached
                                        // shows the empty state.
                                        setVisibleOrGone(
                                            emptyStateUi.root,
                                            mAdapter.itemCount == 0 && loadState.append.endOfPaginationReached
                                        )
                                    } catch (ex: Exception) {
                                    }


                                    // The loader stays visible while the list is empty and more
                                    // pages may still come. For example, 0 items without the end
                                    // reached keeps the loader on screen.
                                    setVisibleOrGone(
                                        this@apply,
                                        mAdapter.itemCount == 0 && loadState.append.endOfPaginationReached.not()
                                    )
                                }
                            }
                        }
                    },
                    lParams(width = matchParent, height = matchParent)
                )

                addView(
                    recyclerView(2131362962) {
                        layoutManager = LinearLayoutManager(
                            null,
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                        // The 56dp top padding sits under the chip row and the 16dp bottom padding
                        // leaves space after the footer. Disabling clipToPadding lets items scroll
                        // into the padded areas.
                        setPadding(paddingLeft, dip(56), paddingRight, dip(16))
                        clipToPadding = false
                        // Adds a footer that shows append load states; its callback does nothing.
                        adapter = mAdapter.withLoadStateFooter(
                            LottieLoadStateAdapter { }
                        )
                        recyclerView = this
                    },

                    lParams(width = matchParent, height = matchParent)
                )
                addView(
                    createFromView(
                        image = R.drawable.image_4001
                    ).also {
                        emptyStateUi = it
                        // Starts hidden; the load-state observer above decides when to show it.
                        hide(it.root)
                    }.root,
                    lParams(
                        width = wrapContent,
                        height = wrapContent,
                        gravity = Gravity.CENTER
                    )
                )

                addView(
                    context.horizontalFilterChipGroupUi(
                        primaryColor = mArgs.primaryColor?.toInt(),
                        onChipClicked = { valueName ->
                            ((valueName ?: "") == viewModel.title.value).let { selectionRepresentedIsAlreadySelected ->
                                if (selectionRepresentedIsAlreadySelected) {
                                    uncheckAll()
                                } else {
                                    lifecycleScope.launchWhenResumed {
                                        viewModel.actions.send(
                                            ShopAction.CategorySelected(
                                                valueName?.value.orEmpty()
                                            )
                                        )
                                    }
                                }
                                // The toolbar title follows the clicked chip's name in both cases.
                                valueName?.let {
                                    appBarLayoutUi.setTitle(it.name)
                                }
                            }
                        },
                        onRootCreated = {
                            horizontalFilterChipGroupUi = this
                        }
                    ).root.also {
                        // The opaque background keeps list items from showing through the chips.
                        // bringToFront keeps the row drawn above the list.
                        setBackgroundColorRes(it, R.color.layout_theme_color)
                        it.bringToFront()
                    },
                    lParams(width = matchParent, height = wrapContent)
                )
            },
            lParams(width = matchParent, height = 0) {
                // A height of 0 with weight 1 makes the frame fill the space left below the
                // toolbar.
                weight = 1F
            }
        )
    }
}
