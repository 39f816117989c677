/*
 * Builds a bottom sheet dialog whose content is a right-to-left column holding a fixed title, a
 * 1dp divider and a vertical RecyclerView driven by an OptionAdapter. The views, the dialog and
 * its behavior are all created once in init. After that, show, hide and setItems only delegate to
 * the dialog or the adapter. Item clicks travel from the adapter's rows to the itemsClickListener
 * given at construction.
 */
package app.sheet

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.R
import app.ui.createDividerView
import splitties.resources.color
import app.util.getMediumFont
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import splitties.dimensions.dip
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.inflate
import splitties.views.dsl.recyclerview.R as RecyclerViewR

class BottomSheetViewImpl(
    override val ctx: Context,
    itemsClickListener: (SheetItem) -> Unit,
) : BottomSheetView {
    /**
     * Declared before init, so the recycler view built there can attach it.
     */
    private val adapter: OptionAdapter = OptionAdapter(itemsClickListener)
    private val titleView: TextView
    private val recyclerView: RecyclerView
    private var dialog: BottomSheetDialog
    private val contentLayout: LinearLayout
    private var behavior: BottomSheetBehavior<*>
    override val root: View

    init {
        titleView = ctx.textView {
            text = ctx.getString(R.string.change_permission)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = ctx.getMediumFont()
            setTextColor(context.color(R.color.on_surface))
        }
        // The list is inflated from the Splitties layout that has scrollbars, and it gets a
        // vertical, non-reversed layout manager.
        recyclerView = ctx.inflate<RecyclerView>(RecyclerViewR.layout.recyclerview_with_scrollbars).apply {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            adapter = this@BottomSheetViewImpl.adapter
        }
        dialog = BottomSheetDialog(ctx, R.style.BottomSheetDialogThemeFixesCutout)
        contentLayout = ctx.verticalLayout {
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            addView(titleView, lParams(wrapContent, wrapContent) {
                topMargin = dip(16)
                marginStart = dip(38)
            })
            addView(ctx.createDividerView(), lParams(matchParent, dip(1)) {
                topMargin = dip(10)
                marginStart = dip(38)
                marginEnd = dip(20)
            })
            addView(recyclerView, lParams(matchParent, wrapContent) {
                topMargin = dip(12)
                bottomMargin = dip(20)
                marginStart = dip(16)
            })
        }
        // This must run before the behavior lookup below, because the content layout has no parent
        // until the dialog wraps it.
        dialog.setContentView(contentLayout)
        // BottomSheetBehavior.from throws unless the view's layout params carry a
        // BottomSheetBehavior. The behavior is therefore taken from the sheet container around the
        // content, not from the content itself.
        behavior = BottomSheetBehavior.from(contentLayout.parent as View)
        // Starting expanded with a zero peek height leaves no partly visible collapsed state.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setPeekHeight(0, true)
        root = contentLayout
    }

    override fun show() {
        dialog.show()
    }

    override fun hide() {
        dialog.hide()
    }

    override fun setItems(data: List<SheetItem>) {
        adapter.setItems(data)
    }
}
