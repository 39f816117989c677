package app.ui

import android.content.Context
import android.view.View

/** [Context.createDividerView] called with the context as argument. */
fun createDividerView(context: Context): View = context.createDividerView()
