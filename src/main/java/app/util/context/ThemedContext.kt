package app.util.context

import android.content.Context

/** The context to build themed views on; the activity theme applies as it is. */
fun themedContext(ctx: Context): Context = ctx
