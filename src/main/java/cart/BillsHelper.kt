package cart

import android.content.Context
import app.cart2.BillsView
import app.cart2.RenveTiaCard

/** The batch payment's pay bar (count, total, pay button): a [RenveTiaCard]. */
fun createHelper(context: Context): BillsView = RenveTiaCard(context)
