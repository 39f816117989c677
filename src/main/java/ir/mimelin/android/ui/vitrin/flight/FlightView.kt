/*
 * Builds the flight screen layout in code, with a toolbar strip at the top, a divider under it and
 * a fragment container below both. The container's id is the one FlightActivity loads fragments
 * into. The public methods forward title, action-icon and reset calls to the toolbar.
 */
package ir.mimelin.android.ui.vitrin.flight

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.yalantis.ucrop.R
import app.view.tree.LayoutSizes
import app.ui.ScreenView
import app.ui.createDividerView
import app.solravia.args.createToolbarIconToEnd
import app.util.getActionBarHeight
import app.util.getDividerHeight

class FlightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val mToolbarParent: FrameLayout
    val mContainer: FrameLayout
    val mToolbar: ScreenView

    init {
        context.obtainStyledAttributes(
            TypedValue().data, intArrayOf(
                R.attr.colorPrimary
            )
        ).run {
            getColor(0, 0)
            recycle()
        }
        mToolbarParent = FrameLayout(context)
        mContainer = FrameLayout(context).apply {
            id = R.id.container
        }
        mToolbar = context.createToolbarIconToEnd(
            ir.mimelin.android.R.string.flight_select_official_flight
        )
        // The toolbar's parent is fixed to the action-bar height, while the toolbar inside wraps
        // its own content.
        addView(
            mToolbarParent.apply {
                addView(
                    mToolbar.root,
                    LayoutParams(
                        LayoutSizes.matchParent, ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            },
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getActionBarHeight(context))
        )
        addView(
            mContainer, LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            ).apply {
                // The container starts below both the toolbar and the divider. For an action bar
                // of 56 px and a divider of 1 px, content begins at 57 px.
                topMargin = (getActionBarHeight(context) + context.getDividerHeight())
            }
        )
        // The divider sits at the action-bar height, in the gap left above the container. It is
        // added last, so FrameLayout draws it above the other children.
        addView(
            context.createDividerView(),
            LayoutParams(LayoutSizes.matchParent, context.getDividerHeight()).apply {
                topMargin = getActionBarHeight(context)
            }
        )
    }

    fun resetToolbar() {
        mToolbar.showEmptyState()
    }

    fun setActionIcon(
        @DrawableRes iconRes: Int,
        @ColorRes colorRes: Int,
        onClick: ((View?) -> Unit)? = null
    ) {
        mToolbar.setIconButton(iconRes, onClick)
    }

    fun setTitle(title: String) {
        mToolbar.setTitle(title)
    }
}
