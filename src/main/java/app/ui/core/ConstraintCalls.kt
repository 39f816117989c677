/*
 * Plain-function forms of Splitties and ContextCompat helpers for views built in code.
 * createLayoutParams and ConstraintParams.create make the same params, which hold only a width and
 * height until the caller adds constraints.
 */
package app.ui.core

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.existingOrNewId

/** Splitties' [existingOrNewId] called with the view as argument. */
fun ensureId(view: View): Int = view.existingOrNewId

/** Splitties' [lParams] for a child of [parent], called with the parent as argument. */
fun createLayoutParams(parent: ConstraintLayout, width: Int, height: Int): ConstraintLayout.LayoutParams =
    parent.lParams(width, height)

/** The color [res] resolved in [context]. */
fun colorRes(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)

/** Layout params for a child of a [ConstraintLayout]: Splitties' [lParams]. */
object ConstraintParams {
    // Same call as createLayoutParams, grouped in an object for callers that use this form.
    fun create(parent: ConstraintLayout, width: Int, height: Int): ConstraintLayout.LayoutParams =
        parent.lParams(width, height)
}
