/*
 * Gives layout sizes in both property and function form, each returning the platform MATCH_PARENT
 * or WRAP_CONTENT value. It also writes margins straight into a MarginLayoutParams. Each margin
 * setter changes only the sides it names, so they can be combined. The change shows only once the
 * params are set on the view or its layout is requested again.
 */
package app.view.tree

import android.view.ViewGroup

/**
 * The layout sizes the view code builds its LayoutParams from, plus the margin setters that
 * fill several sides at once.
 */
object LayoutSizes {
    val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
    val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

    fun matchParent(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    fun wrapContent(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /** 0: a ConstraintLayout child sized by its constraints. */
    fun matchConstraint(): Int = 0

    /** Row width: the whole width of the parent. */
    fun width(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    /** Row height: as tall as the content. */
    fun height(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /** A field that fills its frame. */
    fun size(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    fun layoutWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    fun layoutHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    fun cardWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    fun rowHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    fun getWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * All four sides take the same value: px 8 gives 8 left, top, right and bottom.
     */
    fun setMargins(lp: ViewGroup.MarginLayoutParams, px: Int) {
        lp.setMargins(px, px, px, px)
    }

    /** Top and bottom margin of a list element. */
    fun applyMargin(lp: ViewGroup.MarginLayoutParams, px: Int) {
        lp.topMargin = px
        lp.bottomMargin = px
    }

    fun setTopMargin(lp: ViewGroup.MarginLayoutParams, px: Int) {
        lp.topMargin = px
    }

    /**
     * Writes absolute left and right margins, not start and end.
     */
    fun setHorizontalMargin(lp: ViewGroup.MarginLayoutParams, px: Int) {
        lp.leftMargin = px
        lp.rightMargin = px
    }

    /**
     * Same writes as applyMargin.
     */
    fun setVerticalMargin(lp: ViewGroup.MarginLayoutParams, px: Int) {
        lp.topMargin = px
        lp.bottomMargin = px
    }
}
