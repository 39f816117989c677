/*
 * A fragment that builds its screen in code: a toolbar with a purchases button, a vertical
 * RecyclerView of product sections, and a floating checkout button, all driven by the
 * activity-scoped MainViewModel and the shared CartStateHolder. Each shop type from stateFlow
 * replaces the adapter, retitles the toolbar and asks for a home load. shopItemsFlow then fills
 * the adapter. Cart updates set the list padding, the button's visibility and label, and copy
 * per-product quantities into the adapter's items. onCreateView must run before setUp, because the
 * lateinit views and gesture detector it reads are created there, while mAdapter is only assigned
 * in setUpAdapter.
 */
package ir.mimelin.android.ui.main.sections.showcase.shopshowcase.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import app.text.ChipStyler
import app.deeplink.DeepLinkRouter
import ir.mimelin.android.data.model.api.element.Element
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.IdType
import ir.mimelin.android.ui.main.viewmodel.MainViewModel
import ir.mimelin.android.ui.shop.self.ShopActivity
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dip
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.linearLayout
import splitties.views.dsl.core.margin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.inflate
import app.action.Action2
import app.home.sections.ProductSectionAdapter
import app.cart.state.CartStateHolder
import api.shop.response.ShopType
import app.gesture.RecyclerGestureListener
import showcase.ShowcaseFragmentDirections
import app.util.ShopAnalytics
import app.util.getContextColor
import app.ui.ScreenView
import app.ui.createOutlinedButton
import app.ui.createToolbar

/**
 * The optional callback receives true whenever the first list item is visible after a scroll. The
 * fragment is also the RecyclerView's item touch listener, so it can feed every list touch to its
 * gesture detector.
 */
@AndroidEntryPoint
class ShopShowcaseFragment(private val onReachTopListener: ((Boolean) -> Unit)? = null) : Hilt_ShopShowcaseFragment(),
    RecyclerView.OnItemTouchListener {

    /**
     * Created in onCreateView; every listener and collector below assumes it exists.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Replaced by a new adapter on every shop type emission, so nothing should keep a reference to
     * an older one.
     */
    private lateinit var mAdapter: ProductSectionAdapter
    /**
     * Built in onCreateView around the list and fed from onInterceptTouchEvent.
     */
    private lateinit var gestureDetector: GestureDetector

    /**
     * Obtained with activityViewModels, so the scroll count and flows are shared with the hosting
     * activity.
     */
    private val showcaseViewModel: MainViewModel by activityViewModels()
    /**
     * Assigned in onCreateView; its title is switched between the shop and brand strings by the
     * stateFlow collector.
     */
    lateinit var appBarUi: ScreenView

    // Tracks the scroll offset, reports reaching the top and shrinks the checkout button while scrolling down.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Called with the pixel delta of each scroll step; the checkout button is looked up by id
        // each time rather than held in a field.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Keeps a running total of vertical scroll, reset to 0 in setUpAdapter; scrolling down
            // 120 px and then up 40 px leaves 80.
            showcaseViewModel.setCount(showcaseViewModel.getCount() + dy)
            // The cast relies on the LinearLayoutManager set in onCreateView.
            onReachTopListener?.invoke(
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0
            )

            val fab = requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_go_to_checkout)!!

            // A positive dy means the list moved toward its end, so the button shrinks to its
            // icon; zero or upward movement extends it again.
            if (dy > 0) {
                fab.shrink()
            } else {
                fab.extend()
            }
        }
    }

    /**
     * Reads recyclerView, appBarUi and the checkout button, so it needs the view hierarchy from
     * onCreateView to exist already.
     */
    override fun setUp(view: View) {
        recyclerView.addOnScrollListener(scrollListener)

        // The collector suspends while the fragment is below resumed; collectLatest drops work for
        // an older item list when a newer one arrives.
        lifecycleScope.launchWhenResumed {
            showcaseViewModel.shopItemsFlow.collectLatest {
                mAdapter.submitItems(it)
                mAdapter.setEmptyStateVisible(true)
                // The submitted items are fresh, so cart quantities are copied onto them again
                // here.
                updateAdapterLoadings()
            }
        }

        lifecycleScope.launchWhenCreated {
            showcaseViewModel.stateFlow.collectLatest {
                // Only BRAND gives the brands title; SHOP and null both give the shop title.
                if (it == ShopType.BRAND) {
                    appBarUi.setTitle(getString(R.string.brands))

                } else {
                    appBarUi.setTitle(getString(R.string.shop))
                }
                // A null state is treated as SHOP, so an adapter always exists after the first
                // emission.
                setUpAdapter(it ?: ShopType.SHOP)
                // A load is requested after the new adapter is built, so its results reach the
                // adapter for this type.
                showcaseViewModel.eventFlow.send(Action2.LoadHomeAction)
            }
        }

        // Launched once in setUp, this sends one load request when the fragment first reaches
        // resumed, in addition to those sent per state emission.
        lifecycleScope.launchWhenResumed {
            showcaseViewModel.eventFlow.send(Action2.LoadHomeAction)
        }
        lifecycleScope.launchWhenResumed {
            CartStateHolder.cartState.collectLatest {
                val checkoutBtn = requireView().findViewById<ExtendedFloatingActionButton>(R.id.fab_go_to_checkout)!!
                // Only a cart whose flat item list is empty takes this branch. A null list, null
                // data or a null state takes the else branch, and a null state is then hidden at
                // the check below. So a null state ends with 72 dp padding and a hidden button.
                if (it?.data?.getFlatItems()?.isEmpty() == true) {
                    val bottomPadding = requireActivity().dip(16)
                    recyclerView.setPadding(
                        recyclerView.paddingLeft,
                        recyclerView.paddingTop,
                        recyclerView.paddingRight, bottomPadding
                    )
                    recyclerView.clipToPadding = false
                    checkoutBtn.hide()
                } else {
                    // 72 dp is the button's 56 dp height plus its 16 dp margin, so the last row
                    // can scroll clear of the shown button; 16 dp is used when it is hidden.
                    val bottomPadding = requireActivity().dip(72)
                    recyclerView.setPadding(
                        recyclerView.paddingLeft,
                        recyclerView.paddingTop,
                        recyclerView.paddingRight, bottomPadding
                    )
                    // With clipping off, rows still draw inside the bottom padding while scrolling
                    // and only stop there at the end of the list.
                    recyclerView.clipToPadding = false
                    checkoutBtn.show()
                }

                if (it == null) {
                    checkoutBtn.hide()
                }

                // Every cart update leaves the button shrunk; the label set below is shown once
                // scrolling up extends it.
                checkoutBtn.shrink()
                // The count is the number of flat items, not their summed quantities: three
                // distinct products with two of each gives "title (3)".
                it?.data?.getFlatItems()?.let { cartItems ->
                    checkoutBtn.text =
                        String.format("%s (%s)", getString(R.string.more_home_title), cartItems.size.toString())
                }

                checkoutBtn.iconSize = requireActivity().dip(24)
                // Quantities shown in the list are refreshed from the new cart state.
                updateAdapterLoadings()
            }
        }
    }

    /**
     * Every click handler captures the given shop type and passes it to ShopActivity as
     * "productType", together with the current cart value as "CART_RESPONSE".
     */
    private fun setUpAdapter(brand: ShopType) {
        // The new list starts at its top, so the accumulated scroll total is reset.
        showcaseViewModel.setCount(0)
        // Category, product and store clicks open ShopActivity with an IdType value under "t" and
        // an id under "i". "More" clicks send a tag, colors and a title instead, and element
        // clicks go through the link router.
        mAdapter = ProductSectionAdapter(
            brand,
            onCategoryClickListener = {
                ShopAnalytics.trackCategoryClick(it)
                val context = requireActivity()
                val intent = Intent(context, ShopActivity::class.java)
                intent.putExtra("t", IdType.Category.value)
                intent.putExtra("i", it.id)
                intent.putExtra("CART_RESPONSE", CartStateHolder.cartState.value)
                intent.putExtra("productType", brand)
                context.startActivity(intent)
            },
            onElementClickListener = { element ->
                ShopAnalytics.trackShopElementClick(element.title.orEmpty(), element.id.orEmpty(), brand)
                showElement(element)
            },
            onProductClickListener = { product ->
                val context = requireActivity()
                val intent = Intent(context, ShopActivity::class.java)
                intent.putExtra("t", IdType.Product.value)
                intent.putExtra("i", product.id)
                intent.putExtra("CART_RESPONSE", CartStateHolder.cartState.value)
                intent.putExtra("productType", brand)
                intent.putExtra("DATA", product)
                context.startActivity(intent)
            },
            onMoreClickListener = { query, title, componentType, primaryColor, primaryDarkColor ->
                ShopAnalytics.trackShopTag(title, query, brand)
                val context = requireActivity()
                val intent = Intent(context, ShopActivity::class.java)
                intent.putExtra("CART_RESPONSE", CartStateHolder.cartState.value)
                intent.putExtra("primaryColor", primaryColor)
                intent.putExtra("primaryDarkColor", primaryDarkColor)
                intent.putExtra("tag", query)
                intent.putExtra("componentType", componentType)
                intent.putExtra("TOOLBAR_TITLE", title)
                intent.putExtra("productType", brand)
                context.startActivity(intent)
            },
            onStoreClickListener = {
                val context = requireActivity()
                val intent = Intent(context, ShopActivity::class.java)
                intent.putExtra("t", IdType.Shop.value)
                intent.putExtra("i", it.shopId)
                intent.putExtra("CART_RESPONSE", CartStateHolder.cartState.value)
                intent.putExtra("productType", brand)
                context.startActivity(intent)
            },
            onCartNumberChangeListener = { productId, plus ->
                lifecycleScope.launchWhenCreated {
                    // Quantity changes are not applied here; they are sent as an event for the
                    // view model to handle.
                    showcaseViewModel.eventFlow.send(Action2.AddToCartAction(productId, plus))
                }
            }
        )
        // The old adapter is detached at once, and the new one is attached by a posted task on a
        // later turn of the main thread.
        recyclerView.adapter = null
        recyclerView.post {
            attachAdapter()
        }
    }

    override fun onDestroyView() {
        // Cancels the coroutines running in the fragment's lifecycleScope as well as the view
        // coroutines. Any collector or send still pending on it is stopped when the view goes.
        lifecycleScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    /**
     * Sent on every resume, unlike the single load request in setUp.
     */
    override fun onResume() {
        super.onResume()
        lifecycleScope.launchWhenResumed {
            showcaseViewModel.eventFlow.send(Action2.ShowCheckoutAction)
        }
    }

    /**
     * Opens what a shop element links to; an element without a link opens nothing.
     */
    private fun showElement(element: Element) {
        element.link?.let { DeepLinkRouter.routeLink(it, requireActivity()) }
    }

    private fun attachAdapter() {
        recyclerView.adapter = mAdapter
    }

    /**
     * "hasCart" is true only when the cart has at least one flat item; a null cart or empty list
     * gives false. This screen is opened with page 1, while the cart screen is opened with page 0.
     */
    private fun openTransactions(it: View) {
        ShopAnalytics.trackMyPurchase()
        val context = requireActivity()
        val intent = Intent(context, ShopActivity::class.java)
        intent.putExtra("t", IdType.Transaction.value)
        intent.putExtra("productType", showcaseViewModel.stateFlow.value)
        intent.putExtra("page", 1)
        intent.putExtra("hasCart", CartStateHolder.cartState.value?.data?.getFlatItems()?.isNotEmpty() == true)
        intent.putExtra("CART_RESPONSE", CartStateHolder.cartState.value)
        context.startActivity(intent)
    }

    /**
     * Unlike other ShopActivity launches, no cart snapshot is attached here.
     */
    private fun openCart(it: View) {
        val context = requireActivity()
        val intent = Intent(context, ShopActivity::class.java)
        intent.putExtra("t", IdType.Cart.value)
        intent.putExtra("productType", showcaseViewModel.stateFlow.value)
        intent.putExtra("page", 0)
        intent.putExtra("TOOLBAR_TITLE", getString(R.string.more_home_title))
        context.startActivity(intent)
    }

    /**
     * Touches on the column are handed straight to the list, and returning true keeps the rest of
     * the gesture coming to this listener.
     */
    private fun onLayoutTouch(view: View, event: MotionEvent): Boolean {
        recyclerView.onTouchEvent(event)
        return true
    }

    /**
     * The root frame holds the content column, with the checkout button layered over its bottom
     * start corner.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        requireContext().frameLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            val content = linearLayout {
                orientation = LinearLayout.VERTICAL
                layoutDirection = View.LAYOUT_DIRECTION_RTL
                setOnTouchListener(::onLayoutTouch)

                // The search action opens the filter screen with true and the current shop type's
                // type value, which is null when no state has arrived yet.
                appBarUi = context.createToolbar(
                    titleRes = R.string.shop,
                    navigationIconRes = null,
                    actionIconRes = R.drawable.icon_shop_search,
                    actionIconClickListener = {
                        ShopAnalytics.trackSearch()
                        findNavController().navigate(
                            ShowcaseFragmentDirections.actionShowcaseFragmentToShopFilter(
                                true,
                                showcaseViewModel.stateFlow.value?.type
                            )
                        )
                    }
                ).also {
                    // Because also passes the toolbar as it, these unqualified calls act on the
                    // enclosing LinearLayout.
                    id = R.id.shop_showcase_toolbar
                    setBackgroundColor(getContextColor(R.color.color_f))
                }

                val transactionsButton = context.createOutlinedButton(
                    R.string.more_home_title_profile,
                    R.color.color_button_text,
                    R.font.medium,
                    10F,
                    R.drawable.icon_cart_profile,
                    iconColorRes = R.color.color_9_normal_on_surface,
                    iconGravity = 1,
                    rippleStateColorRes = R.color.color_button_ripple,
                    initView = {
                        iconPadding = dip(6)
                        strokeColor = ContextCompat.getColorStateList(context, R.color.color_9_normal_on_surface)
                    }
                )
                transactionsButton.setOnClickListener(::openTransactions)
                appBarUi.bottomBar.addView(transactionsButton, LinearLayout.LayoutParams(wrapContent, wrapContent))

                // The toolbar root is wrapped in a constraint layout so it is laid out at full
                // width above the list.
                constraintLayout {

                    setBackgroundColor(getContextColor(R.color.color_9_normal_on_surface))

                    addView(appBarUi.root, lParams(matchParent, wrapContent))

                }.lParams(matchParent, wrapContent) {

                }

                recyclerView = context.wrapCtxIfNeeded(0)
                    .inflate<RecyclerView>(splitties.views.dsl.recyclerview.R.layout.recyclerview_with_scrollbars)
                    .apply {
                        backgroundColorResource = R.color.color_f
                        isVerticalScrollBarEnabled = false
                        clipToPadding = false
                        setItemViewCacheSize(1048576)
                    }
                // The list fills the rest of the column below the toolbar wrapper.
                addView(recyclerView, LinearLayout.LayoutParams(matchParent, matchParent))

                recyclerView.layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)

                // The detector is fed from onInterceptTouchEvent below rather than from a view
                // touch listener.
                gestureDetector = GestureDetector(requireContext(), RecyclerGestureListener(this, recyclerView, 1))
                recyclerView.addOnItemTouchListener(this@ShopShowcaseFragment)
            }
            addView(content, lParams(matchParent, matchParent))

            // The button starts hidden and shrunk; the cart collector decides when it appears.
            val checkoutButton = ExtendedFloatingActionButton(context).apply {
                id = R.id.fab_go_to_checkout
                hide()
                shrink()
                setIconResource(R.drawable.icon_cart)
                setIconTintResource(R.color.color_fab_icon)
                text = getString(R.string.more_home_title)
                ChipStyler.style(this)
                textSize = 12F
                iconSize = dip(24)
                backgroundTintList = ContextCompat.getColorStateList(context, R.color.color_fab_background)
                translationZ = dip(2F).toFloat()
                setRippleColorResource(R.color.color_fab_ripple)
                setOnClickListener(::openCart)
            }
            // In this right-to-left layout START is the right edge; the 56 dp height and 16 dp
            // margin match the 72 dp list padding above.
            addView(checkoutButton, lParams(wrapContent, dip(56), gravity = Gravity.START or Gravity.BOTTOM) {
                margin = dip(16)
            })
        }

    /**
     * Requests from child views to stop interception are ignored, so the detector keeps receiving
     * events.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    /**
     * Every event is observed, and returning false leaves the list and its rows to handle it as
     * usual.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(e)
        return false
    }

    /**
     * Never called, because onInterceptTouchEvent never claims a gesture.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    /**
     * Each product's selected count is set from the cart entry with the same product id, or to 0
     * if there is none. A null quantity or a null cart also gives 0, and every loading flag is
     * cleared. With a cart entry for product 7 at quantity 3, product 7 shows 3 and every other
     * product shows 0.
     */
    private fun updateAdapterLoadings() {
        lifecycleScope.launchWhenCreated {
            val cartItems = CartStateHolder.cartState.value?.data?.getFlatItems()
            repeat(mAdapter.itemCount) {
                mAdapter.getItem(it)?.productItems?.forEach { product ->
                    cartItems?.firstOrNull { cart ->
                        cart.productId == product.id
                    }?.let { selected ->
                        product.selectedCount = selected.quantity ?: 0
                    } ?: run {
                        product.selectedCount = 0
                    }
                    product.isLoadingCount = false
                }
            }
        }
    }

    companion object
}
