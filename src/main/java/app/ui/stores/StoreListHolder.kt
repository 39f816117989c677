/*
 * Builds a right-to-left vertical section made of a header from SectionHeaderFactory, a
 * three-column store grid and a centred "view all" button. Properties initialise in declaration
 * order, so the adapter, binding, grid and button all exist before root adds them. The host calls
 * showStores to fill the section. It hides the whole section for an empty list; otherwise it
 * points both the header's more action and the button at onMoreClickListener with the current
 * query, title and colours, and then hands the stores to the adapter.
 */
package app.ui.stores

import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import api.shop.response.ShopType
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import sectionheader.SectionHeaderFactory
import splitties.dimensions.dip
import splitties.resources.color
import splitties.resources.dimen
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.core.wrapCtxIfNeeded
import splitties.views.dsl.material.MaterialComponentsStyles
import splitties.views.dsl.recyclerview.R as RecyclerViewR
import splitties.views.horizontalPadding
import splitties.views.inflate
import splitties.views.textColor
import app.ui.dpToPx
import app.util.setVisibleOrGone

class StoreListHolder(
    override val ctx: Context,
    productType: ShopType,
    onStoreClickListener: (Store) -> Unit,
    private val onMoreClickListener: (
        query: String,
        title: String,
        primaryColor: Int?,
        primaryDarkColor: Int?,
    ) -> Unit,
) : StoreListView {

    private val adapter = StoreListAdapter(productType = productType, onStoreClickListener)
    private val binding = SectionHeaderFactory.create(ctx, productType)

    /**
     * The grid is inflated from the scrollbar-enabled RecyclerView layout; its span count of 3
     * matches the mod-3 row and column arithmetic in StoreListAdapter.
     */
    private val storesList = ctx.wrapCtxIfNeeded(0)
        .inflate<RecyclerView>(RecyclerViewR.layout.recyclerview_with_scrollbars).apply {
            horizontalPadding = dpToPx(8)
            layoutManager = GridLayoutManager(null, 3, RecyclerView.VERTICAL, false)
            adapter = this@StoreListHolder.adapter
        }

    /**
     * The text and icon colours follow productType: CHARITY gets the charity secondary colour, and
     * every other type gets the marketing one.
     */
    private val moreButton = MaterialComponentsStyles(ctx).button.unelevatedWithIcon {
        id = -1
        includeFontPadding = false
        setIconTintResource(
            if (productType == ShopType.CHARITY) R.color.product_charity_secondary
            else R.color.product_marketing_secondary
        )
        typeface = ResourcesCompat.getFont(context, 2131296263)
        textSize = 14f
        setText(R.string.view_all)
        iconGravity = MaterialButton.ICON_GRAVITY_END
        textColor = color(
            if (productType == ShopType.CHARITY) R.color.product_charity_secondary
            else R.color.product_marketing_secondary
        )
        iconGravity = MaterialButton.ICON_GRAVITY_END
        iconSize = dip(24)
        iconPadding = dip(8)
        insetBottom = 0
        insetTop = 0
        setRippleColorResource(R.color.product_marketing_secondary_light)
        setIconResource(R.drawable.ic_arrow_left)
        cornerRadius = ctx.dimen(R.dimen.dimen_rounded_corner_radius_2).toInt()
        setHeight(dimen(R.dimen.dimen_rounded_corner_radius_2).toInt())
        // The enabled state always takes product_charity_secondary_light whatever productType is,
        // and the disabled state takes bg_smooth_blue.
        backgroundTintList =
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.product_charity_secondary_light),
                    ContextCompat.getColor(context, R.color.bg_smooth_blue),
                ),
            )
        // This assignment replaces the tint set earlier by setIconTintResource, although both pick
        // the same colour.
        iconTint =
            if (productType == ShopType.CHARITY) ContextCompat.getColorStateList(context, R.color.product_charity_secondary)
            else ContextCompat.getColorStateList(context, R.color.product_marketing_secondary)
        // The Material minimums are cleared so the button can wrap its content; minimumHeight then
        // restores a 32dp floor.
        minEms = 0
        minWidth = 0
        minHeight = 0
        minimumHeight = dpToPx(32)
        insetBottom = 0
        insetTop = 0
        horizontalPadding = dpToPx(2)
        offsetLeftAndRight(dpToPx(4))
        offsetTopAndBottom(0)
    }

    /**
     * RTL direction makes the header and the grid lay out from the right; children stack in the
     * order header, grid, button.
     */
    override val root: LinearLayout = ctx.verticalLayout {
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        add(
            binding.root,
            lParams(width = matchParent) {
                rightMargin = dpToPx(16)
                leftMargin = dpToPx(16)
            }
        )
        add(
            storesList,
            lParams(width = matchParent) {
                topMargin = dpToPx(10)
            }
        )
        add(
            moreButton,
            lParams(width = wrapContent) {
                topMargin = dpToPx(16)
                // In the vertical layout this gravity centres the wrap-content button
                // horizontally.
                gravity = Gravity.CENTER
            }
        )
    }

    override fun showStores(
        title: String,
        primaryColor: Int?,
        primaryDarkColor: Int?,
        hasMore: Boolean,
        query: String,
        stores: List<Store>
    ) {
        // Visibility is set before the early return, so an empty list hides the section and leaves
        // the previous header, listener and adapter data in place.
        root.setVisibleOrGone(stores.isNotEmpty())
        if (stores.isEmpty()) return
        // The header's more action and the button's click listener are rebuilt on each call, so
        // both capture the latest query, title and colours.
        binding.setHeader(title, false, primaryColor, onMoreClickListener = {
            onMoreClickListener.invoke(query, title, primaryColor, primaryDarkColor)
        })
        moreButton.setOnClickListener {
            onMoreClickListener.invoke(query, title, primaryColor, primaryDarkColor)
        }
        // The button appears only when hasMore is true, but the header's more action is wired
        // either way.
        moreButton.setVisibleOrGone(hasMore)
        adapter.replaceStores(stores)
    }
}
