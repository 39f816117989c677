package app.ui.core

import android.content.Context

/** The context's [ViewFactory], called as a function (the form PriceSummaryView uses). */
fun Context.viewFactory(): ViewFactory = viewFactory
