/*
 * Hands out view ids. The four view forms are the same call: they keep a view's existing id or
 * assign a generated one, so repeated calls on a view return the same id.
 */
package app.util

import android.view.View
import splitties.views.existingOrNewId

/** View id helpers (Splitties' generateViewId / existingOrNewId). */
object ViewIds {
    fun generateViewId(): Int = View.generateViewId()

    fun existingOrNewId(view: View): Int = view.existingOrNewId

    fun getOrCreateId(view: View): Int = view.existingOrNewId

    fun idOf(view: View): Int = view.existingOrNewId

    fun obtainId(view: View): Int = view.existingOrNewId
}
