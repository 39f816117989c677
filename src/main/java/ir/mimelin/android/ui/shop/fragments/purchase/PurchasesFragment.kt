/*
 * Shows a two-tab screen inside ShopActivity, with a purchases list and a wish list, backed by a
 * shop view model shared through the activity. onCreateView builds the TabUiImp host, and setUp
 * then fills it. setUp asks the view model to refresh stores, creates both tab fragments, wires a
 * bottom-sheet menu for the current cart and scrolls to the page given in the navigation
 * arguments. Menu actions either open the cart's store or send a cart deletion request through the
 * view model. setUp reads tabUi, which only onCreateView assigns, so it must run after the view
 * exists.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import app.cart2.TitledDialogView
import menu.menuBottomSheet
import app.shop2.ShopIntent
import app.ui.NoOpFabClick
import app.ui.TabHostView
import viewmodel.ShopContract
import ir.mimelin.android.data.model.api.shop.Cart
import api.shop.response.DeleteShopCartRequest
import api.shop.response.ShopType
import ir.mimelin.android.ui.shop.fragments.purchase.wishlist.WishListFragment
import ui.shop.nav.PurchasesFragmentArgs
import ui.shop.nav.PurchasesFragmentDirections
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.shop.self.ShopViewModel
import ir.mimelin.android.widget.splitties.TabUiImp

@AndroidEntryPoint
class PurchasesFragment : Hilt_PurchasesFragment() {
    /**
     * The view model is taken from the activity's store and factory, so this fragment and any
     * other fragment of the same activity get one shared ShopViewModel instance.
     */
    private val viewModel: ShopContract by createViewModelLazy(ShopViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelProviderFactory })

    private val navArgs by navArgs<PurchasesFragmentArgs>()
    private lateinit var tabUi: TabHostView
    private lateinit var myPurchasesFragment: MyPurchasesFragment
    private lateinit var wishListFragment: WishListFragment
    private lateinit var menuBottomSheet: TitledDialogView
    /**
     * Holds the cart the menu acts on. While it or its shopId is null, both the result handler and
     * the navigate menu action do nothing.
     */
    private var cart: Cart? = null
    private var pageSelectedListener: ((position: Int) -> Unit)? = null

    /**
     * Acts only on RESULT_OK with a cart that has a shopId. It closes the menu and opens the
     * store, using the activity's "productType" extra as the store type and falling back to "shop"
     * when that extra is missing or not a ShopType.
     */
    private fun handleShopResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            cart?.let { cartRes ->
                cartRes.shopId?.let { shopId ->
                    menuBottomSheet.dismiss()
                    val shopType = requireActivity().intent.getSerializableExtra("productType") as? ShopType
                    val type = shopType?.type ?: "shop"
                    findNavController().navigate(PurchasesFragmentDirections
                        .actionToStore(type, shopId, true))
                }
            }
        }
    }

    private fun submitCartDeletion(cartId: String) {
        viewModel.deleteShopCart(DeleteShopCartRequest("cart", cartId))
    }

    /**
     * This is a property initializer, so the launcher is registered while the fragment is
     * constructed, which is before it is started, as the Activity Result API requires.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleShopResult(result)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        tabUi = TabUiImp(
            ctx = requireContext(),
            lifecycle = lifecycle,
            toolbarEnabled = true,
            fragmentManager = childFragmentManager,
            onFabClickListener = NoOpFabClick,
            onOffsetChangedListener = { pageSelectedListener?.invoke(it) },
            onNavigationClickListener = { (requireActivity() as ShopActivity).onBackPressed() }
        )
        return tabUi.root
    }

    override fun setUp(view: View) {
        // The suspend send of RefreshStores waits until this fragment's lifecycle is at least
        // CREATED.
        lifecycleScope.launchWhenCreated {
            viewModel.verificationEvents().send(ShopIntent.RefreshStores)
        }
        myPurchasesFragment = MyPurchasesFragment()
        wishListFragment = WishListFragment().apply {
            setOnProductClick {
                // Navigation runs in the parent fragment's lifecycle scope, so a product click
                // resumes only once the parent is at least CREATED.
                this@PurchasesFragment.lifecycleScope.launchWhenCreated {
                    this@PurchasesFragment.findNavController().navigate(PurchasesFragmentDirections
                        .actionToProduct(false, it))
                }
            }
        }

        // The click callback gets the item's text and matches it against the same string resources
        // passed to addItem below. The labels and these branches must stay in sync.
        menuBottomSheet = menuBottomSheet(requireContext()) { menuText ->
            when (menuText) {
                /** navigate to shop */
                getString(R.string.navigate_to_shop) -> {
                    cart?.let { cartRes ->
                        cartRes.shopId?.let { shopId ->
                            menuBottomSheet.dismiss()
                            val shopType =
                                requireActivity().intent.getSerializableExtra("productType") as? ShopType
                            val type = shopType?.type ?: "shop"
                            findNavController().navigate(PurchasesFragmentDirections
                                .actionToStore(type, shopId, true))
                        }
                    }
                }
                /** delete cart */
                getString(R.string.delete_shop_package) -> {
                    // When there is no cart or cart id, no deletion request is sent, but the
                    // dismiss below still runs.
                    cart?.cartId?.let { submitCartDeletion(it) }
                    dismiss()
                }
            }
        }
        menuBottomSheet.addItem(getString(R.string.navigate_to_shop), R.drawable.ic_refill_cart_24dp)
        menuBottomSheet.addItem(getString(R.string.delete_shop_package), R.drawable.ic_delete_24)

        // disable app bar scrolling
        val lParams = tabUi.tabController.root.layoutParams as? AppBarLayout.LayoutParams
        lParams?.scrollFlags = 0
        if (!navArgs.hasCart) {
            tabUi.setTabTitle(getString(R.string.my_purchase))
            (tabUi.tabController.root.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags = 0
        }
        tabUi.addTab(
            myPurchasesFragment,
            "\u062e\u0631\u06cc\u062f \u0647\u0627\u06cc \u0645\u0646"
        )
        tabUi.addTab(
            wishListFragment,
            getString(R.string.wish_list),
            iconDrawable = R.drawable.ic_close_24,
            direction = TabUiImp.FragmentWithIcon.DIRECTION.HORIZONTAL,
        )
        tabUi.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Position 0 is the purchases tab because it is added first. Every other position
                // is the wish list.
                if (position == 0) tabUi.setTabTitle(getString(R.string.my_purchase))
                else tabUi.setTabTitle(getString(R.string.wish_list))
            }
        })
        // Posting defers the scroll until the view is attached and laid out. By then, both tabs
        // added above can be the target of navArgs.page.
        tabUi.root.post { refreshTabSelection() }
    }

    private fun refreshTabSelection() {
        tabUi.scrollToTab(navArgs.page)
    }

    override fun onResume() {
        super.onResume()
    }
}
