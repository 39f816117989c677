/*
 * Builds params straight from the ConstraintLayout.LayoutParams constructor; both methods give the
 * same result.
 */
package app.ui.core

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Layout params for a child of [ConstraintLayout] views built in code (like splitties'
 * constraintlayout lParams): constraints and margins are set on the result by the caller.
 */
object LayoutParamsFactory {
    /**
     * parent is never read; the params depend on width and height alone, for example MATCH_PARENT
     * and WRAP_CONTENT.
     */
    @Suppress("UNUSED_PARAMETER")
    fun create(parent: ConstraintLayout, width: Int, height: Int): ConstraintLayout.LayoutParams =
        ConstraintLayout.LayoutParams(width, height)

    /** [create] under the name CategoryRowView calls. */
    fun createConstraintParams(parent: ConstraintLayout, width: Int, height: Int): ConstraintLayout.LayoutParams =
        create(parent, width, height)
}
