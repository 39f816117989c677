/*
 * Shows one store's page as a two-column grid of paged shop items, with a floating cart button
 * over it. Pages come from ShopViewModel's storePageItems flow into a ProductPagingAdapter, and
 * setUp sends a StoreSelected intent to start loading when that adapter is still empty. Each
 * cart-state change and each finished refresh runs syncSelectedCounts, which copies cart
 * quantities onto the product models. Count changes from the adapter go back to the view model as
 * ProductVariantSelected intents. onAttach reports a store click to analytics once the store
 * stream yields a store with a shop id.
 */
package ir.mimelin.android.ui.shop.fragments.store

import app.util.ShopAnalytics
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.state.CartStateHolder
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.yield
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import app.shop.holder.ProductPagingAdapter
import app.shop.holder.ShopItem
import app.shop2.ShopIntent
import api.shop.response.ShopType
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.margin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView
import app.feature.paging.StoreFragmentArgs
import app.feature.paging.StoreFragmentDirections

@AndroidEntryPoint
class StoreFragment : Hilt_StoreFragment() {
    /**
     * Activity-scoped, so other fragments of the same activity get this same view model instance.
     */
    private val shopViewModel by activityViewModels<ShopViewModel>()
    private val arg by navArgs<StoreFragmentArgs>()
    private lateinit var rv: RecyclerView
    /**
     * Held in a fragment field and created on first use, so a recreated view reuses the same
     * adapter and the pages it already has.
     */
    private val mAdapter by lazy {
        ProductPagingAdapter(
            productType = ShopType.valueOf(arg.productType.uppercase()),
            onProductCountChangeListener = { product, checked ->
                lifecycleScope.launchWhenCreated {
                    // send is a suspending call, which is why each intent is sent from inside a
                    // launched coroutine.
                    shopViewModel.verificationEvents().send(
                        ShopIntent.ProductVariantSelected(
                            product,
                            checked,
                            productType = product.productType
                        )
                    )
                }
            },
            onItemClick = {
                when (it) {
                    is ShopItem.UrlItem -> {
                        // A banner click is tracked only when the view model's current store is
                        // this fragment's store; a null store tracks nothing.
                        shopViewModel.storeStream().value?.let { store ->
                            if (arg.storeId == store.shopId)
                                ShopAnalytics.trackStoreBannerClick(store)
                        }
                    }

                    is ShopItem.LogoItem,
                    is ShopItem.StoreDetailItem,
                    ShopItem.EmptyItem,
                    is ShopItem.StoreCardItem,

                    -> Unit

                    is ShopItem.ProductItem -> {
                        lifecycleScope.launchWhenCreated {
                            findNavController().navigate(StoreFragmentDirections.actionStoreToProduct(true, it.product))
                        }
                    }

                    is ShopItem.TextItem,
                    is ShopItem.ValueItem,
                    is ShopItem.StoreItem,

                    -> Unit
                }
            }
        )
    }

    /**
     * Kept so that a repeated onAttach cancels the earlier store-click collector before it starts
     * a new one.
     */
    private var viewModelJob: Job? = null

    private fun syncSelectedCounts() {
        // Each position is read with getItemOrNull; positions with no item give null and fail the
        // ProductItem check.
        for (x in 0..mAdapter.itemCount) {
            val shopItem = mAdapter.getItemOrNull(x)
            if (shopItem?.itemModels is ShopItem.ProductItem) {
                val model = shopItem.itemModels as ShopItem.ProductItem
                // If the cart state is null, selectedCount is left unchanged, but the loading flag
                // is still cleared below.
                val cartState = CartStateHolder.cartState.value
                if (cartState != null) {
                    var flag = false
                    // Cart lines are matched by product id. flag is set only when the match has a
                    // non-null quantity. For example, productId 7 with quantity 3 gives
                    // selectedCount 3, and a product not in the cart gives 0.
                    cartState.data?.getFlatItems()?.find { model.product.id == it.productId }?.run {
                        quantity?.apply {
                            flag = true
                            model.product.selectedCount = toInt()
                        }
                    }
                    if (!flag) {
                        model.product.selectedCount = 0
                    }
                }
                // Cleared for every product item, whether or not a cart state exists.
                model.product.isLoadingCount = false
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelJob?.cancel()

        viewModelJob = lifecycleScope.launchWhenCreated {
            // Gives other coroutines a chance to run before collection starts.
            yield()
            shopViewModel.storeStream().collectLatest {
                // A null store or a null shopId keeps the collector waiting for a later emission.
                if (it?.shopId != null) {
                    ShopAnalytics.trackStoreClick(it)
                    delay(50)
                    // Stop observing once the store has been tracked
                    cancel()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout =
        requireContext().frameLayout {
            addView(
                recyclerView {
                    backgroundColorResource = R.color.bg_secondary
                    // A 72dp bottom padding with clipToPadding off lets the last row scroll clear
                    // of the floating button.
                    setPadding(paddingLeft, paddingTop, paddingRight, dip(72))
                    clipToPadding = false
                }.also { rv = it },
                lParams(matchParent, matchParent)
            )

            addView(
                ExtendedFloatingActionButton(context).apply {
                    // This id is what the scroll listener and the cart collector in setUp use to
                    // find the button.
                    id = R.id.shop_route
                    // Starts hidden and collapsed; only the cart collector shows it, once the cart
                    // has items.
                    hide()
                    shrink()
                    setIconResource(R.drawable.ic_vector_cart_filled)
                    setIconTintResource(R.color.color_bg_primary)
                    text = getString(R.string.cart_alt_1)
                    backgroundTintList = ContextCompat.getColorStateList(context, R.color.color_bg_brand_primary)
                    setRippleColorResource(R.color.color_bg_brand_primary_high_contrast)
                    setOnClickListener {
                        // When the store was opened from the cart, back-navigation returns there
                        // instead of opening the cart a second time.
                        if (arg.isFromCart) {
                            findNavController().popBackStack()
                        } else {
                            findNavController().navigate(StoreFragmentDirections.getDefaultAction())
                        }
                    }
                },
                lParams(wrapContent, wrapContent, gravity = Gravity.START or Gravity.BOTTOM) {
                    margin = dip(16)
                }
            )
        }

    override fun setUp(view: View) {
        rv.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    when {
                        // Scrolling down collapses the button to its icon; scrolling up or a zero
                        // dy expands it.
                        dy > 0 -> {
                            requireView().findViewById<ExtendedFloatingActionButton>(R.id.shop_route)!!.shrink()
                        }
                        else ->
                            requireView().findViewById<ExtendedFloatingActionButton>(R.id.shop_route)!!.extend()
                    }
                }
            }
        )
        // The store is requested only when the adapter is empty, so a rebuilt view with the kept
        // adapter does not reload.
        if (mAdapter.itemCount == 0) {
            lifecycleScope.launchWhenCreated {
                shopViewModel.verificationEvents().send(ShopIntent.StoreSelected(arg.storeId, mAdapter))
            }
        }
        // Product items take one of the two spans, so two fit on each row. Every other item,
        // including null placeholders, takes the full row.
        rv.layoutManager = GridLayoutManager(null, 2, GridLayoutManager.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = mAdapter.getItemOrNull(position)
                    return if (item?.itemModels is ShopItem.ProductItem) 1 else 2
                }
            }
        }
        if (rv.adapter == null)
            rv.adapter = mAdapter
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            mAdapter.loadStateFlow.collectLatest {
                // Counts are synced once a refresh has finished and produced items, so freshly
                // loaded product models pick up the cart quantities.
                if (it.refresh is LoadState.NotLoading && mAdapter.itemCount != 0) {
                    syncSelectedCounts()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            CartStateHolder.cartState.collectLatest {
                syncSelectedCounts()
                // Exceptions here are swallowed, including requireView failing when no view
                // exists. This collector only ever shows the button and never hides it.
                try {
                    requireView().findViewById<ExtendedFloatingActionButton>(R.id.shop_route)!!.run {
                        if (CartStateHolder.cartState.value?.data?.getFlatItems().isNullOrEmpty().not())
                            show()
                    }
                } catch (ignore: Exception) {
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            shopViewModel.storePageItems.collectLatest {
                // collectLatest cancels a pending submitData when a newer PagingData arrives.
                mAdapter.submitData(it)
            }
        }
    }
}
