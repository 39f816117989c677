package app.cart2

import android.content.Context

/** The pre-invoice header of the cart list: a [PriceSummaryView]. */
fun Context.createSummaryHeader(): SummaryHeader = PriceSummaryView(this)
