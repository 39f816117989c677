/*
 * Hosts the shop's navigation graph and decides its start page from intent extras. onCreate reads
 * "t" into idType, attaches the presenter and view model, and puts the toolbar above the graph,
 * except for purchases. It then loads a category or store by "i" and picks one start destination
 * in a fixed order: purchases, "more" list, search, product, cart. The presenter's ShopView
 * answers go to the CategoryFragment that is the host's primary fragment, if there is one. The
 * companion gives helper classes access to the view model, the toolbar and the share values.
 */
package ir.mimelin.android.ui.shop.self

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import api.shop.response.Category
import api.shop.response.ShopMoreInfoResponse
import app.ui.ScreenView
import app.ui.createToolbar
import api.shop.response.ShopType
import api.shop.response.SubCategory
import app.shop2.ShopPresenter
import app.shop2.ShopView
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.ui.shop.fragments.category.CategoryFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ui.base.viewmodel.BaseNavigator

/**
 * The shop: hosts the shop's navigation graph (R.layout.activity_shop). The "t" extra (an IdType
 * value, e.g. IdType.Category.value) tells which id type the shop opens with, and "i" the id of
 * that category or store; without "t" the shop opens as a shop. The presenter loads a category's
 * stores, sub categories and products, and this activity hands them to the category screen.
 */
@AndroidEntryPoint
class ShopActivity : Hilt_ShopActivity(), ShopView, BaseNavigator {

    /**
     * Attached in onCreate before any load and detached in onDestroy.
     */
    @Inject
    lateinit var presenter: ShopPresenter<ShopView>

    /** The IdType value the shop was opened with; the category screen reads it. */
    val idType = MutableStateFlow(IdType.Shop.value)

    /** The sub categories of the open category, shown as chips by the category screen. */
    val pendingSubCategories = ArrayList<SubCategory>()

    /** The store or category the shop shows; a store adds its banner and card to the list. */
    var selectedItem: Any? = null

    /**
     * Starts from the "TOOLBAR_TITLE" extra; showMoreInfo and setPageTitle replace it. An empty
     * value means none, which openMoreItems passes on as null.
     */
    var toolbarTitle: String = ""

    /**
     * Activity-scoped, so fragments that use activityViewModels share this instance.
     */
    val viewModel: ShopViewModel by viewModels()

    /** The shop's toolbar above the graph: the page's title, its share/wishlist/terms buttons, the search bar. */
    lateinit var mToolbar: ScreenView

    /** The base of the links the shop shares (the user's sharableLinksBaseUrl). */
    val baseUrl: String
        get() = viewModel.getUser()?.sharableLinkBaseUrl.orEmpty()

    /** The user's refer id that a shared link carries ("/r/<id>"); none: a plain link. */
    val shareTemplate: String
        get() = viewModel.getUser()?.ids?.firstOrNull().orEmpty()

    /**
     * Casts the fragment in R.id.fragmentContainer, so it works only after setContentView; every
     * caller in onCreate runs after that call.
     */
    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no "t" extra, the shop opens as a shop.
        idType.value = intent?.getStringExtra("t") ?: IdType.Shop.value
        toolbarTitle = intent?.getStringExtra("TOOLBAR_TITLE").orEmpty()
        // The presenter must be attached before loadPage, which calls it.
        presenter.onAttach(this)
        setPresenter(presenter)
        viewModel.attachNavigator(this)
        viewModel.handleIntent()
        // The layout must exist before attachToolbar moves its fragment container and before
        // navController finds its host.
        setContentView(R.layout.activity_shop)
        // Purchases skip the toolbar, so mToolbar stays uninitialized for them; setPageTitle
        // checks for that case.
        if (idType.value != IdType.Transaction.value) attachToolbar()
        // For a store this already sets a graph, and a start destination chosen below replaces it.
        // For example, t = Shop with "i" and no other extra opens only the store page.
        loadPage(IdType.fromValue(idType.value))
        // Only the first matching branch runs. Transaction is checked first, so every later
        // branch, search included, has a toolbar.
        if (idType.value == IdType.Transaction.value) openPurchases()
        else if (intent?.hasExtra("componentType") == true) openMoreItems()
        else if (intent?.getBooleanExtra("isSearch", false) == true) openSearch()
        else if (idType.value == IdType.Product.value) openProduct()
        else if (idType.value == IdType.Cart.value) openCart()
    }

    /** The shop opened on the cart (t = IdType.Cart: the shop showcase's cart button): the graph starts at the cart. */
    private fun openCart() {
        // The inflated graph's start is changed before the graph is set, and the cart opens with
        // no arguments.
        val graph = navController.navInflater.inflate(R.navigation.shop_navigation)
        graph.setStartDestination(R.id.cartFragment)
        navController.graph = graph
    }

    /** The shop opened on a store (t = IdType.Shop, i its id: a store card of the shop showcase): the graph starts at its page. */
    private fun openStore(id: String) {
        val graph = navController.navInflater.inflate(R.navigation.shop_navigation)
        graph.setStartDestination(R.id.storeFragment)
        // Without a "productType" extra, the store opens as ShopType.SHOP.
        navController.setGraph(graph, bundleOf(
            "productType" to ((intent.getSerializableExtra("productType") as? ShopType) ?: ShopType.SHOP).type,
            "storeId" to id,
            "isFromCart" to false
        ))
    }

    /**
     * The shop opened on a tag's "more" list (the showcase's "show all": "tag", "componentType",
     * "TOOLBAR_TITLE" and the tag's colours): the graph starts at that list (MoreShopItemsFragment).
     */
    private fun openMoreItems() {
        val graph = navController.navInflater.inflate(R.navigation.shop_navigation)
        graph.setStartDestination(R.id.mainComponentsFragment)
        // Colours are passed as text of whatever type the extra has, or null when absent; an empty
        // toolbarTitle becomes null.
        navController.setGraph(graph, bundleOf(
            "tag" to intent.getStringExtra("tag").orEmpty(),
            "productType" to ((intent.getSerializableExtra("productType") as? ShopType) ?: ShopType.SHOP).type,
            "componentType" to intent.getStringExtra("componentType"),
            "idType" to IdType.fromValue(idType.value),
            "id" to intent.getStringExtra("i"),
            "primaryColor" to intent.extras?.get("primaryColor")?.toString(),
            "primaryDarkColor" to intent.extras?.get("primaryDarkColor")?.toString(),
            "toolbarTitle" to toolbarTitle.ifEmpty { null }
        ))
    }

    /**
     * The shop opened on the purchases (t = IdType.Transaction): the graph starts at the purchases
     * screen, on the tab that "page" names (a link hands it on as text).
     */
    private fun openPurchases() {
        val graph = navController.navInflater.inflate(R.navigation.shop_navigation)
        graph.setStartDestination(R.id.purchasesFragment)
        // page accepts text or a number. The text "2" gives 2. The text "x" falls through to
        // getIntExtra, which returns the default 0 for a string extra. An Int extra of 1 makes
        // getStringExtra return null and gives 1.
        navController.setGraph(graph, bundleOf(
            "page" to (intent?.getStringExtra("page")?.toIntOrNull() ?: intent?.getIntExtra("page", 0) ?: 0),
            "hasCart" to (intent?.getBooleanExtra("hasCart", false) ?: false),
            "purchaseId" to intent?.getStringExtra("purchaseId")
        ))
    }

    /**
     * The shop opened to search (the showcase's search icon: "isSearch", "productType"): the
     * toolbar's search bar above the search screen; each query typed goes to the view model
     * (SearchQueryListener).
     */
    private fun openSearch() {
        // mToolbar exists here because the Transaction branch is checked first.
        mToolbar.setQueryListener(viewModel.query, SearchQueryListener(this))
        // a query set by the screen (a latest search tapped) shows in the search bar and is searched
        lifecycleScope.launch { viewModel.queryFlow.collect { ToolbarTitleCoroutine(this@ShopActivity, it) } }
        val graph = navController.navInflater.inflate(R.navigation.shop_navigation)
        graph.setStartDestination(R.id.searchFragment)
        navController.setGraph(graph, bundleOf(
            "isSearch" to true,
            "productType" to intent.getStringExtra("productType")
        ))
    }

    /**
     * The toolbar above the graph (the purchases have their own). A product's or store's page shows
     * its share buttons (ShareProductCollector, ShareStoreCollector), the category page the
     * category's (DestinationShareCoroutine); another page none.
     */
    private fun attachToolbar() {
        // Starts with the shop's title; setPageTitle may change it later.
        mToolbar = createToolbar(R.string.shop)
        // The host is removed from its old parent first, since a view that already has a parent
        // cannot be added to another.
        val host = findViewById<View>(R.id.fragmentContainer)!!
        (host.parent as ViewGroup).removeView(host)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(mToolbar.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            // A height of 0 with weight 1 gives the graph all the height below the toolbar.
            addView(host, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        val shareProduct = ShareProductCollector(this)
        val shareStore = ShareStoreCollector(this)
        // These collectors run for the activity's whole lifetime, even while another page is
        // showing.
        lifecycleScope.launch { viewModel.product.collect { shareProduct(it) } }
        lifecycleScope.launch { viewModel.store.filterNotNull().collect { shareStore(it) } }
        lifecycleScope.launch { viewModel.cartInfoFlow.collect { DestinationShareCoroutine(this@ShopActivity, it) } }
        // Each new page first clears the previous page's buttons. DestinationShareCoroutine then
        // runs with the current cartInfoFlow value instead of waiting for a new emission.
        navController.addOnDestinationChangedListener { _, _, _ ->
            mToolbar.showButtons(emptyList(), null)
            lifecycleScope.launch { DestinationShareCoroutine(this@ShopActivity, viewModel.cartInfoFlow.value) }
        }
    }

    /** A product's buttons: share [shareText], and add it to the wish list (filled once it is there). */
    fun showToolbarIcons(shareText: String, isFavorite: Boolean, favoriteAdded: Boolean) {
        // The bookmark is filled when either flag is true; for example, isFavorite false and
        // favoriteAdded true still shows the filled icon.
        val icons = listOf(
            ContextCompat.getDrawable(this, R.drawable.ic_share)!!,
            ContextCompat.getDrawable(this, if (isFavorite || favoriteAdded) R.drawable.ic_bookmark_24dp_red_fill else R.drawable.ic_bookmark_24dp_red_border)!!
        )
        mToolbar.showButtons(icons, ProductShareClickListener(icons, this, shareText, isFavorite || favoriteAdded, isFavorite))
    }

    /** A store's or category's buttons: share [shareText], and the store's terms of service if it has any. */
    fun showShareMenu(shareText: String, hasTermOfService: Boolean) {
        // Without terms of service only the share icon is passed, so the list has one or two
        // entries, with share always first.
        val icons = listOfNotNull(
            ContextCompat.getDrawable(this, R.drawable.ic_share)!!,
            if (hasTermOfService) ContextCompat.getDrawable(this, R.drawable.ic_terms_of_use)!! else null
        )
        mToolbar.showButtons(icons, ToolbarButtonClickListener(icons, this, shareText))
    }

    /**
     * The shop opened on a product (t = IdType.Product, i its id: a showcase product, a link): the
     * view model loads it by its id (ProductRefreshCoroutine) and, once it is there, its page
     * takes the start page's place (RefreshPageCollector).
     */
    private fun openProduct() {
        // The product carries only the id from "i", which is null if the extra is missing.
        val product = Product(id = intent.getStringExtra("i"))
        // The page collector is launched before the load and gets its own coroutine scope as its
        // third argument.
        lifecycleScope.launch { RefreshPageCollector(this@ShopActivity, product, this) }
        lifecycleScope.launch { ProductRefreshCoroutine(this@ShopActivity, product) }
    }

    /** A category found by the search: the shop opened on that category. */
    fun openCategory(category: Category) {
        // Starts a new ShopActivity rather than navigating inside this one, so this shop stays
        // underneath it.
        startActivity(Intent(this, ShopActivity::class.java)
            .putExtra("t", IdType.Category.value)
            .putExtra("i", category.id))
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    private fun loadPage(type: IdType) {
        // Without "i", nothing is loaded and no store graph is set.
        val id = intent?.getStringExtra("i") ?: return
        if (type == IdType.Category) {
            // A category is loaded by its type name and id, then selected with the optional "tag"
            // extra.
            presenter.loadByTypeAndId(IdType.Category.getName(), id)
            presenter.selectCategory(id, intent?.getStringExtra("tag"))
        } else if (type == IdType.Shop) openStore(id)
    }

    /** Loads the page of the given id type again (the category screen's pull to refresh). */
    fun refreshPage(type: IdType) {
        // For a store this sets the store graph again, which resets navigation to the store page.
        loadPage(type)
    }

    /** Shows [title] as the page's title (a "more" list names its tag or category). */
    fun setPageTitle(title: String) {
        toolbarTitle = title
        this.title = title
        // The title is stored even when there is no toolbar (purchases); only an attached toolbar
        // shows it.
        if (::mToolbar.isInitialized) mToolbar.setTitle(title)
    }

    /** Reloads the stores list (the store mode's pull to refresh). */
    fun reloadData() {
        viewModel.refreshStoresList()
    }

    /**
     * The host's primary navigation fragment is the page on screen. This is null when that page is
     * not a CategoryFragment, and then the presenter results below are not shown.
     */
    private val categoryFragment: CategoryFragment?
        get() = (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment as? CategoryFragment

    override fun showProducts(products: List<Product>) {
        categoryFragment?.setProducts(ArrayList(products))
    }

    override fun showMoreInfo(moreInfoResponse: ShopMoreInfoResponse.Data?) {
        // A store takes precedence over a category; a null response clears the selection.
        selectedItem = moreInfoResponse?.store ?: moreInfoResponse?.category
        viewModel.selectedCategory = moreInfoResponse?.category
        // Share buttons are recomputed because the selected item has changed.
        lifecycleScope.launch { DestinationShareCoroutine(this@ShopActivity, viewModel.cartInfoFlow.value) }
        (moreInfoResponse?.store?.title ?: moreInfoResponse?.category?.title)?.let {
            toolbarTitle = it
            title = it
        }
    }

    override fun showSubCategories(subCategories: List<SubCategory>?) {
        // The list is replaced, not appended to; a null list empties it.
        pendingSubCategories.clear()
        pendingSubCategories.addAll(subCategories.orEmpty())
        // The values stay in pendingSubCategories even when no category screen is showing to take
        // them.
        categoryFragment?.setSubCategories(subCategories.orEmpty())
    }

    override fun showStores(stores: List<Store>) {
        categoryFragment?.setStores(stores)
    }

    /**
     * Accessors for helper classes. getToolbarOf and setToolbarTitleDefault throw
     * UninitializedPropertyAccessException when the shop opened on purchases, which has no
     * toolbar.
     */
    companion object {
        /** The shop's view model of [activity] (SearchQueryListener sends the typed query to it). */
        fun getViewModelOf(activity: ShopActivity): ShopViewModel = activity.viewModel

        fun getToolbarOf(activity: ShopActivity): ScreenView = activity.mToolbar

        fun getBaseUrlOf(activity: ShopActivity): String = activity.baseUrl

        /**
         * Returns shareTemplate, which is the user's first id, or an empty string when there is
         * none.
         */
        fun getSubtitleOf(activity: ShopActivity): String = activity.shareTemplate

        fun setToolbarTitleDefault(activity: ShopActivity, title: String) = activity.mToolbar.setTitle(title)

        fun showToolbarIconsOf(activity: ShopActivity, shareText: String, isFavorite: Boolean, favoriteAdded: Boolean) =
            activity.showToolbarIcons(shareText, isFavorite, favoriteAdded)

        fun showShareMenuOf(activity: ShopActivity, shareText: String, hasTermOfService: Boolean) =
            activity.showShareMenu(shareText, hasTermOfService)
    }
}
