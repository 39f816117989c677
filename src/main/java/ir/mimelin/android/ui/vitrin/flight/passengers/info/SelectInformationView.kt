/*
 * Builds a full-screen frame holding a toolbar at the top, a content container below it and a 3 dp
 * shadow strip over the container's top edge. Every height and top offset comes from
 * getActionBarHeight, so the three pieces line up.
 */
package ir.mimelin.android.ui.vitrin.flight.passengers.info

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import com.yalantis.ucrop.R
import ir.mimelin.android.widget.CustomToolbar
import app.util.getActionBarHeight
import app.util.intDpToPxCeil

class SelectInformationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {


    /**
     * Elevation is zeroed so the separate shadow view is the only shading along the toolbar's
     * edge.
     */
    val mToolbar = CustomToolbar(context).apply {
        val attr = TypedValue()
        val attributes = context.obtainStyledAttributes(attr.data, intArrayOf(R.attr.colorPrimary))
        val color = attributes.getColor(0, 0)
        // Recycled right after the read because obtainStyledAttributes hands out pooled arrays.
        attributes.recycle()
        setBackgroundColor(color)
        elevation = 0F
    }

    val mToolbarShadow = View(context).apply {
        setBackgroundResource(R.drawable.drop_shadow)
    }

    val mToolbarParent = FrameLayout(context)
    val mContainer = FrameLayout(context).apply {
        id = R.id.container
    }

    init {
        mToolbarParent.addView(
            mToolbar, LayoutParams(
                LayoutParams.MATCH_PARENT,
                context.getActionBarHeight()
            )
        )

        addView(
            mToolbarParent,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                context.getActionBarHeight()
            )
        )

        // Children of a FrameLayout overlap at the top, so this margin pushes the container below
        // the toolbar.
        addView(mContainer, LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ).apply {
            topMargin = context.getActionBarHeight()
        })


        // Added last so it draws over the container's top edge, directly under the toolbar.
        addView(
            mToolbarShadow, LayoutParams(
                LayoutParams.MATCH_PARENT, intDpToPxCeil(3)
            ).apply {
                topMargin = context.getActionBarHeight()
            })
    }
}
