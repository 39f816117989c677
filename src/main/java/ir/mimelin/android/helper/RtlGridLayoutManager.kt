/*
 * Makes GridLayoutManager place its cells right to left by answering true to isLayoutRTL, so the
 * first span sits at the right edge. Both constructors pass their arguments straight to the grid.
 */
package ir.mimelin.android.helper

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid that always lays its cells out right to left, whatever the device's layout direction.
 */
class RtlGridLayoutManager : GridLayoutManager {
    constructor(context: Context, spanCount: Int) : super(context, spanCount)

    constructor(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
            super(context, spanCount, orientation, reverseLayout)

    override fun isLayoutRTL(): Boolean = true
}
