package cart

import android.content.Context
import app.cart2.BillsView
import app.cart2.RenveTiaCard

/**
 * The batch payment's pay bar: how many bills and their total, and the pay button
 * (app.cart2.RenveTiaCard).
 */
fun createHelper(context: Context): BillsView = RenveTiaCard(context)
