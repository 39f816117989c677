/*
 * Shows one shop category as a view tree built in code: a swipe-to-refresh container around a
 * list, a chip row of sub categories over its top, a looping loading animation and a cart button.
 * The host activity, which must be ShopActivity, sets idType before setupViews runs, and that
 * value picks the mode. In store mode the list is a two-column grid fed by the shared view model's
 * paged store flow. Otherwise the host pushes products or stores in through setProducts and
 * setStores. Chip clicks and quantity changes go to the view model as ShopIntents, and cart state
 * updates product counts and the cart button. setupViews reads lateinit views, so it must run
 * after onCreateView.
 */
package ir.mimelin.android.ui.shop.fragments.category

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.map
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cart.state.CartStateHolder
import chipfilter.ChipFilterGroupUi
import chipfilter.horizontalFilterChipGroupUi
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import app.deeplink.LayoutParamsFactory
import app.shop.holder.ProductAdapter
import app.shop.holder.ShopItem
import api.shop.response.ShopType
import api.shop.response.SubCategory
import api.shop.response.WrappedStore
import app.shop2.ShopIntent
import app.shop2.ShopPresenter
import app.shop2.ShopView
import shopnav.CategoryFragmentDirections
import splitties.views.dsl.core.view
import splitties.views.dsl.recyclerview.recyclerView
import shop.showcase.adapter.ProductDetails
import shop.showcase.adapter.StoreListType
import app.util.Logger
import app.util.ShopAnalytics
import app.util.hide
import app.util.show
import org.jetbrains.anko.backgroundColorResource
import splitties.dimensions.dip

/**
 * Every cast of requireActivity() to ShopActivity throws ClassCastException if the fragment is
 * hosted by any other activity.
 */
@AndroidEntryPoint
class CategoryFragment : Hilt_CategoryFragment() {

    companion object

    private var initialized = true
    /**
     * Set from the activity in setupViews. Compared with IdType.Shop.value, it picks the adapter,
     * layout manager, refresh action and loading behaviour.
     */
    private var idType: String? = null

    /**
     * activityViewModels gives this fragment the same ShopViewModel instance as its activity and
     * that activity's other fragments.
     */
    private val viewModel: ShopViewModel by activityViewModels()
    private lateinit var presenter: ShopPresenter<ShopView>

    /**
     * The product type comes from the activity intent's "productType" extra and falls back to
     * ShopType.SHOP when that extra is missing or is not a ShopType. Because this is lazy,
     * stateListener, declared further down, is already initialized when the adapter is first
     * built.
     */
    private val adapter: ProductAdapter by lazy {
        val productType = (requireActivity() as ShopActivity).intent.getSerializableExtra("productType") as? ShopType ?: ShopType.SHOP
        ProductAdapter(
            productType = productType,
            onItemClick = stateListener,
            onProductCountChangeListener = { product, selected ->
                lifecycleScope.launchWhenCreated {
                    // A quantity change is posted as ProductVariantSelected with the type string.
                    // launchWhenCreated holds the send until the fragment is at least CREATED.
                    viewModel.verificationEvents().send(
                        ShopIntent.ProductVariantSelected(
                            product,
                            selected,
                            productType = productType.type
                        )
                    )
                }
            }
        )
    }

    /**
     * Used only in store mode. A tapped store opens its products with a bundle of storeId and
     * isFromCart = false.
     */
    private val storeAdapter: ProductDetails by lazy {
        ProductDetails(requireContext(), { store: Store ->
            findNavController().navigate(
                R.id.action_category_fragment_to_products,
                bundleOf("storeId" to store.shopId, "isFromCart" to false)
            )
        }, storeType = StoreListType.STORE)
    }

    /**
     * rootLayout and swipeRefreshLayout both end up holding the same SwipeRefreshLayout made in
     * onCreateView.
     */
    private lateinit var rootLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var filterChipGroupUi: ChipFilterGroupUi
    private lateinit var loadingView: LottieAnimationView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Only ProductItem and StoreItem taps act. EmptyItem, ValueItem, TextItem and any other item
     * type are ignored.
     */
    private val stateListener: (shopItem: ShopItem) -> Unit =
        { shopItem ->
            if (shopItem == ShopItem.EmptyItem) {

            } else if (shopItem is ShopItem.ProductItem) {
                lifecycleScope.launchWhenCreated {
                    findNavController().navigate(
                        CategoryFragmentDirections.actionCategoryFragmentToProductDetail(
                            false,
                            shopItem.product
                        )
                    )
                }
            } else if (shopItem is ShopItem.ValueItem) {

            } else if (shopItem is ShopItem.StoreItem) {
                // A store with a null shopId is ignored. The type argument falls back to "shop"
                // when the intent has no ShopType extra.
                shopItem.store.shopId?.let {
                    findNavController().navigate(
                        CategoryFragmentDirections.actionCategoryFragmentToProducts(
                            (requireActivity().intent.getSerializableExtra("productType") as? ShopType)?.type ?: "shop",
                            it, false
                        )
                    )
                }
            } else if (shopItem is ShopItem.TextItem) {

            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        initialized = true
        val refreshLayout = SwipeRefreshLayout(requireContext())
        // The frame and its children inherit RTL, so START-based gravity below resolves to the
        // right side.
        refreshLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
        presenter = (requireActivity() as ShopActivity).presenter
        rootLayout = refreshLayout

        val frameLayout = FrameLayout(refreshLayout.context)
        frameLayout.backgroundColorResource = R.color.backgroundColor

        // The 72dp bottom padding, with clipToPadding off, lets the last rows scroll up past the
        // bottom-anchored cart button while items stay drawn inside the padding.
        recyclerView = frameLayout.context.recyclerView {
            setPadding(
                paddingLeft, paddingTop, paddingRight,
                context.dip(72)
            )
            clipToPadding = false
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The button is looked up by id on every scroll event, and !! throws if it is
                    // not in the view. dy of 0 falls into the extend branch.
                    val fab = requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_cart)!!

                    if (dy > 0) { // scrolling down
                        fab.shrink()
                    } else { // scrolling up
                        fab.extend()
                    }
                }
            })
        }

        // The clicked chip is matched back to a pending sub category by chipValue. With no match,
        // SubCategoryOpened(null) is still sent and no analytics event is tracked.
        filterChipGroupUi = frameLayout.context.horizontalFilterChipGroupUi(
            null,
            onChipClicked = { item ->
                val selectedSubCategory =
                    (requireActivity() as ShopActivity).pendingSubCategories.firstOrNull { it.chipValue() == item?.value }
                lifecycleScope.launchWhenCreated {
                    Logger.logDebug("subcategory ===> : change $selectedSubCategory")
                    viewModel.verificationEvents()
                        .send(
                            ShopIntent.SubCategoryOpened(selectedSubCategory)
                        )
                }
                selectedSubCategory?.let { ShopAnalytics.trackSubcategoryClick(it) }
            },
            onRootCreated = {
                root.backgroundColorResource = R.color.filterChipBackground
            }
        )

        // FrameLayout draws later children above earlier ones. The list is at the bottom, the chip
        // row covers its top edge, and the loading view and cart button sit above both.
        frameLayout.addView(
            recyclerView,
            LayoutParamsFactory.createFrameParamsGravity(LayoutParamsFactory.matchParent, LayoutParamsFactory.matchParent, Gravity.NO_GRAVITY)
        )
        frameLayout.addView(
            filterChipGroupUi.root,
            LayoutParamsFactory.createFrameParamsGravity(
                LayoutParamsFactory.matchParent,
                LayoutParamsFactory.wrapContent,
                Gravity.TOP
            )
        )

        // The animation loops forever from creation. It is only hidden through hideLoading or
        // onResume.
        loadingView = frameLayout.context.view<LottieAnimationView>(View.NO_ID)
        loadingView.setAnimation(R.raw.anim_shop_loading)
        loadingView.repeatCount = LottieDrawable.INFINITE
        loadingView.playAnimation()
        val loadingParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            frameLayout.context.dip(54)
        )
        loadingParams.gravity = Gravity.CENTER
        frameLayout.addView(loadingView, loadingParams)

        // The button starts hidden and shrunk. refreshSelectedCounts shows it once the cart has
        // items, and the scroll listener toggles its extended state.
        val fab = ExtendedFloatingActionButton(frameLayout.context)
        fab.id = R.id.fab_cart
        fab.hide()
        fab.shrink()
        fab.setIconResource(R.drawable.ic_cart)
        fab.setIconTintResource(R.color.white)
        fab.text = getString(R.string.cart)
        fab.backgroundTintList = ContextCompat.getColorStateList(fab.context, R.color.colorAccent)
        fab.setRippleColorResource(R.color.colorPrimaryDark)
        fab.setOnClickListener {
            findNavController().navigate(CategoryFragmentDirections.actionCategoryFragmentToCartFragment())
        }
        val fabParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        fabParams.gravity = Gravity.START or Gravity.BOTTOM
        val fabMargin = frameLayout.context.dip(16)
        fabParams.leftMargin = fabMargin
        fabParams.topMargin = fabMargin
        fabParams.rightMargin = fabMargin
        fabParams.bottomMargin = fabMargin
        frameLayout.addView(fab, fabParams)

        refreshLayout.addView(
            frameLayout,
            LayoutParamsFactory.createFrameParamsGravity(LayoutParamsFactory.matchParent, LayoutParamsFactory.matchParent, Gravity.NO_GRAVITY)
        )
        swipeRefreshLayout = refreshLayout

        return refreshLayout
    }

    /**
     * In product mode, the loading view shows only while the adapter is empty. For example,
     * setProducts with an empty list leaves one LogoItem, so itemCount is 1 and the loading view
     * hides. Store mode skips this step because the paging collector hides it.
     */
    override fun onResume() {
        super.onResume()
        if (idType != IdType.Shop.value) {
            if (adapter.itemCount != 0)
                loadingView.hide()
            else
                loadingView.show()
        }
    }

    /**
     * The store-mode setup is posted to the root view, so it runs after the current message-queue
     * turn. The grid has 2 vertical columns.
     */
    override fun setupViews(rootView: View) {
        swipeRefreshLayout.setColorSchemeResources(
            R.color.colorPrimary,
            R.color.colorPrimaryLight,
            R.color.colorAccent
        )
        idType = (requireActivity() as ShopActivity).idType.value
        if (idType == IdType.Shop.value) {
            rootView.post {
                recyclerView.adapter = storeAdapter
                recyclerView.layoutManager = GridLayoutManager(null, 2, RecyclerView.VERTICAL, false)
                // the view model pages the shop's stores (shop/stores) into storePagingFlow
                lifecycleScope.launchWhenCreated {
                    // Hands storeAdapter to the view model inside a DetailsHolder intent.
                    viewModel.verificationEvents().send(ShopIntent.DetailsHolder().apply { details = storeAdapter })
                }
                // Each paging emission hides both loading indicators, including a null emission,
                // which submits nothing. Collection pauses while the fragment is below RESUMED.
                lifecycleScope.launchWhenResumed {
                    viewModel.storePagingFlow.collect {
                        hideLoading()
                        it?.let { it1 ->
                            storeAdapter.submitData(it1.map { item ->
                                WrappedStore(item)
                            })
                        }
                    }
                }
            }
        } else {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
        }

        // A pull always clears the product adapter, even in store mode where that adapter is not
        // attached. Store mode asks the activity to reload, while product mode goes through
        // loadShop.
        swipeRefreshLayout.setOnRefreshListener {
            loadingView.show()
            adapter.clear()
            if (idType == IdType.Shop.value) {
                (requireActivity() as ShopActivity).reloadData()
            } else {
                loadShop()
            }
        }

        // Collects in the view's lifecycle scope, so the collector stops when the view is
        // destroyed. The other launches here use the fragment's own scope.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.cartInfoFlow
                .collect {
                    Logger.logDebug("subcategory ===> : $it")
                    // Each cart info emission moves the presenter to its first deep id, else to its
                    // own id (as its chip's value), or to null when there is no sub category.
                    presenter.selectSubCategory(it?.let { s -> s.deepId.firstOrNull() ?: s.id })
                }
        }

        // The activity's own pending list is passed with isFromHear = true. With false, clear()
        // would empty that same list before addAll copied it, leaving no chips.
        setSubCategories((requireActivity() as ShopActivity).pendingSubCategories, true)
    }

    /**
     * With a null idType only the indicators turn on and no refresh is requested, so they stay up
     * until hideLoading.
     */
    private fun loadShop() {
        swipeRefreshLayout.isRefreshing = true
        loadingView.show()
        idType?.let {
            (requireActivity() as ShopActivity).refreshPage(IdType.fromValue(it))
        }
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
        loadingView.hide()
    }

    /**
     * Unlike hideLoading, this also empties the product adapter.
     */
    override fun showLoading() {
        loadingView.show()
        adapter.clear()
    }

    /**
     * When the list is empty, the adapter holds a LogoItem placeholder, plus a banner UrlItem and
     * a StoreCardItem when in store mode with a selected Store. When products exist, the adapter
     * is cleared again, so 3 products end as 4 items: one TextItem header and 3 ProductItems.
     */
    fun setProducts(mProducts: ArrayList<Product>) {
        hideLoading()
        adapter.clear()
        filterChipGroupUi.uncheckAll()
        if (mProducts.isEmpty()) {
            adapter.addItem(ShopItem.LogoItem(image = R.drawable.packet))
        }
        if (idType == IdType.Shop.value) {
            val selected = (requireActivity() as ShopActivity).selectedItem
            if (selected is Store) {
                val store: Store = selected
                val banner = store.banner
                if (banner != null) {
                    if (adapter.getItems().firstOrNull { it is ShopItem.UrlItem } == null)
                        adapter.addItem(ShopItem.UrlItem(url = banner))
                }
                if (adapter.getItems().firstOrNull { it is ShopItem.StoreCardItem } == null)
                    adapter.addItem(ShopItem.StoreCardItem(store))
                trackEvent("store", store.title.toString())
            }
        }
        if (mProducts.isNotEmpty()) {
            adapter.clear()
            adapter.addItem(ShopItem.TextItem())
            adapter.addItems(
                mProducts.map { ShopItem.ProductItem(product = it) })
            hideLoading()
            lifecycleScope.launchWhenCreated {
                refreshSelectedCounts()
            }
        }

        // live update after cart changed
        lifecycleScope.launchWhenCreated {
            // Each call to setProducts starts another collector on the cart state.
            CartStateHolder.cartState.collect {
                refreshSelectedCounts()
            }
        }
    }

    /**
     * Errors from the button lookup, such as having no view yet, are swallowed, so the product
     * counts below still update.
     */
    private fun refreshSelectedCounts() {
        try {
            val fab = requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_cart)!!

            // The button is only shown here and never hidden. An empty or null cart leaves it as
            // it was.
            if (CartStateHolder.cartState.value?.data?.getFlatItems().orEmpty().isNotEmpty()) {
                fab.show()
            }
        } catch (e: Exception) {
        }
        // update product counts in adapter
        for (i in 0 until adapter.itemCount) {
            // Each product's count is set to the quantity of the cart item with the same
            // productId, converted with toInt(), or to 0 when it is not in the cart. For example,
            // a cart holding 2 of product 7 gives 2, and product 8 gets 0. A null cart state
            // leaves counts unchanged, but isLoadingCount is still cleared.
            val item = adapter.getItem(i)
            if (item is ShopItem.ProductItem) {
                val product = item.product
                val cartInfo = CartStateHolder.cartState.value
                if (cartInfo != null) {
                    val cartItem = cartInfo.data?.getFlatItems()?.firstOrNull {
                        it.productId == product.id
                    }

                    // update selected count
                    product.selectedCount = cartItem?.quantity?.toInt() ?: 0
                }
                product.isLoadingCount = false
            }
        }
    }

    /**
     * Stores are appended without clearing, posted to the chip row's queue. The category event is
     * tracked at once, before the post runs.
     */
    fun setStores(stores: List<Store>) {
        filterChipGroupUi.root.post {
            adapter.addItems(stores
                .map { store -> ShopItem.StoreItem(store) })

            lifecycleScope.launchWhenCreated {
                refreshSelectedCounts()
            }
        }
        trackEvent("category", (requireActivity() as ShopActivity).toolbarTitle)
    }

    /**
     * Unless isFromHear is set, the list replaces the activity's pending sub categories. An empty
     * list unchecks the chips and returns before submitChips, so the old chips stay on screen.
     */
    fun setSubCategories(subCategories: List<SubCategory>, isFromHear: Boolean = false) {
        if (!isFromHear) {
            (requireActivity() as ShopActivity).pendingSubCategories.clear()
            (requireActivity() as ShopActivity).pendingSubCategories.addAll(subCategories)
        }
        filterChipGroupUi.uncheckAll()
        if (subCategories.isEmpty())
            return
        // select all item

        val selectAllItem = ValueName(
            value = "",
            name = getString(R.string.all),
            isSelected = viewModel.cartInfoFlow.value?.deepId?.firstOrNull() == null
        )
        val chipList: ArrayList<ValueName> = arrayListOf(selectAllItem)

        // A chip is selected when its first deep id equals the cart info's first deep id. When
        // both are missing they are equal as null, so the "all" chip and such a chip can both be
        // selected.
        chipList.addAll(subCategories.mapIndexed { index, it ->
            ValueName(
                value = it.chipValue(),
                name = it.title.orEmpty(),
                isSelected = viewModel.cartInfoFlow.value?.deepId?.firstOrNull() == it.deepId.firstOrNull(),
                icon = it.icon
            )
        })
        filterChipGroupUi.submitChips(chipList)
    }

    /** A sub category's chip value: its first deep id, else its own id. */
    private fun SubCategory.chipValue(): String = deepId.firstOrNull() ?: id.orEmpty()

    private fun trackEvent(itemType: String, itemName: String) {
        // No-op.
    }
}
