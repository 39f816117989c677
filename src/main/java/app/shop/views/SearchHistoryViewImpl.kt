/*
 * Builds a recent-searches block: a header with a shopping-bag icon, a horizontally scrolling
 * history list and an inset divider. The SearchHistoryAdapter is created without the click
 * callback, which reaches it only through showHistories.
 */
package app.shop.views

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.createDividerView
import app.util.getDividerHeight
import ir.mimelin.android.R
import ir.mimelin.android.ui.shop.fragments.search.SearchHistoryAdapter
import splitties.dimensions.dip
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.recyclerView

class SearchHistoryViewImpl(
    override val ctx: Context,
    val onItemClickListener: (String) -> Unit
) : SearchHistoryView {

    /**
     * Created before root, so root's initializer can attach it to the list.
     */
    private val adapter = SearchHistoryAdapter()

    override val root: View = ctx.verticalLayout {
        addView(textView {
            setText(R.string.latest_searches)
            setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.ic_shopping_bag),
                null,
                null,
                null
            )
            compoundDrawablePadding = dip(8)
        }, LinearLayout.LayoutParams(matchParent, wrapContent).apply {
            horizontalMargin = dip(16)
        })

        // resource id of the history list
        addView(recyclerView(2131362967) {
            // Side padding is set just below. Turning clipping off lets items scroll into that
            // padding instead of being cut at it.
            clipToPadding = false
            adapter = this@SearchHistoryViewImpl.adapter
            setPadding(dip(8), paddingTop, dip(8), paddingBottom)

            // With reverseLayout false, the first history entry sits at the start edge.
            layoutManager =
                LinearLayoutManager(null, RecyclerView.HORIZONTAL, /*reverseLayout*/ false)
        }, LinearLayout.LayoutParams(matchParent, wrapContent))


        // The divider sits 8 dip below the list, half the gap used in the store and category
        // sections.
        addView(createDividerView(context), LinearLayout.LayoutParams(matchParent, context.getDividerHeight()).apply {
            leftMargin = dip(32)
            rightMargin = dip(32)
            topMargin = dip(8)
        })
    }

    override fun showHistories(histories: List<String>) {
        // The click callback is attached after the list is submitted, and again on every call.
        // Before the first call, this class has given the adapter no callback.
        adapter.submitList(histories)
        adapter.setOnItemClick(onItemClickListener)
    }
}
