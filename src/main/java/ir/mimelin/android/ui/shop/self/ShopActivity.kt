package ir.mimelin.android.ui.shop.self

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import api.shop.response.ShopMoreInfoResponse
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
import ui.base.viewmodel.BaseNavigator

/**
 * The shop: hosts the shop's navigation graph (R.layout.activity_shop). The "t" extra (an IdType
 * value, e.g. IdType.Category.value) tells which id type the shop opens with, and "i" the id of
 * that category or store; without "t" the shop opens as a shop. The presenter loads a category's
 * stores, sub categories and products, and this activity hands them to the category screen.
 */
@AndroidEntryPoint
class ShopActivity : Hilt_ShopActivity(), ShopView, BaseNavigator {

    @Inject
    lateinit var presenter: ShopPresenter<ShopView>

    /** The IdType value the shop was opened with; the category screen reads it. */
    val idType = MutableStateFlow(IdType.Shop.value)

    /** The sub categories of the open category, shown as chips by the category screen. */
    val pendingSubCategories = ArrayList<SubCategory>()

    /** The store or category the shop shows; a store adds its banner and card to the list. */
    var selectedItem: Any? = null

    var toolbarTitle: String = ""

    private val viewModel: ShopViewModel by viewModels()

    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment).navController

    fun getNavController2(): NavController = navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        idType.value = intent?.getStringExtra("t") ?: IdType.Shop.value
        toolbarTitle = intent?.getStringExtra("TOOLBAR_TITLE").orEmpty()
        presenter.onAttach(this)
        setPresenter(presenter)
        viewModel.attachNavigator(this)
        viewModel.handleIntent()
        setContentView(R.layout.activity_shop)
        loadPage(IdType.fromValue(idType.value))
        if (idType.value == IdType.Transaction.value) openPurchases()
    }

    /**
     * The shop opened on the purchases (t = IdType.Transaction): the graph starts at the purchases
     * screen, on the tab that "page" names (a link hands it on as text).
     */
    private fun openPurchases() {
        val graph = navController.navInflater.inflate(R.navigation.shop_navigation)
        graph.setStartDestination(R.id.purchasesFragment)
        navController.setGraph(graph, bundleOf(
            "page" to (intent?.getStringExtra("page")?.toIntOrNull() ?: intent?.getIntExtra("page", 0) ?: 0),
            "hasCart" to (intent?.getBooleanExtra("hasCart", false) ?: false),
            "purchaseId" to intent?.getStringExtra("purchaseId")
        ))
    }

    override fun onDestroy() {
        presenter.onDetach()
        super.onDestroy()
    }

    private fun loadPage(type: IdType) {
        val id = intent?.getStringExtra("i") ?: return
        if (type == IdType.Category) {
            presenter.loadByTypeAndId(IdType.Category.getName(), id)
            presenter.selectCategory(id, intent?.getStringExtra("tag"))
        }
    }

    /** Loads the page of the given id type again (the category screen's pull to refresh). */
    fun refreshPage(type: IdType) {
        loadPage(type)
    }

    /** Reloads the stores list (the store mode's pull to refresh). */
    fun reloadData() {
        viewModel.refreshStoresList()
    }

    private val categoryFragment: CategoryFragment?
        get() = (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? NavHostFragment)
            ?.childFragmentManager?.primaryNavigationFragment as? CategoryFragment

    override fun showProducts(products: List<Product>) {
        categoryFragment?.setProducts(ArrayList(products))
    }

    override fun showMoreInfo(moreInfoResponse: ShopMoreInfoResponse.Data?) {
        selectedItem = moreInfoResponse?.store ?: moreInfoResponse?.category
        (moreInfoResponse?.store?.title ?: moreInfoResponse?.category?.title)?.let {
            toolbarTitle = it
            title = it
        }
    }

    override fun showSubCategories(subCategories: List<SubCategory>?) {
        pendingSubCategories.clear()
        pendingSubCategories.addAll(subCategories.orEmpty())
        categoryFragment?.setSubCategories(subCategories.orEmpty())
    }

    override fun showStores(stores: List<Store>) {
        categoryFragment?.setStores(stores)
    }
}
