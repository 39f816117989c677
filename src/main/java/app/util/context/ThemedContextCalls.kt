package app.util.context

import android.content.Context

/** [themedContext] called on the context, as ConfirmDeleteDialog calls it. */
fun Context.themThis(): Context = themedContext(this)
