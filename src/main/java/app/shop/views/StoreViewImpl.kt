/*
 * Builds a vertical stores section: a header with a double-profile icon, a horizontally scrolling
 * store list and an inset divider. A ShopAdapter backs the list, and showStores sets its click
 * callback and data together.
 */
package app.shop.views

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.createDividerView
import app.util.getDividerHeight
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.ui.shop.fragments.search.ShopAdapter
import splitties.dimensions.dip
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView

class StoreViewImpl(
    override val ctx: Context,
    val onItemClickListener: (Store) -> Unit
) : StoreView {

    /**
     * Initialized before root, whose initializer reads it when setting the list's adapter.
     */
    private val adapter = ShopAdapter()

    override val root: View = ctx.verticalLayout {
        addView(textView {
            setText(R.string.title_stores)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.ic_profile_double),
                null,
                null,
                null
            )
            compoundDrawablePadding = dip(8)
        }, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
            // horizontalMargin sets both side margins at once, here 16 dip each.
            horizontalMargin = dip(16)
        })

        addView(recyclerView(R.id.profiles) {
            layoutManager = LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false)
            // Top and bottom padding are passed back unchanged, so only the 8-dip sides are set.
            setPadding(dip(8), paddingTop, dip(8), paddingBottom)
            clipToPadding = false
            adapter = this@StoreViewImpl.adapter
        }, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
            topMargin = dip(8)
        })

        // The divider spans the width minus 32 dip per side and sits 16 dip below the list.
        addView(createDividerView(context), LinearLayout.LayoutParams(matchParent, context.getDividerHeight()).apply {
            leftMargin = dip(32)
            rightMargin = dip(32)
            topMargin = dip(16)
        })
    }

    override fun showStores(stores: List<Store>) {
        // The listener is set before the list is submitted and is reapplied with the same lambda
        // on every call.
        adapter.setOnItemClick(onItemClickListener)
        adapter.submitList(stores)
    }
}
