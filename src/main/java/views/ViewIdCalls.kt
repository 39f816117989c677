package views

import android.view.View
import splitties.views.existingOrNewId

/** The view's id, given a new one first if it has none (Splitties' existingOrNewId, as a call). */
fun View.viewId(): Int = existingOrNewId
