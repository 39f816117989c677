/*
 * Builds a scrolling right-to-left column of product rows in code. On start it sends Retry to the
 * shared ShopViewModel and collects its wishList, rebuilding every row on each emission. Rows call
 * the listener given through setOnProductClick.
 */
package ir.mimelin.android.ui.shop.fragments.purchase.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.shop2.ShopIntent
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.ui.shop.self.ShopViewModel
import kotlinx.coroutines.flow.collectLatest
import splitties.dimensions.dip

/**
 * The purchases screen's wish list tab: the products the user marked (shop/wishlist, loaded by the
 * shop view model on ShopIntent.Retry), one row each; a row hands its product to the click
 * listener that PurchasesFragment sets. An empty list shows R.string.no_wish_list.
 */
@AndroidEntryPoint
class WishListFragment : Hilt_WishListFragment() {

    private val viewModel: ShopViewModel by activityViewModels()
    /**
     * Read when a row is tapped, not when it is built, so a listener set later also applies to
     * existing rows; until one is set, taps do nothing.
     */
    private var onProductClick: ((Product) -> Unit)? = null
    private lateinit var rows: LinearLayout

    fun setOnProductClick(listener: (Product) -> Unit) {
        onProductClick = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        rows = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setPadding(dip(16), dip(8), dip(16), dip(8))
        }
        return NestedScrollView(ctx).apply { addView(rows) }
    }

    override fun setUp(view: View) {
        // Two separate coroutines are used, so sending Retry never waits on the collection, which
        // does not end; launchWhenStarted suspends both while the view is below the started state.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.verificationEvents().send(ShopIntent.Retry)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.wishList.collectLatest { showProducts(it) }
        }
    }

    private fun showProducts(products: List<Product>) {
        // Cleared first, so each emission replaces the rows instead of appending to them.
        rows.removeAllViews()
        if (products.isEmpty()) {
            rows.addView(TextView(requireContext()).apply { setText(R.string.no_wish_list) })
            return
        }
        products.forEach { product ->
            rows.addView(TextView(requireContext()).apply {
                text = product.title
                setPadding(0, dip(12), 0, dip(12))
                // Each row captures its own product for the click.
                setOnClickListener { onProductClick?.invoke(product) }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }
}
