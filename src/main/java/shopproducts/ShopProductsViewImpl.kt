/*
 * Builds a product section as a right-to-left FrameLayout holding a vertical stack of a section
 * header and a horizontal RecyclerView. Properties initialize in declaration order, so adapter
 * must precede recyclerView and both recyclerView and binding must precede root, which adds them.
 * showProducts hides the whole section for an empty list; otherwise it stamps the tag colors onto
 * each product, resubmits them to the adapter and redraws the header, whose more action passes the
 * query, title and both colors back to onMoreClickListener.
 */
package shopproducts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import splitties.views.dsl.recyclerview.R
import sectionheader.SectionHeaderFactory
import sectionheader.setHeader
import api.shop.response.ShopType
import app.ui.core.wrapCtxIfNeeded
import app.ui.dpToPx
import app.util.setVisibleOrGone
import ir.mimelin.android.data.model.api.shop.Product

class ShopProductsViewImpl(
    private val productType: ShopType,
    override val ctx: Context,
    onProductClickListener: (Product) -> Unit,
    private val onMoreClickListener: (query: String, title: String, primaryColor: Int?, primaryDarkColor: Int?) -> Unit,
    onCartNumberChangeListener: (id: String, added: Boolean) -> Unit,
) : ShopProductsView {

    private val adapter = ShopProductsAdapter(productType, ctx, onProductClickListener, onCartNumberChangeListener)

    private val recyclerView = ((ctx.wrapCtxIfNeeded(0).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView)
        .apply {

            layoutManager = LinearLayoutManager(null, RecyclerView.HORIZONTAL, false)
            val padding = this@ShopProductsViewImpl.dpToPx(8)
            setPadding(padding, paddingTop, padding, paddingBottom)
            // With clipToPadding off, the 8dp side padding insets the first and last items while
            // still letting rows scroll through the padded area to the edges.
            clipToPadding = false
            adapter = this@ShopProductsViewImpl.adapter
        }

    private val binding = SectionHeaderFactory.create(ctx, productType)

    override val root: FrameLayout =
        FrameLayout(ctx.wrapCtxIfNeeded(0)).apply {
            id = View.NO_ID
            // Children inherit this right-to-left direction unless they set their own.
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            val content = LinearLayout(context.wrapCtxIfNeeded(0)).apply {
                id = View.NO_ID
                orientation = LinearLayout.VERTICAL

                addView(
                    binding.root,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        val horizontalMargin = this@ShopProductsViewImpl.dpToPx(16)
                        leftMargin = horizontalMargin
                        rightMargin = horizontalMargin
                    }
                )
                addView(
                    recyclerView,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        topMargin = this@ShopProductsViewImpl.dpToPx(10)
                    }
                )
            }
            addView(
                content,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                }
            )
        }

    override fun showProducts(
        products: List<Product>,
        title: String,
        primaryColor: Int?,
        primaryColorDark: Int?,
        hasMore: Boolean,
        query: String
    ) {
        // Visibility is set before the early return so an empty update hides a section that was
        // showing earlier; the adapter and header then keep their old contents.
        root.setVisibleOrGone(products.isNotEmpty())
        if (products.isEmpty()) return

        // Colors are written into the caller's Product objects themselves, so every holder of
        // those objects sees them, and a null color replaces an earlier one.
        products.forEach {
            it.primaryColor = primaryColor
            it.primaryDarkColor = primaryColorDark
        }
        adapter.submitProducts(products)

        binding.setHeader(
            title = title,
            hasMore = hasMore,
            primaryColor = primaryColor,
            listener = {
                onMoreClickListener(query, title, primaryColor, primaryColorDark)
            }
        )
    }

}
