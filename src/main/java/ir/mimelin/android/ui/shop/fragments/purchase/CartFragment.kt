/*
 * Builds a cart list in code and renders whatever CartStateHolder.cartState holds, rebuilding all
 * rows on each emission. On setup it sends ShowAll to the shared ShopViewModel. The adapter's
 * callbacks either navigate, to a store or to the checkout, or send the change to the view model:
 * a count change goes as ProductVariantSelected and a store's removal as deleteShopCart.
 */
package ir.mimelin.android.ui.shop.fragments.purchase

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.DeleteShopCartRequest
import app.cart.state.CartStateHolder
import app.shop.holder.ListItemModel
import app.shop.holder.ShopAdapter
import app.shop2.ShopIntent
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collectLatest
import ui.shop.nav.CartFragmentDirections

/**
 * The shop's cart: a row per store's cart (its items, their counts and the pack's total) and the
 * pre-invoice of all of them. A count change and a store's removal go to the server through the
 * shop's view model, whose answer (the carts again, totals recomputed) refills the list.
 */
class CartFragment : Hilt_CartFragment() {

    /**
     * activityViewModels gives the same ShopViewModel instance that the hosting activity and its
     * other fragments use.
     */
    private val viewModel: ShopViewModel by activityViewModels()

    private lateinit var emptyView: TextView

    /**
     * lazy creates the adapter on first use in onCreateView; the callbacks look up the nav
     * controller only when they are clicked.
     */
    private val adapter by lazy {
        ShopAdapter(
            onShopNameClick = { shopId ->
                findNavController().navigate(CartFragmentDirections.actionToStore("shop", shopId, true))
            },
            onProductAddToCart = { product, increase, colorId, productType ->
                lifecycleScope.launchWhenCreated {
                    viewModel.verificationEvents().send(
                        ShopIntent.ProductVariantSelected(product, increase, colorId, productType = productType)
                    )
                }
            }
        ).apply {
            // Removes a whole store's cart by its cartId, not single items.
            onClear = { cart -> viewModel.deleteShopCart(DeleteShopCartRequest(type = "cart", deleteId = cart.cartId)) }
            onCheckout = { findNavController().navigate(CartFragmentDirections.actionToCheckout()) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(requireContext())
        frame.addView(RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CartFragment.adapter
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The empty message sits centered over the list and stays hidden until a response says the
        // cart is empty.
        emptyView = TextView(requireContext()).apply {
            setText(R.string.empty_cart)
            visibility = View.GONE
        }
        frame.addView(emptyView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        return frame
    }

    override fun setUp(view: View) {
        // This request is tied to the fragment's lifecycle, while the collection below uses the
        // view's lifecycle, so the rows and emptyView are only updated while the view exists.
        lifecycleScope.launchWhenCreated {
            viewModel.verificationEvents().send(ShopIntent.ShowAll)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            CartStateHolder.cartState.collectLatest { response ->
                val data = response?.data
                val items = ArrayList<ListItemModel>()
                data?.carts.orEmpty().forEach { items.add(ListItemModel.CartListItem(it)) }
                // The pre-invoice row follows the carts and is added only when there is at least
                // one cart: two carts give three rows, and no carts give none, even with a
                // pre-invoice.
                if (items.isNotEmpty()) data?.preInvoice?.let { items.add(ListItemModel.PreInvoiceListItem(it)) }
                adapter.setItems(items)
                // A null state, meaning nothing has loaded yet, keeps the message hidden; only a
                // loaded response with no carts shows it.
                emptyView.visibility = if (response != null && items.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
