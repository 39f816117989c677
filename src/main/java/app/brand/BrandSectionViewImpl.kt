/*
 * Composes a vertical section of a header, a horizontal store list and a "more" button, all built
 * at construction and arranged right to left. showBrands is the single entry point for data. An
 * empty list hides the whole section; otherwise the stores go to StoreAdapter, the header is set,
 * one or two grid rows are chosen, and the more button is rebound so it reports the current query,
 * title and colours.
 */
package app.brand

import app.ui.core.wrapCtxIfNeeded
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.shop.response.ShopType
import app.util.setVisibleOrGone
import ir.mimelin.android.data.model.api.shop.Store
import sectionheader.SectionHeader
import sectionheader.createSectionHeader
import splitties.views.dsl.recyclerview.R

internal class BrandSectionViewImpl(
    override val ctx: Context,
    onClickListener: (Store) -> Unit,
    private val moreBrandButtonClickListener: (query: String, shopType: String, shopIcon: String, primary: Int?, primaryDark: Int?) -> Unit,
) : BrandSectionView {


    private val header: SectionHeader = ctx.createSectionHeader(ShopType.BRAND)

    // Declared before the list so the list's initializer can attach it.
    private val adapter: StoreAdapter = StoreAdapter(onClickListener)

    /**
     * The list is inflated from a layout with scrollbars and given 11dp side padding with
     * clipToPadding off, so items scroll under the padding. At density 2.0, for example, the
     * padding is 22px.
     */
    private val recyclerView: RecyclerView =
        ((ctx.wrapCtxIfNeeded(0).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView).apply {
            clipToPadding = false
            ((11 * context.resources.displayMetrics.density).toInt()).let { setPadding(it, paddingTop, it, paddingBottom) }
            // The adapter is not created yet at this point; showBrands attaches it again
            this.adapter = this@BrandSectionViewImpl.adapter
        }

    private val moreBrandView: MoreBrandView = ctx.getMoreBrandView()

    private val rootLayout: LinearLayout = LinearLayout(ctx.wrapCtxIfNeeded(0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        // RTL direction is forced, so the header and the more button lay out from the right
        // regardless of the device locale.
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        addView(header.root, LinearLayout.LayoutParams(-1, -2).apply {
            val horizontalMargin = (16 * context.resources.displayMetrics.density).toInt()
            leftMargin = horizontalMargin
            rightMargin = horizontalMargin
        })
        addView(recyclerView, LinearLayout.LayoutParams(-1, -2).apply {
            topMargin = (2 * context.resources.displayMetrics.density).toInt()
        })
        // The more button is inset 60dp on each side and sits 16dp below the list.
        addView(moreBrandView.root, LinearLayout.LayoutParams(-1, -2).apply {
            val horizontalMargin = (60 * context.resources.displayMetrics.density).toInt()
            leftMargin = horizontalMargin
            rightMargin = horizontalMargin
            topMargin = (16 * context.resources.displayMetrics.density).toInt()
        })
    }

    override val root: LinearLayout get() = rootLayout


    override fun showBrands(
        list: List<Store>,
        title: String,
        primaryColor: Int?,
        primaryColorDark: Int?,
        hasMore: Boolean,
        query: String
    ) {
        // An empty list hides the section and returns here, so the earlier adapter data, header
        // and button listener stay as they were.
        root.setVisibleOrGone(list.isNotEmpty())
        if (list.isEmpty())
            return
        adapter.setStores(list)
        header.setHeader(
            title,
            isSkeleton = false,
            icon = primaryColor,
            onMoreClickListener = {},
        )
        moreBrandView.root.setVisibleOrGone(hasMore)
        // For a horizontal GridLayoutManager the span count is the number of rows. Six stores give
        // 2 rows of 3 columns; five or fewer stay in one row. A new manager is set on every call.
        recyclerView.layoutManager =
            GridLayoutManager(null, if (list.size > 5) 2 else 1, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
        // The listener is replaced on every call, so the button reports the arguments of the
        // latest non-empty showBrands call; the fixed string "shop" goes in the third position.
        moreBrandView.setOnClickListener {
            moreBrandButtonClickListener(
                query,
                title,
                "shop",
                primaryColor,
                primaryColorDark
            )
        }

    }
}
