/*
 * Builds a rounded card holding a vertical column: a header with a title and an initially hidden
 * icon, placed above a horizontal RecyclerView. Callers set the title and icon, then hand in
 * either showcase or charity items. The matching set method defers its work with post until the
 * column has a measured width. It passes that width to the shared ShowcaseAdapter and only then
 * attaches the adapter to the list. Click listeners are stored on that same adapter, so they take
 * effect once it is attached.
 */
package ir.mimelin.android.ui.useful

import app.ui.adapters.ShowcaseAdapter
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.donation.CharityInfo
import ir.mimelin.android.R
import ir.mimelin.android.widget.HSTextView
import app.uimodel.VitrinRowItemModel
import app.util.getColorCompat
import app.util.getDrawableOrNull
import app.util.hide
import app.util.intDpToPxCeil
import app.util.intDpToPxFloat
import app.util.loadSmallRoundedImage
import app.util.setTintColor
import app.util.show

class VitrinRow constructor(context: Context) : CardView(context) {

    lateinit var headerLayout: LinearLayout
    lateinit var contentLayout: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var titleView: HSTextView
    lateinit var iconView: ImageView
    /**
     * This is the adapter that the set methods attach and that holds the click listeners; it is
     * created before init runs because it is declared first.
     */
    val adapter = ShowcaseAdapter()
    /**
     * Holds LayoutParams.MATCH_PARENT (-1) until a posted block in a set method stores
     * contentLayout's measured width.
     */
    var parentWidth: Int

    init {
        radius = intDpToPxFloat(16)
        // Reassigned before each addView, so every child gets its own params object.
        var lp: LinearLayout.LayoutParams

        contentLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val header = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                // RIGHT gravity pushes the title and icon against the right edge of the header.
                gravity = Gravity.RIGHT
                titleView = HSTextView(context, R.font.roboto_regular, 16f, R.color.black_87)
                iconView = ImageView(context).apply {
                    scaleType = ImageView.ScaleType.FIT_XY
                    hide()
                }
                lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.topMargin = intDpToPxCeil(8)
                lp.rightMargin = intDpToPxCeil(8)
                addView(titleView, lp)
                lp = LinearLayout.LayoutParams(intDpToPxCeil(28), intDpToPxCeil(28))
                lp.rightMargin = intDpToPxCeil(16)
                lp.topMargin = intDpToPxCeil(8)
                addView(iconView, lp)
            }
            headerLayout = header


            val recycler = RecyclerView(context).apply {
                // Inside apply this sets the RecyclerView's own adapter, a separate instance from
                // the adapter field, which the set methods swap in later.
                adapter = ShowcaseAdapter()
                clipToPadding = false
            }
            recyclerView = recycler


            // FINALIZE
            addView(headerLayout, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            lp = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            lp.topMargin = intDpToPxCeil(8)
            lp.bottomMargin = intDpToPxCeil(8)
            addView(recyclerView, lp)
        }
        addView(contentLayout, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))

        parentWidth = LayoutParams.MATCH_PARENT

    }


    fun setIcon(iconUrl: String) {
        iconView.loadSmallRoundedImage(iconUrl)
    }

    fun setIcon(@DrawableRes iconResId: Int) {
        iconView.setImageDrawable(getDrawableOrNull(context, iconResId))
        iconView.show()
    }

    fun setIconColor(@ColorRes color: Int) {
        iconView.setTintColor(color)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setTitleColor(@ColorRes colorResId: Int) {
        titleView.setTextColor(context.getColorCompat(colorResId))
    }

    fun setRecyclerItems(rowItems: ArrayList<VitrinRowItemModel>) {
        // reverseLayout true lays the first item out at the end side, so in left-to-right
        // direction the list starts at the right.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
        // measuredWidth is 0 before the first measure, so the block is posted to run later on the
        // UI thread. The width reaches the adapter through selectedPosition, and the adapter is
        // attached only after its items are set.
        contentLayout.post {
            parentWidth = contentLayout.measuredWidth
            adapter.selectedPosition = parentWidth
            adapter.setVitrinItems(rowItems)
            recyclerView.adapter = adapter
        }
    }

    fun setRecyclerCharityItems(rowItems: ArrayList<CharityInfo>) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
        contentLayout.post {
            parentWidth = contentLayout.measuredWidth
            adapter.selectedPosition = parentWidth
            adapter.setCharityItems(rowItems)
            recyclerView.adapter = adapter
        }
    }

    fun setOnItemClickListener(function: (VitrinRowItemModel) -> Unit) {
        // The adapter passes a nullable item; a null one is dropped and function is not called.
        adapter.vitrinClickListener = { it?.let(function) }
    }

    fun setOnCharityItemClickListener(function: (CharityInfo) -> Unit) {
        adapter.charityClickListener = { it?.let(function) }
    }

}
